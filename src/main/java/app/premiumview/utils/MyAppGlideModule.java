package app.premiumview.utils;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Sets the builder's disk cache factory with context, the name "glide" and 250 × 1024 × 1024 =
 * 262,144,000 as the size argument.
 */
public final class MyAppGlideModule extends AppGlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.diskCacheFactory = new InternalCacheDiskCacheFactory(context, "glide", 250 * 1024 * 1024);
    }
}
