package com.vivo.content.base.imageloader;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.GlideModule;

/**
 * Glide module of the app (declared in the manifest's meta-data). It changes no option and
 * registers no component; it only keeps the Glide instance it is given.
 */
public class BrowserGlideModule implements GlideModule {

    private final String tag = "BrowserGlideModule";

    private Glide glide;

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    }

    /** Only keeps the instance passed in. Nothing else is configured here. */
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        this.glide = glide;
    }

    public Glide getGlide() {
        return glide;
    }
}
