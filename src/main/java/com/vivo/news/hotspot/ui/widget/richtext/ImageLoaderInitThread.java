/*
 * A thread whose run sets up the image loader through the proxy field, which must be assigned
 * before start.
 */
package com.vivo.news.hotspot.ui.widget.richtext;

import com.vivo.android.base.log.LogUtils2;

class ImageLoaderInitThread extends Thread {
    ImageLoaderProxy proxy;
    @Override
    public void run() {
        try {
            proxy.initImageLoader();
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils2.info("ImageLoaderProxy", "image loader has init suc");
    }
}
