/*
 * Contract for capturing frames into a GIF: the controller starts, stops, cancels and releases
 * capture; the callback supplies frames and receives progress and results.
 */
package com.vivo.content.common.player.capture;

import android.graphics.Bitmap;

public interface CaptureController {

    boolean isCapturing();

    void startCapture();

    void stopCapture();

    void release();

    void cancelCapture();

    interface CaptureCallback {

        void onProgress(int progress);

        Bitmap nextFrame();

        void onCaptured(Bitmap bitmap);

        void onGifSaved(String path, String url, String dirPath);

        void onStart();
    }
}
