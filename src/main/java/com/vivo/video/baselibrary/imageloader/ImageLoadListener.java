package com.vivo.video.baselibrary.imageloader;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Ties image loads to a page: the fragment or activity (or view) it is made with. Loads passed
 * through it are bound to that page's lifecycle.
 */
public class ImageLoadListener {

    private final Object owner;

    public ImageLoadListener(Object owner) {
        this.owner = owner;
    }

    /** The fragment, activity or other context the loads belong to. */
    public Object getOwner() {
        if (owner instanceof Fragment || owner instanceof Context) {
            return owner;
        }
        if (owner instanceof View) {
            return ((View) owner).getContext();
        }
        return null;
    }
}
