/*
 * Glide module that turns off manifest module scanning and sets the memory and disk cache limits
 * Glide uses when it builds its instance.
 */
package com.vivo.video.export.image;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.annotation.GlideModule;

@GlideModule
public final class GlideConfig extends AppGlideModule {
    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Below API 21 the memory cache is capped at 5 MiB (5,242,880 bytes); newer devices
            // keep Glide's default size.
            builder.setMemoryCache(new LruResourceCache(5 * 1024 * 1024));
        }
        // Disk cache sits in the app's internal cache directory under vivo_image_cache and is
        // limited to 200 MiB (209,715,200 bytes).
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "vivo_image_cache", 1024 * 1024 * 200));
    }
}
