/*
 * Runs the share panel that first shows a captured frame and then the finished GIF, with a
 * progress bar between them. showBitmap puts the frame in place and starts a one-second linear
 * fill of the bar that stops one step short of full. updateProgress records the real build
 * progress, and the bar is only shown full once that progress reaches the maximum. showGif applies
 * the GIF at once, or holds it until the fill animation ends. Calls need the order showBitmap then
 * showGif, because showBitmap clears the flag that lets a held GIF be applied. hide cancels the
 * animation and clears the image.
 */
package com.vivo.browser.ui.module.video.capture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.content.base.datareport.DataReporter;
import com.vivo.content.common.player.capture.CaptureShareData;
import com.vivo.support.browser.utils.PendantVersionUtils;

import java.util.HashMap;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GifSharePresenter extends BaseCaptureSharePresenter {

    private ProgressBar progressBar;
    private TextView progressText;
    /**
     * While this is non-null and running, a GIF passed to showGif is held back and updateProgress
     * leaves the bar to the animation.
     */
    private ValueAnimator progressAnimator = null;
    /**
     * Read once from the bar in the constructor, and every percentage here is computed against it.
     */
    private int maxProgress;
    /**
     * The last real progress, kept within 0 and maxProgress.
     */
    private int currentProgress;
    /**
     * The GIF held while the animation runs, applied and cleared when it ends.
     */
    private GifDrawable pendingGif;
    /**
     * Set by showGif and cleared by showBitmap; the animation end applies pendingGif only while
     * this is true.
     */
    private boolean waitingForGif;

    public GifSharePresenter(View rootView, CancelListener cancelListener, boolean
            pendantEnabled) {
        super(rootView, cancelListener, pendantEnabled);
        LayoutInflater.from(context).inflate(R.layout.video_gif_share_layout, sourceContainer);
        gifView = (GifImageView) sourceContainer.findViewById(R.id.gif_image_view);
        progressBar = sourceContainer.findViewById(R.id.gif_create_progress);
        progressBar.setIndeterminate(false);
        maxProgress = progressBar.getMax();
        progressText = sourceContainer.findViewById(R.id.progress_text);
        // Sizing waits for a layout pass so that the root view has measured sizes. For example, a
        // 1080x1920 root gives a 486x864 GIF view and a bar 237 pixels wide (1080 * 0.22 = 237.6,
        // truncated).
        gifView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int
                    bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                        gifView.getLayoutParams();
                layoutParams.width = (int) (GifSharePresenter.this.rootView.getMeasuredWidth() * 0.45);
                layoutParams.height = (int) (GifSharePresenter.this.rootView.getMeasuredHeight() * 0.45);
                gifView.setLayoutParams(layoutParams);

                RelativeLayout.LayoutParams progressBarParams = (RelativeLayout.LayoutParams)
                        progressBar.getLayoutParams();
                progressBarParams.width = (int) (GifSharePresenter.this.rootView.getMeasuredWidth() *
                        0.22);
                progressBarParams.height = context.getResources().getDimensionPixelOffset(R.dimen
                        .margin3);
                progressBar.setLayoutParams(progressBarParams);

                // The listener removes itself, so the sizing runs only on the first layout, even
                // though setLayoutParams asks for a new layout.
                gifView.removeOnLayoutChangeListener(this);
            }
        });
    }

    /**
     * Below the maximum, the value is only stored and the bar made visible; the drawn progress
     * comes from the animation, so -5 is stored as 0 and nothing moves. At or above the maximum,
     * the bar is filled here only when no animation is running; otherwise onAnimationEnd fills it.
     */
    public void updateProgress(int value) {
        if (value < maxProgress) {
            currentProgress = value < 0 ? 0 : value;
            progressBar.setVisibility(View.VISIBLE);
            progressText.setVisibility(View.VISIBLE);
        } else {
            currentProgress = maxProgress;
            if (progressAnimator == null || !progressAnimator.isRunning()) {
                progressBar.setProgress(maxProgress);
                progressText.setText(maxProgress + "%");
            }
        }
    }

    private void saveToLocal() {
        // A running fill is not restarted, so repeated calls keep one continuous animation.
        if (progressAnimator != null && progressAnimator.isRunning()) return;
        progressAnimator = ValueAnimator.ofFloat(0f, 1.0f);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.setDuration(1000);
        progressBar.setProgress(0);
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentFraction = animation.getAnimatedFraction();
                int value = (int) (maxProgress * currentFraction);
                // Frames stop at maxProgress - 1. With a max of 100, a fraction of 0.995 draws 99
                // and the final 1.0 frame is skipped, so only real completion shows the full bar.
                if (value > maxProgress - 1) {
                    return;
                }
                progressBar.setProgress(value);
                progressText.setText(value + "%");
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // cancel() from hide also ends up here, and this check keeps a cancelled run from
                // touching the bar or applying a GIF.
                if (!isVisible()) {
                    return;
                }
                if (currentProgress >= maxProgress) {
                    progressBar.setProgress(maxProgress);
                    progressText.setText(maxProgress + "%");
                }
                // If showGif ran while the panel was hidden, no GIF was stored, so applyGif gets
                // null: the progress views are hidden and a failed expose is reported.
                if (waitingForGif) {
                    applyGif(pendingGif);
                    pendingGif = null;
                }
            }
        });
        progressAnimator.start();
    }

    public void showGif(final GifDrawable gifDrawable) {
        // The flag is set even when the panel is hidden, but the drawable itself is kept only when
        // the panel is visible.
        waitingForGif = true;
        if (!isVisible()) return;

        if (progressAnimator != null && progressAnimator.isRunning()) {
            //do not apply gif here
            pendingGif = gifDrawable;
        } else {
            applyGif(gifDrawable);
        }
    }

    /**
     * A null drawable still hides the progress views and reports an expose, but leaves the current
     * image, normally the screenshot, in place.
     */
    private void applyGif(final GifDrawable gifDrawable) {
        progressBar.setVisibility(View.GONE);
        progressText.setVisibility(View.GONE);
        reportShareExpose(gifDrawable);

        if (gifDrawable != null) {
            gifView.setImageDrawable(gifDrawable);
        }
    }

    /**
     * isfail is "0" only for a real GifDrawable; a null or any other drawable reports "1". source,
     * duration and type come from the shared CaptureShareData instance, and pendant_version is
     * added only when pendantEnabled is set.
     */
    private void reportShareExpose(Drawable drawable) {
        LogUtils2.info("tag", "report share expose " + ((drawable instanceof GifDrawable) ? "0" : "1"));
        HashMap<String, String> params = new HashMap<>();
        params.put("source", String.valueOf(CaptureShareData.getInstance().getSource()));
        params.put("duration", String.valueOf(CaptureShareData.getInstance().getDuration()));
        params.put("type", String.valueOf(CaptureShareData.getInstance().getType()));
        params.put("isfail", (drawable instanceof GifDrawable) ? "0" : "1");
        if (pendantEnabled) {
            params.put("pendant_version", String.valueOf(PendantVersionUtils
                    .getPendantVersionCode()));
        }
        DataReporter.reportTraceDelayedType1("078|002|02|006",
                params);
    }

    @Override
    public void hide() {
        // The image is cleared so that an old GIF or frame does not show when the panel is opened
        // again.
        super.hide();
        gifView.setImageDrawable(null);
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }

    public void showBitmap(Bitmap screenshot) {
        // Clearing the flag first stops a GIF left over from an earlier capture from being applied
        // when this new animation ends.
        waitingForGif = false;
        if (screenshot != null) {
            super.screenshot = screenshot;
            gifView.setImageBitmap(screenshot);
        }
        // The fill starts even when the screenshot is null, in which case the view keeps whatever
        // it showed before.
        saveToLocal();
    }
}
