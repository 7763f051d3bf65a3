package com.vivo.content.base.imageloader;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;

public class BrowserGlideModule extends LibraryGlideModule {

    private final String tag = "BrowserGlideModule";

    private Glide glide;

    /**
     * Only keeps the instance passed in. Nothing else is configured here.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        this.glide = glide;
    }

}
