/*
 * Pull-to-refresh header that plays Lottie animations for each stage: a pull animation scrubbed by
 * drag distance, a looping refresh animation, and an end animation. SwipeToLoadLayout drives it
 * through onPrepare, onMove, onRelease or onAutoPrepare, onComplete and onReset. The isPulling and
 * isCompleted flags limit onMove and onComplete to the right stage. Two optional listeners learn
 * whether the pull has reached the refresh threshold and when a refresh cycle starts and ends.
 * onFinishInflate must run before the callbacks, which use the views it looks up.
 */
package com.vivo.video.online.smallvideo.detail.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeToLoadLayout;
import com.vivo.video.online.R;

public class VideoRefreshHeaderLayout extends FrameLayout implements SwipeToLoadLayout.RefreshHeaderCallback,
        SwipeToLoadLayout.RefreshStateListener{


    public interface OnPrepareRefreshListener {
        void onReadyToRefresh();
        void onNotReadyToRefresh();
    }

    public interface OnRefreshStatusListener {
        void onRefreshStart();
        void onRefreshEnd();
    }

    /**
     * Called on every onMove during a pull, with whether progress has reached 1.
     */
    private OnPrepareRefreshListener prepareListener;
    private OnRefreshStatusListener statusListener;

    private View refreshingArea;

    private LottieAnimationView lottieView;

    private boolean isImmersive;

    /**
     * Drag distance in px that maps to progress 1. XML defaults it to 150, and a value of 0 is
     * replaced by the header height plus margins on size change.
     */
    private float refreshPosition;

    private MarginLayoutParams layoutParams;

    /**
     * Set by onPrepare and cleared on release, auto refresh, completion or reset. Only while it is
     * set does onMove scrub the pull animation and notify prepareListener.
     */
    private boolean isPulling;
    /**
     * Set by the first onComplete so the end animation and onRefreshEnd run once per cycle;
     * onReset clears it.
     */
    private boolean isCompleted;

    public void setOnPrepareRefreshListener(OnPrepareRefreshListener prepareListener) {
        this.prepareListener = prepareListener;
    }

    public void setOnRefreshStatusListener(OnRefreshStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public VideoRefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public VideoRefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = null;
        try {
            // The typed array is recycled in finally, so it is released even if reading an
            // attribute throws.
            a = context.obtainStyledAttributes(
                    attrs,
                    R.styleable.VideoRefreshHeaderLayout);
            isImmersive = a.getBoolean(R.styleable.VideoRefreshHeaderLayout_is_immersive, false);
            refreshPosition = a.getFloat(R.styleable.VideoRefreshHeaderLayout_refresh_position, 150);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
        setWillNotDraw(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshingArea = findViewById(R.id.refreshing_area);
        lottieView = (LottieAnimationView) findViewById(R.id.lottie_refresh_view);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Cached for onMove's threshold, which adds the top margin.
        layoutParams = (MarginLayoutParams) getLayoutParams();
        int height;
        if (layoutParams != null) {
            height = getHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
        } else {
            height = getHeight();
        }
        // For example, a 120 px header with 20 px top and bottom margins gets a threshold of 160
        // when XML gives 0.
        if (refreshPosition == 0) {
            refreshPosition = height;
        }
    }

    @Override
    public void onRefresh() {
        Logger.debug("RefreshHeaderView", "onRefresh: ");
        setRefreshingAreaVisible(true);
    }

    private void setRefreshingAreaVisible(boolean visible) {
        if (visible) {
            refreshingArea.setVisibility(VISIBLE);
        } else {
            refreshingArea.setVisibility(GONE);
        }
    }

    @Override
    public void onAutoPrepare() {
        Logger.debug("RefreshHeaderView", "onAutoRefreshPrepare: ");
        setRefreshingAreaVisible(true);
        startRefreshAnimation();
    }

    @Override
    public void onPrepare() {
        Logger.debug("RefreshHeaderView", "onPrepare: ");
        setRefreshingAreaVisible(true);
        // The pull animation is loaded but not played; onMove sets its frame directly through
        // setProgress.
        lottieView.setAnimation("pull.json");
        lottieView.setRepeatCount(0);
        isPulling = true;
        refreshingArea.setVisibility(VISIBLE);
        if (statusListener != null) {
            statusListener.onRefreshStart();
        }
    }

    @Override
    public void onMove(int dragOffset, boolean reachTargetOffset, boolean isDragging) {

        // A zero offset while dragging changes nothing, so neither the animation nor
        // prepareListener is touched.
        if (!reachTargetOffset && isDragging && dragOffset == 0) {
            return;
        }

        float progress;
        try {
            if (layoutParams != null) {
                // With a threshold of 150 and a top margin of 30, the divisor is 180. A 90 px drag
                // gives progress 0.5, and 180 px or more reports ready. Progress is not clamped to
                // 1.
                progress = dragOffset / (refreshPosition + layoutParams.topMargin);
            } else {
                progress = dragOffset / refreshPosition;
            }
        } catch (ArithmeticException e) {
            progress = 0;
            Logger.error(e);
        }

        if (isPulling) {
            lottieView.setProgress(progress);
            if (prepareListener != null) {
                // This fires on every move, not only when the threshold is crossed, so the
                // listener gets repeated calls of the same kind.
                if (progress >= 1.0f) {
                    prepareListener.onReadyToRefresh();
                } else {
                    prepareListener.onNotReadyToRefresh();
                }
            }
        }
    }

    @Override
    public void onRelease() {
        Logger.debug("RefreshHeaderView", "onRelease: ");
        // Switches to the refresh loop and ends pulling, so later onMove calls no longer scrub or
        // notify.
        startRefreshAnimation();
    }

    @Override
    public void onComplete(String msg) {
        isPulling = false;
        // isPulling is cleared before this guard, so even a repeated onComplete ends the pull
        // stage.
        if (isCompleted) {
            return;
        }
        Logger.debug("RefreshHeaderView", "onComplete: ");
        lottieView.cancelAnimation();
        lottieView.setAnimation("end.json");
        lottieView.setRepeatCount(0);
        lottieView.playAnimation();
        isCompleted = true;
        if (statusListener != null) {
            // A listener can receive onRefreshEnd from both this method and onReset in one cycle.
            statusListener.onRefreshEnd();
        }
    }

    @Override
    public void onReset() {
        Logger.debug("RefreshHeaderView", "onReset: ");
        // The area is made visible here and set GONE at the end, so it ends up hidden after a
        // reset.
        setRefreshingAreaVisible(true);
        if (statusListener != null) {
            statusListener.onRefreshEnd();
        }
        lottieView.cancelAnimation();
        // Preloads the pull animation for the next gesture.
        lottieView.setAnimation("pull.json");
        isPulling = false;
        isCompleted = false;
        refreshingArea.setVisibility(GONE);
    }

    private void startRefreshAnimation() {
        isPulling = false;
        lottieView.setAnimation("refresh.json");
        // INFINITE repeat keeps the refresh animation looping until onComplete cancels it for the
        // end animation.
        lottieView.setRepeatCount(ValueAnimator.INFINITE);
        lottieView.playAnimation();
    }

    /**
     * A later size change replaces this threshold only if it is 0. Called before inflation, it
     * changes only the threshold. Afterwards it also zeroes all margins of the refreshing area
     * through its FrameLayout params.
     */
    public void setRefreshPosition(int refreshPosition) {
        this.refreshPosition = refreshPosition;
        if (refreshingArea != null) {
            LayoutParams params = (LayoutParams) refreshingArea.getLayoutParams();
            if (params != null) {
                params.setMargins(0, 0, 0, 0);
                refreshingArea.setLayoutParams(params);
            }
        }
    }
}
