/*
 * Implements PictureModeLoader using the shared ImageLoader and PictureModeUtils. loadImage loads
 * a URL into an ImageView with memory and disk caching and fade-in. It passes the loader's failure
 * and completion callbacks on to the picture mode LoadCallback. releaseImage clears the view's
 * load. The two open methods are the save entry points. openPictureMode saves at once with save
 * source 1. openPictureModeFromCache first shows the save dialog, which then saves with source 2.
 * The loader always reports itself enabled.
 */
package com.vivo.news.picturemode;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.content.common.picturemode.PictureModeLoader;
import com.vivo.video.baselibrary.imageloader.ImageLoadCallback;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;

/********************************************
 *  图片加载适配
 *
 ********************************************/
public class PictureModeImageLoader implements PictureModeLoader {
    @Override
    public void loadImage(Context context, String imageUrl, ImageView imageView, final LoadCallback callback, boolean isOnlyCache) {
        // Both branches use the same options and callbacks. The flag only chooses loadImage over
        // loadImageWithSize.
        if (isOnlyCache) {
            ImageLoader.getInstance().loadImage(context, imageUrl, imageView, new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).fadeIn(true).build(),
                    new ImageLoadCallback() {
                // Start events are not passed on.
                @Override
                public void onLoadStarted(String url, ImageView imageView) {

                }

                @Override
                public void onLoadFailed(String url, ImageView imageView) {
                    // A null callback means the caller gets no result, but the load still runs.
                    if (callback != null) {
                        callback.onLoadFailed();
                    }
                }

                @Override
                public void onLoadComplete(String url, ImageView imageView, Drawable drawable) {
                    if (callback != null) {
                        callback.onLoadComplete(drawable);
                    }
                }
            }
            );
        } else {
            // Both size arguments are passed as Integer.MIN_VALUE, and their handling is left to
            // ImageLoader.
            ImageLoader.getInstance().loadImageWithSize(context, imageUrl, imageView, new ImageOptions.ImageOptionsBuilder().cacheInMemory(true).cacheOnDisk(true).fadeIn(true).build(),
                    new ImageLoadCallback() {
                @Override
                public void onLoadStarted(String url, ImageView imageView) {

                }

                @Override
                public void onLoadFailed(String url, ImageView imageView) {
                    // The failure is passed on without the URL or view, since LoadCallback takes
                    // no arguments here.
                    if (callback != null) {
                        callback.onLoadFailed();
                    }
                }

                @Override
                public void onLoadComplete(String url, ImageView imageView, Drawable drawable) {
                    if (callback != null) {
                        callback.onLoadComplete(drawable);
                    }
                }
            }, Integer.MIN_VALUE, Integer.MIN_VALUE);
        }
    }

    @Override
    public void releaseImage(ImageView imageView) {
        ImageLoader.getInstance().clear(imageView);
    }

    @Override
    public void openPictureMode(Activity activity, String url, String src, ChangeListener listener) {
        // Source 1 makes reportSaveResult report any failure through reportUrlClick.
        PictureModeUtils.saveImage(activity, url, 1, src, listener);
    }

    @Override
    public void openPictureModeFromCache(Activity activity, String url, String src, ChangeListener listener) {
        // This only shows the dialog. The save, and any source 2 failure reporting, happens only
        // if the user taps save.
        PictureModeUtils.showSaveDialog(activity, url, src, listener);
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}
