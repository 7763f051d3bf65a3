/*
 * Wraps the capture screen in a full-screen dialog and connects CaptureContainerPresenter to a
 * DialogCallback. Screenshot requests and stop notices go to the callback, and cancelling closes
 * the dialog. Every dismissal cancels any running capture; if the share panel was up, it also
 * calls onDismissed and hides the panel.
 */
package com.vivo.browser.ui.module.video.capture;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.content.base.utils.ContextUtils;
import com.vivo.content.common.player.capture.CaptureReporter;
import com.vivo.support.browser.utils.NavigationBarUtils;

public class CaptureDialog implements CaptureContainerPresenter.ContainerCallback {
    private Context context;
    private Dialog dialog;
    private CaptureContainerPresenter captureContainer;
    private DialogCallback callback;

    public interface DialogCallback {
        void onStopCapture();
        Bitmap getScreenshot();
        void onDismissed();
    }

    /**
     * createDialog only registers the dismiss listener, which reads captureContainer and callback;
     * both are assigned before the dialog can be shown.
     */
    public CaptureDialog(Context context, DialogCallback callback, String externalFileDirPath, boolean pendantEnabled){
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.capture_video_layout, null);
        createDialog(contentView);
        captureContainer = new CaptureContainerPresenter(contentView, this, externalFileDirPath, pendantEnabled);
        this.callback = callback;
        applyCancelStyle(contentView);
    }

    /**
     * Applies only in the news app: both cancel labels turn white, and the share cancel label gets
     * the gif_cancel text.
     */
    private void applyCancelStyle(View contentView) {
        if(!AppPackageUtils.isNewsApp()) {
            return;
        }
        TextView cancel = contentView.findViewById(R.id.cancel);
        if(cancel != null) {
            cancel.setTextColor(Color.WHITE);
        }
        TextView cancelShare = contentView.findViewById(R.id.cancel_share);
        if(cancelShare != null) {
            cancelShare.setTextColor(Color.WHITE);
            cancelShare.setText(R.string.gif_cancel);
        }
    }

    /**
     * The null check means the dialog is built only once.
     */
    private void createDialog(View contentView) {
        if(dialog == null) {
            dialog = new Dialog(context, R.style.CaptureVideoDialogStyle);
            dialog.setContentView(contentView);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    captureContainer.cancelCapture();
                    // onDismissed fires only when the dialog closes during the share stage, not
                    // during recording.
                    if(captureContainer.isShareShowing()) {
                        callback.onDismissed();
                        captureContainer.hideShareView();
                    }
                }
            });
            configureWindow();
        }
    }

    public void dismissDialog(){
        if(dialog.isShowing()) {
            dialog.dismiss();
        }
    }
    
    /**
     * Closes the dialog only while recording, so an open share panel stays on screen.
     */
    public void dismissIfIdle() {
        if(!captureContainer.isShareShowing()) {
            dismissDialog();
        }
    }

    /**
     * Dismissing here runs the dismiss listener, which cancels the capture.
     */
    @Override
    public void onCancelCapture() {
        if(dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * A dialog that is already showing is left as it is; otherwise it reopens on the capture view
     * with the share panel hidden.
     */
    public void showDialog() {
        if(dialog.isShowing()){
            return;
        }

        captureContainer.hideShareView();
        captureContainer.showCaptureView();
        dialog.show();
    }

    @Override
    public Bitmap getCaptureBitmap() {
        return callback.getScreenshot();
    }

    @Override
    public void onCaptureStop() {
        callback.onStopCapture();
    }

    /**
     * Stretches the window to fill the screen with no decor padding, aligns it to the end edge and
     * makes the navigation bar transparent.
     */
    private void configureWindow() {
        Window window = dialog.getWindow();
        if(window == null) return;
        window.getDecorView().setPadding(0,0,0,0);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);

        window.setGravity(Gravity.END);
        ContextUtils.applyWindowFlags(window);

        NavigationBarUtils.setNavigationBarTransparent(window);
    }

    public void releaseCapture(){
        captureContainer.release();
    }

    public void showShareView() {
        // Starts a recording through the container.
        captureContainer.startCapture();
    }

    public void stopCapture(){
        // Result code 2 is set before finishCapture, the same code a full-length capture gets.
        CaptureReporter.getInstance().setResultCode(2);
        captureContainer.finishCapture();
    }

    public boolean isDialogShowing() {
        return dialog.isShowing();
    }
}
