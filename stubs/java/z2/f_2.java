// Stand-in for Glide's InternalCacheDiskCacheFactory: the named folder under the app's cache dir and its size limit.
package z2;

import android.content.Context;

import java.io.File;

public class f_2 {

    public final File folder;
    public final long size;

    public f_2(Context context, String name, long size) {
        folder = new File(context.getCacheDir(), name);
        this.size = size;
    }
}
