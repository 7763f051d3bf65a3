/*
 * Saves the frame the player is currently showing as a PNG file when the bound button is tapped or
 * when takeScreenshot is called directly. The helper keeps the activity, used for toasts and
 * storage folders, and the player view it reads the frame from. After a successful save it shows a
 * toast and notifies the optional listener; release clears that listener.
 */
package com.vivo.video.player.screenshot;

import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.player.PlayControlView;
import com.vivo.video.player.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves the current video frame as a PNG in the app's pictures folder when the bound button is
 * tapped.
 */
public class ScreenshotHelper {
    private static final String TAG = "ScreenshotHelper";

    public interface OnScreenshotListener {
        void onScreenshot();
    }

    private final FragmentActivity activity;
    private final PlayControlView<?> player;
    private OnScreenshotListener listener;

    public ScreenshotHelper(FragmentActivity activity, PlayControlView<?> player) {
        this.activity = activity;
        this.player = player;
    }

    public void setOnScreenshotListener(OnScreenshotListener listener) {
        this.listener = listener;
    }

    /**
     * Drops the listener when the player view goes away.
     */
    public void release() {
        listener = null;
    }

    public void bindButton(View button) {
        if (button != null) {
            // The click handler ignores the returned file; only the toast and the listener report
            // the outcome.
            button.setOnClickListener(v -> takeScreenshot());
        }
    }

    /**
     * Returns the saved file, or null when there is no frame or it can't be written.
     */
    public File takeScreenshot() {
        Bitmap frame = player.getCurrentFrame();
        if (frame == null) {
            Toast.makeText(activity, R.string.player_screenshot_failed, Toast.LENGTH_SHORT).show();
            return null;
        }
        // getExternalFilesDir returns null when shared storage is not available; in that case the
        // file goes to internal app storage instead.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = activity.getFilesDir();
        }
        // The name uses the current time in milliseconds, so two screenshots taken in different
        // milliseconds never overwrite each other.
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 does not change the output.
            frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Logger.e(TAG, "save screenshot: " + e);
            Toast.makeText(activity, R.string.player_screenshot_failed, Toast.LENGTH_SHORT).show();
            return null;
        }
        Toast.makeText(activity, R.string.player_screenshot_saved, Toast.LENGTH_SHORT).show();
        // The listener is called only after the file was written without an exception.
        if (listener != null) {
            listener.onScreenshot();
        }
        return file;
    }
}
