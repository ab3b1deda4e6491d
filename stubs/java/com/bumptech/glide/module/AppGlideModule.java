// Stand-in for Glide's AppGlideModule (com.github.bumptech.glide): the app sets its options on the GlideBuilder.
package com.bumptech.glide.module;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;

public abstract class AppGlideModule {
    public abstract void applyOptions(Context context, GlideBuilder builder);
}
