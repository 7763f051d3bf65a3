/*
 * Pluggable picture source that reports whether picture mode is enabled, opens it live or from
 * cache with a listener told of enabled changes, and loads or releases images in an ImageView,
 * reporting success or failure through LoadCallback.
 */
package com.vivo.content.common.picturemode;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public interface PictureModeLoader {
    boolean isEnabled();

    void openPictureMode(Activity activity, String contentType, String indexId, PictureModeLoader.ChangeListener listener);

    void openPictureModeFromCache(Activity activity, String contentType, String indexId, PictureModeLoader.ChangeListener listener);

    void loadImage(Context context, String url, ImageView imageView, PictureModeLoader.LoadCallback callback, boolean isGif);

    void releaseImage(ImageView imageView);

    interface LoadCallback {
        void onLoadComplete(Drawable drawable);

        void onLoadFailed();
    }

    interface ChangeListener {
        void onChanged(boolean enabled);
    }
}
