// Stand-in for Glide's InternalCacheDiskCacheFactory: the named folder under the app's cache dir and its size limit.
package com.bumptech.glide.load.engine.cache;

import android.content.Context;

import java.io.File;

public class InternalCacheDiskCacheFactory {

    public final File folder;
    public final long size;

    public InternalCacheDiskCacheFactory(Context context, String name, long size) {
        folder = new File(context.getCacheDir(), name);
        this.size = size;
    }
}
