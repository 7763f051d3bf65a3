/*
 * Initializes ImageLoader on the calling thread, attaches a VCardProxyProvider to the image proxy
 * manager before starting it, and listens for image-load events. Each event is sent as a delayed
 * report under one event ID, and in the UGC app it is sent a second time under another.
 */
package com.vivo.video.export.init;

import android.content.Context;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.export.bridge.VCardProxyProvider;
import com.vivo.video.export.image.GlideImageLoader;
import com.vivo.video.sdk.report.ReportFacade;

public class ImageMonitorInitTask extends InitTask {
    @Override
    public void doInit(Context context) {
        ImageLoader.getInstance().init(context, new GlideImageLoader());

        com.vivo.video.baselibrary.imageloader.network.proxy.ImageProxyManager.getInstance()
                .setProxyProvider(new VCardProxyProvider());
        com.vivo.video.baselibrary.imageloader.network.proxy.ImageProxyManager.getInstance().start();
        com.vivo.video.baselibrary.imageloader.monitor.ImageLoadMonitor.getInstance().setListener(event -> {
            ReportFacade.onSingleDelayEvent("00040|051", event);
            reportIfEnabled(event);
        });
    }

    /**
     * Returns early outside the UGC app, so other hosts report each event only once.
     */
    private void reportIfEnabled(Object event) {
        if (!HostApp.isUgcApp()) {
            return;
        }
        ReportFacade.onSingleDelayEvent("00010|156", event);
    }
}
