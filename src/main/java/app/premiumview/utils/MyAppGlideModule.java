package app.premiumview.utils;

import android.content.Context;

import l3.a_2;

import r2.d_2;

import z2.f_2;

/**
 * Sets the builder's h field with context, the name "glide" and 250 × 1024 × 1024 = 262,144,000 as
 * the size argument.
 */
public final class MyAppGlideModule extends a_2 {
    @Override
    public void a(Context context, d_2 builder) {
        builder.h = new f_2(context, "glide", 250 * 1024 * 1024);
    }
}
