/*
 * Initializes the ImageLoader singleton with a GlideImageLoader on the serial executor. doInit
 * therefore returns at once and the loader is set up later on that thread; the Runnable captures
 * the final context.
 */
package com.vivo.video.export.init;

import android.content.Context;

import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.export.image.GlideImageLoader;

public class ImageLoaderInitTask extends InitTask {

    @Override
    public void doInit(final Context context) {
        ThreadPools.getSerialExecutor().execute(
                new Runnable() {
                    public void run() {
                        ImageLoader.getInstance().init(context, new GlideImageLoader());
                    }
                });
    }
}
