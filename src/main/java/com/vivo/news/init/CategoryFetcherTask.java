/*
 * Sets a CategoryFetcher as the config delegate before posting ConfigInitializer.init to a worker
 * thread, so the delegate is already in place when init runs.
 */
package com.vivo.news.init;

import android.content.Context;

import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.video.commonconfig.init.ConfigInitializer;

public class CategoryFetcherTask extends InitTask {
    @Override
    public void doInit(Context app) {
        ConfigInitializer.setDelegate(new CategoryFetcher());
        ThreadUtils.postToWorker(ThreadUtils.newTask("CategoryFetcherTask", ConfigInitializer::init));
    }
}
