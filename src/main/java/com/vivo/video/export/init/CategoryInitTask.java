/*
 * Hands a new CategoryFetcher to ConfigInitializer as its delegate. No category is fetched here; a
 * fetch happens only when the delegate's fetch is called.
 */
package com.vivo.video.export.init;

import android.content.Context;

import com.vivo.video.commonconfig.init.ConfigInitializer;
import com.vivo.video.export.bridge.CategoryFetcher;

public class CategoryInitTask extends InitTask {
    @Override
    public void doInit(Context context) {
        ConfigInitializer.setDelegate(new CategoryFetcher());
    }
}
