package com.vivo.video.online.widget.recyclerview;

import android.support.v7.widget.DefaultItemAnimator;

/** Animates only added and removed items; changed items are not cross-faded. */
public class AddRemoveItemAnimator extends DefaultItemAnimator {
    public AddRemoveItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
