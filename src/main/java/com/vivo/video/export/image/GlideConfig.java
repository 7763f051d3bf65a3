package com.vivo.video.export.image;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.a.h;

@GlideModule
public final class GlideConfig extends com.bumptech.glide.c.a {
    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void a(@NonNull Context context, @NonNull GlideBuilder builder) {
        // Below API 21 a fixed size of 5 * 1024 * 1024 = 5,242,880 bytes is passed. On newer
        // versions this call is skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            builder.a(new h(5 * 1024 * 1024));
        }
        // The size argument works out to 1024 * 1024 * 200 = 209,715,200 bytes (200 MiB).
        builder.a(new com.bumptech.glide.load.engine.a.f(context, "vivo_image_cache", 1024 * 1024 * 200));
    }
}
