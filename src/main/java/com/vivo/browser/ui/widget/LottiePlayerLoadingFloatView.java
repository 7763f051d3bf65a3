/*
 * A floating loading indicator made of a Lottie animation and a speed label inflated from a
 * layout. Setting the view to VISIBLE plays the animation and any other visibility cancels it,
 * with loadingStarted making both calls idempotent; detaching also cancels it. On animation
 * frames, a random fake speed is shown until a speed has been displayed, after which callers can
 * push real values through showSpeed. Subclasses can override initView and canShowSpeed.
 */
package com.vivo.browser.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.browser.ui.module.video.VideoUiUtils;

import java.util.Random;

public class LottiePlayerLoadingFloatView extends FrameLayout {
    private static final String LOG_TAG = "LottiePlayerLoadingFloatView";
    protected LottieAnimationView loadingView;
    protected TextView speedView;

    private boolean loadingStarted = false;
    /**
     * Nothing in this class sets it back to false, so once any speed has been shown the fake value
     * is never shown again for this instance.
     */
    private boolean speedShown = false;//用于判断是否展示了网速


    public LottiePlayerLoadingFloatView(@NonNull Context context) {
        this(context, null);
    }

    public LottiePlayerLoadingFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    protected void initView() {
        View.inflate(getContext(), R.layout.short_player_loading_view, this);
        loadingView = findViewById(R.id.short_loading_lottie);
        speedView = findViewById(R.id.tv_speed);
        //动画每帧更新时，若还未展示网速则展示伪造的缓冲速度
        loadingView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Because showSpeed sets speedShown, this runs on the first frame only, unless
                // canShowSpeed returns false, in which case it is retried every frame.
                if (!speedShown) {
                    showSpeed(getBufferSpeedByte()); // 展示伪造的缓冲速度
                    LogUtils2.info(LOG_TAG, "fake buffer speed");
                }
            }
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            startLoading();
        } else {
            stopLoading();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        loadingView.cancelAnimation();
        // Cleared so that becoming visible after reattaching plays the animation again.
        loadingStarted = false;
    }

    /**
     * 展示加载速度
     *
     * @param speedByte
     */
    public void showSpeed(long speedByte) {
        // Returns without setting speedShown when the label is missing or a subclass disallows it.
        if (speedView == null || !canShowSpeed()) {
            return;
        }
        speedShown = true;
        speedView.setVisibility(VISIBLE);
        speedView.setText(formatSpeed(speedByte));
    }

    public void onPlayStateChanged(boolean isPlaying) {

    }

    /**
     * 子类可以重写来调整是否可以展示速度
     */
    protected boolean canShowSpeed() {
        return true;
    }

    private long getBufferSpeedByte() {
        // 设置伪造的缓冲速度，随机数
        long minSpeed = 100; // 最小速度为100KB/s
        // nextInt(100) yields 0..99, so the result is 100..199 KB expressed in bytes, from 102400
        // to 203776.
        return (new Random().nextInt(100) + minSpeed) * 1024 ;
    }

    private String formatSpeed(long speed) {
        return VideoUiUtils.formatFileSize(speed) + "/s";
    }

    private void startLoading() {
        if (!loadingStarted) {
            loadingStarted = true;
            loadingView.playAnimation();
        }
    }

    private void stopLoading() {
        if (loadingStarted) {
            loadingView.cancelAnimation();
            loadingStarted = false;
        }
    }

    private boolean nightMode;

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }
}
