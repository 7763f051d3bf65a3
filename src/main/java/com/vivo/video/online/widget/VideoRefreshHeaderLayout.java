/*
 * A pull-to-refresh header driven by SwipeToLoadLayout's callbacks, with one Lottie view whose
 * animation file comes from RefreshConfig for each phase. A pull runs onPrepare (pull animation,
 * scrubbed by distance in onMove), onRelease (looping refresh animation), onComplete (end
 * animation) and onReset (back to the pull animation, with the area hidden). prepared allows
 * scrubbing only from onPrepare until the refresh animation, onComplete or onReset clears it.
 * completed lets onComplete run once until onReset clears it. Optional listeners hear when the
 * pull crosses the trigger distance and when a refresh starts or ends.
 */
package com.vivo.video.online.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.RefreshConfig;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeToLoadLayout;
import com.vivo.video.online.R;

public class VideoRefreshHeaderLayout extends FrameLayout
        implements SwipeToLoadLayout.RefreshHeaderCallback, SwipeToLoadLayout.RefreshStateListener {

    private boolean prepared;
    private boolean completed;
    /**
     * The pull distance that maps to progress 1. It comes from XML with a default of 150, and
     * onSizeChanged replaces it with the header height plus vertical margins only when it is 0.
     */
    private float refreshPosition;
    private View refreshingArea;
    private LottieAnimationView lottieView;
    private MarginLayoutParams marginParams;
    private PrepareRefreshListener prepareListener;
    private RefreshStatusListener statusListener;
    private boolean immersive;

    public void setOnPrepareRefreshListener(PrepareRefreshListener listener) {
        this.prepareListener = listener;
    }

    public void setOnRefreshStatusListener(RefreshStatusListener listener) {
        this.statusListener = listener;
    }

    public VideoRefreshHeaderLayout(Context context) {
        this(context, null);
    }

    public VideoRefreshHeaderLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoRefreshHeaderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = null;
        try {
            attributes = context.obtainStyledAttributes(attrs, R.styleable.VideoRefreshHeaderLayout);
            if (attributes != null) {
                immersive = attributes.getBoolean(R.styleable.VideoRefreshHeaderLayout_is_immersive, false);
                refreshPosition = attributes.getFloat(R.styleable.VideoRefreshHeaderLayout_refresh_position, 150);
            }
        } finally {
            if (attributes != null) {
                attributes.recycle();
            }
        }
        // FrameLayout skips drawing by default; this turns that flag off so the view draws itself.
        setWillNotDraw(false);
    }

    /**
     * The inflated layout must contain views with the ids refreshing_area and lottie_refresh_view.
     * The later callbacks use both without null checks.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshingArea = findViewById(R.id.refreshing_area);
        lottieView = (LottieAnimationView) findViewById(R.id.lottie_refresh_view);
        applyHeaderSize();
    }

    /**
     * Sizes the Lottie view to RefreshConfig's pull offset by refresh offset, and keeps the XML
     * size when either value is 0. The params object is edited in place.
     */
    private void applyHeaderSize() {
        int width = RefreshConfig.getInstance().getPullOffset();
        int height = RefreshConfig.getInstance().getRefreshOffset();
        if (width == 0 || height == 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = lottieView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Requires MarginLayoutParams from the parent. onMove also reads the cached top margin.
        // For example, height 120 with top and bottom margins of 10 gives 140, which is used only
        // if refreshPosition is still 0.
        marginParams = (MarginLayoutParams) getLayoutParams();
        int height = marginParams != null ? getHeight() + marginParams.topMargin + marginParams.bottomMargin : getHeight();
        if (refreshPosition == 0) {
            refreshPosition = height;
        }
    }

    @Override
    public void onRefresh() {
        Logger.debug("RefreshHeaderView", "onRefresh: ");
        setRefreshingVisible(true);
    }

    private void setRefreshingVisible(boolean visible) {
        int visibility = visible ? VISIBLE : GONE;
        refreshingArea.setVisibility(visibility);
        lottieView.setVisibility(visibility);
    }

    @Override
    public void onAutoPrepare() {
        Logger.debug("RefreshHeaderView", "onAutoRefreshPrepare: ");
        setRefreshingVisible(true);
        playRefreshAnimation();
    }

    /**
     * Loads the pull animation with no repeat so onMove can set its frame from the progress, and
     * reports the refresh start.
     */
    @Override
    public void onPrepare() {
        Logger.debug("RefreshHeaderView", "onPrepare: ");
        setRefreshingVisible(true);
        String json = RefreshConfig.getInstance().getPullJson();
        lottieView.setAnimation(json);
        lottieView.setRepeatCount(0);
        prepared = true;
        refreshingArea.setVisibility(VISIBLE);
        if (statusListener != null) {
            statusListener.onRefreshStart();
        }
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
        if (HostApp.isKaixinkan() && y < 100) {// 下拉高度小于100，不显示刷新样式
            lottieView.setVisibility(View.GONE);
        } else {
            lottieView.setVisibility(VISIBLE);
        }
        // Automatic refresh with nothing pulled: start the looping refresh animation unless
        // lottieView.isAnimating() is true, and skip progress handling.
        if (!isComplete && automatic && y == 0) {
            if (!lottieView.isAnimating()) {
                Logger.debug("RefreshHeaderView", "onAutoRefreshing: ");
                playRefreshAnimation();
            }
            return;
        }

        // Example: with refreshPosition 150, top margin 0 and y 75, percent is 0.5 and
        // onPulledShort fires. With y 150, percent is 1 and onPulledEnough fires.
        float percent = 0;
        try {
            if (marginParams != null) {
                percent = y / (refreshPosition + marginParams.topMargin);
            } else {
                percent = y / refreshPosition;
            }
        } catch (ArithmeticException e) {
            Logger.error(e);
        }

        // Progress is applied only while prepared, so after release the looping refresh animation
        // is not scrubbed.
        if (prepared) {
            lottieView.setProgress(percent);
            if (prepareListener != null) {
                if (percent >= 1) {
                    prepareListener.onPulledEnough();
                } else {
                    prepareListener.onPulledShort();
                }
            }
        }
    }

    @Override
    public void onRelease() {
        Logger.debug("RefreshHeaderView", "onRelease: ");
        playRefreshAnimation();
    }

    @Override
    public void onComplete(String mText) {
        // prepared is cleared even on a repeat call; the rest runs only once until onReset clears
        // completed.
        prepared = false;
        if (completed) {
            return;
        }
        Logger.debug("RefreshHeaderView", "onComplete: ");
        lottieView.cancelAnimation();
        if (HostApp.isKaixinkan()) {
            lottieView.setVisibility(View.GONE);
        }
        playIdleAnimation();
        completed = true;
        if (statusListener != null) {
            statusListener.onRefreshEnd();
        }
    }

    private void playIdleAnimation() {
        // The news and Kaixinkan hosts play no end animation.
        if (HostApp.isNews() || HostApp.isKaixinkan()) {
            return;
        }
        String json = RefreshConfig.getInstance().getEndJson();
        lottieView.setAnimation(json);
        lottieView.setRepeatCount(0);
        lottieView.playAnimation();
    }

    @Override
    public void onReset() {
        Logger.debug("RefreshHeaderView", "onReset: ");
        setRefreshingVisible(true);
        if (statusListener != null) {
            statusListener.onRefreshEnd();
        }
        lottieView.cancelAnimation();
        String json = RefreshConfig.getInstance().getPullJson();
        lottieView.setAnimation(json);
        prepared = false;
        completed = false;
        refreshingArea.setVisibility(GONE);
    }

    private void playRefreshAnimation() {
        // Clearing prepared stops onMove from overriding the frames of the loop.
        prepared = false;
        String json = RefreshConfig.getInstance().getRefreshJson();
        lottieView.setAnimation(json);
        // -1 表示无限循环
        lottieView.setRepeatCount(-1);
        lottieView.playAnimation();
    }

    /**
     * Stores the new trigger distance. Once the view is inflated, it also sets all margins of the
     * refreshing area to 0.
     */
    public void setRefreshPosition(int refreshPosition) {
        this.refreshPosition = refreshPosition;

        if (refreshingArea == null) {
            return;
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) refreshingArea.getLayoutParams();
        if (params != null) {
            params.setMargins(0, 0, 0, 0);
            refreshingArea.setLayoutParams(params);
        }
    }

    /**
     * While prepared, one of these fires on every onMove: onPulledEnough when progress is at least
     * 1, otherwise onPulledShort. Both therefore repeat as the pull moves.
     */
    public interface PrepareRefreshListener {
        void onPulledEnough();
        void onPulledShort();
    }

    /**
     * onRefreshEnd can fire twice in one cycle, once from onComplete and again from onReset.
     */
    public interface RefreshStatusListener {
        void onRefreshStart();
        void onRefreshEnd();
    }

}
