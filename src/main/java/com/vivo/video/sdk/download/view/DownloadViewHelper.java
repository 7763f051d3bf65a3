package com.vivo.video.sdk.download.view;

import android.view.View;

/**
 * Shared parts of the download buttons: a long press deletes (cancels) the download, and the size
 * text is what accessibility reads with the button.
 */
public class DownloadViewHelper {

    public static void bindDeleteClickListener(View view, View.OnClickListener listener) {
        if (listener == null) {
            view.setOnLongClickListener(null);
            return;
        }
        view.setOnLongClickListener(v -> {
            listener.onClick(v);
            return true;
        });
    }

    public static void bindShowSizeInfo(View view, String sizeInfo) {
        view.setContentDescription(sizeInfo);
    }
}
