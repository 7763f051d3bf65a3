/*
 * Keeps one Bundle given at construction and hands the same reference back through getBundle.
 */
package com.vivo.browser.feeds.bundle;

import android.os.Bundle;

/**
 * 包装bundle数据
 */
public class BundleWrapper {
    private Bundle bundle;

    public BundleWrapper(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
