// Stand-in for Glide's GlideBuilder: holds the disk cache factory.
package com.bumptech.glide;

import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

public class GlideBuilder {
    public InternalCacheDiskCacheFactory diskCacheFactory;
}
