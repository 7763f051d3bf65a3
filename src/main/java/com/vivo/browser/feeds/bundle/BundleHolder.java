/*
 * Holds the single Bundle passed to the constructor and returns that same reference from
 * getBundle.
 */
package com.vivo.browser.feeds.bundle;

import android.os.Bundle;

/**
 * 包装bundle数据
 */
public class BundleHolder {
    private Bundle bundle;

    public BundleHolder(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
