package com.vivo.content.base.imageloader;

import android.content.Context;

import com.bumptech.glide.c.c;
import com.bumptech.glide.f;

public class BrowserGlideModule implements c {

    private final String tag = "BrowserGlideModule";

    private f glide;

    /**
     * Only keeps the instance passed in. Nothing else is configured here.
     */
    @Override
    public void a(Context context, f glide) {
        this.glide = glide;
    }

}
