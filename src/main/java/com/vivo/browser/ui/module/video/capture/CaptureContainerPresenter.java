/*
 * Drives the capture screen: it starts a recording with a 10-second progress bar and a looping
 * button animation. It stops the recording on a button tap, when the bar fills or on request, and
 * switches to the share panel once the CaptureController reports onStart. Frames are pulled from
 * the host through nextFrame. Progress, still frames and the saved GIF are forwarded to the share
 * panel when it is a GifSharePresenter. Cancel on either screen ends in host.onCancelCapture.
 */
package com.vivo.browser.ui.module.video.capture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.content.base.utils.EarDisplayUtils;
import com.vivo.content.common.player.VideoPlayerUtils;
import com.vivo.content.common.player.capture.CaptureController;
import com.vivo.content.common.player.capture.CaptureGifPresenter;
import com.vivo.content.common.player.capture.CaptureReporter;

import pl.droidsonroids.gif.GifDrawable;

public class CaptureContainerPresenter implements BaseCaptureSharePresenter.CancelListener, CaptureController.CaptureCallback {
    private RelativeLayout container;
    private TextView tipText;
    private ProgressBar progressBar;
    private TextView cancelText;
    private LottieAnimationView captureButton;
    private CaptureController player;
    private ContainerCallback host;
    private BaseCaptureSharePresenter sharePresenter;
    private ValueAnimator progressAnimator;

    public interface ContainerCallback {
        void onCaptureStop();
        Bitmap getCaptureBitmap();
        void onCancelCapture();
    }

    public CaptureContainerPresenter(View parentView, ContainerCallback callback, String externalFileDirPath, boolean pendantEnabled){
        container = parentView.findViewById(R.id.capture_containter);
        bindViews();
        host = callback;
        player = new CaptureGifPresenter(this, externalFileDirPath);
        // The share panel lives in the share_capture view of the same parent, and this object
        // receives its cancel callback.
        sharePresenter = new GifSharePresenter(parentView.findViewById(R.id.share_capture), this, pendantEnabled);
    }

    public boolean isShareShowing(){
        return sharePresenter.isVisible();
    }

    /**
     * Does nothing while a capture is running, so a second call restarts neither the bar nor the
     * recorder.
     */
    public void startCapture(){
        if(player.isCapturing())return;

        tipText.setText(R.string.stop_capture_gif);
        startProgressAnimation();
        player.startCapture();
        captureButton.setAnimation("capture_video_btn.json");
        captureButton.loop(true);
        captureButton.playAnimation();
    }

    /**
     * Runs from 0 to 1 linearly over 10000 ms and maps the fraction onto the bar; for example, at
     * 2500 ms with a max of 100 the bar shows 25. When the animation ends, finishCapture stops the
     * recording.
     */
    private void startProgressAnimation() {
        progressAnimator = ValueAnimator.ofFloat(0, 1);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(10000L);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animatedFraction = animation.getAnimatedFraction();
                progressBar.setProgress((int) (animatedFraction * progressBar.getMax()));
            }
        });

        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtils2.info("CaptureContainerPresenter", "capture duration onAnimationEnd");
                finishCapture();
            }
        });
        progressAnimator.start();

    }

    private void bindViews() {
        tipText = container.findViewById(R.id.capture_tip);
        progressBar = container.findViewById(R.id.capture_progress);
        progressBar.setIndeterminate(false);
        progressBar.setProgressDrawable(container.getContext().getResources().getDrawable(R.drawable.capture_gif_progress));

        cancelText = container.findViewById(R.id.cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels the recording first, then asks the host to close.
                cancelCapture();
                host.onCancelCapture();
            }
        });

        captureButton = container.findViewById(R.id.capture_btn);
        captureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1 marks a stop by the user and is set before finishCapture reads the
                // duration; a bar that has already finished overwrites it with 2.
                CaptureReporter.getInstance().setResultCode(1);
                finishCapture();
            }
        });
    }

    /**
     * Hides the capture controls, shows the share panel and tells the host that the capture
     * stopped.
     */
    @Override
    public void onStart() {
        hideCaptureView();
        showShareView();
        host.onCaptureStop();
    }

    @Override
    public Bitmap nextFrame() {
        return host.getCaptureBitmap();
    }

    @Override
    public void onGifSaved(String gifPath, String cachePath, String fileName) {
        try {
            GifDrawable gifDrawable = new GifDrawable(gifPath);
            sharePresenter.setImageInfo(cachePath, fileName);
            if(sharePresenter instanceof GifSharePresenter) {
                ((GifSharePresenter) sharePresenter).showGif(gifDrawable);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCaptured(Bitmap bitmap) {
        if(sharePresenter instanceof GifSharePresenter) {
            ((GifSharePresenter) sharePresenter).showBitmap(bitmap);
        }
    }

    @Override
    public void onProgress(int progress) {
        if(sharePresenter instanceof GifSharePresenter){
            ((GifSharePresenter) sharePresenter).updateProgress(progress);
        }
    }

    /**
     * Returns at once while the capture controls are hidden. The duration is the bar's play time;
     * a bar that is no longer running counts as the full 10000 ms and sets result code 2.
     */
    public void finishCapture(){
        if(container.getVisibility() != View.VISIBLE)return;

        long currentDuration = progressAnimator == null ? 0 :
                progressAnimator.getCurrentPlayTime();
        if(progressAnimator != null && (!progressAnimator.isRunning())){
            currentDuration = 10000;
        }
        if(currentDuration == 10000){
            CaptureReporter.getInstance().setResultCode(2);
        }

        LogUtils2.info("CaptureContainerPresenter", "capture duration " + currentDuration);
        CaptureReporter.getInstance().setDuration(currentDuration);
        player.stopCapture();
        // The bar is cancelled after stopCapture, so it stops moving once the recording is
        // stopped.
        if(progressAnimator != null){
            progressAnimator.cancel();
        }
    }

    /**
     * The view is hidden before the bar is cancelled. Cancelling makes the animator call
     * onAnimationEnd, which calls finishCapture, and the hidden container makes that call return
     * without stopping or reporting.
     */
    public void cancelCapture(){
        player.cancelCapture();
        hideCaptureView();
        if(progressAnimator != null){
            progressAnimator.cancel();
        }
    }

    public void showCaptureView(){
        container.setVisibility(View.VISIBLE);
        // Needs an Activity context for the reverse-landscape check. When EarDisplayUtils reports
        // support and the screen is in reverse landscape, the value of getEarHeight2 is added to
        // the right padding.
        VideoPlayerUtils.updatePadding(container.getContext(), container, true);
        if(EarDisplayUtils.isEarDisplaySupported()){
            if(VideoPlayerUtils.isReverseLandscape((Activity) container.getContext())){
                container.setPadding(container.getPaddingLeft(), container.getPaddingTop(),
                        container.getPaddingRight() + EarDisplayUtils.getEarHeight2(container.getContext()),
                        container.getPaddingBottom());
            }
        }
    }

    public void hideCaptureView(){
        container.setVisibility(View.GONE);
    }

    public void showShareView(){
        sharePresenter.show();
    }

    public void hideShareView(){
        sharePresenter.hide();
    }

    /**
     * Releases the recorder and closes any permission dialog the share panel opened.
     */
    public void release() {
        player.release();
        sharePresenter.dismissSaveDialog();
    }

    /**
     * Cancel on the share panel asks the host to close; the recorder is not cancelled here.
     */
    @Override
    public void onCancel() {
        host.onCancelCapture();
    }
}
