package com.vivo.browser.feeds.ui;

import android.view.ViewGroup;

public class ViewScaler  {
    private ViewGroup parent;
    private float expandScale;
    private float normalScale;

    public ViewScaler(ViewGroup parent) {
        this.parent = parent;
        expandScale = 1.085f;
        normalScale = 1f;
    }
}
