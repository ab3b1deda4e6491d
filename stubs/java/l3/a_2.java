// Stand-in for Glide's AppGlideModule (com.github.bumptech.glide): a = applyOptions on the GlideBuilder.
package l3;

import android.content.Context;

import r2.d_2;

public abstract class a_2 {
    public abstract void a(Context context, d_2 builder);
}
