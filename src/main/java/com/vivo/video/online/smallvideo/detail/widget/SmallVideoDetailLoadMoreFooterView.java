/*
 * Footer for a swipe-to-load list that shows pull, release, loading and result text as a load-more
 * gesture goes on, driven by SwipeToLoadLayout callbacks. In the Kaixinkan host the text is hidden
 * while idle, and a Lottie loading animation is shown during loading instead. After a load
 * completes, the result text fades out over dismissDuration ms, and onReset cancels the fade so
 * the next gesture starts fully visible. onFinishInflate has to run before the callbacks, because
 * they use the child views it looks up.
 */
package com.vivo.video.online.smallvideo.detail.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.RefreshConfig;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeToLoadLayout;
import com.vivo.video.online.R;

public class SmallVideoDetailLoadMoreFooterView extends FrameLayout
        implements SwipeToLoadLayout.LoadMoreFooterCallback, SwipeToLoadLayout.RefreshStateListener {

    private TextView loadMoreText;
    private LottieAnimationView loadingAnimationView;

    /**
     * Fade-out time in ms for the completion message. It is read when onComplete runs, so
     * setDismissDuration must be called before that.
     */
    private int dismissDuration = 500;

    /**
     * This is the pull distance at which the text switches from pull to release. It is evaluated
     * during construction, after the FrameLayout constructor, so resources are available.
     */
    private int footerHeight = getResources().
            getDimensionPixelOffset(R.dimen.small_video_detail_footer_view_height);

    public SmallVideoDetailLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public SmallVideoDetailLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallVideoDetailLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDismissDuration(int dismissDuration) {
        this.dismissDuration = dismissDuration;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        loadMoreText = (TextView) findViewById(R.id.load_more_text);
        loadMoreText.setVisibility(VISIBLE);
        loadingAnimationView = (LottieAnimationView) findViewById(R.id.load_more_footer_lottieview);
        // Loads the shared refresh animation; it is only played in the Kaixinkan branch of
        // onLoadMore.
        loadingAnimationView.setAnimation(RefreshConfig.getInstance().getRefreshJson());
        if (HostApp.isKaixinkan()) {
            loadMoreText.setVisibility(GONE);
        }
    }

    @Override
    public void onMove(int dragOffset, boolean reachTargetOffset,
                          boolean isDragging) {
        // Once the layout reports the target offset reached, the text is left untouched.
        if (reachTargetOffset) {
            return;
        }
        // Load-more drags arrive as negative offsets, so the offset is negated. With a 120 px
        // footer, an offset of -130 shows the release text and -80 shows the pull text.
        if (-dragOffset >= footerHeight) {
            loadMoreText.setText(R.string.load_more_footer_release);
        } else {
            loadMoreText.setText(R.string.load_more_footer_pull);
        }
    }

    @Override
    public void onAutoPrepare() {
    }

    @Override
    public void onPrepare() {
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onLoadMore() {
        if (HostApp.isKaixinkan()) {
            loadingAnimationView.setVisibility(VISIBLE);
            // RESTART makes each loop start again from the first frame instead of playing
            // backwards.
            loadingAnimationView.setRepeatMode(ValueAnimator.RESTART);
            loadingAnimationView.playAnimation();
        }
        loadMoreText.setText(R.string.load_more_footer_loading);
    }

    @Override
    public void onComplete(String msg) {
        if (HostApp.isKaixinkan()) {
            loadingAnimationView.setVisibility(GONE);
            loadMoreText.setVisibility(VISIBLE);
        }
        loadMoreText.setText(msg);
        // Alpha is reset to 1 before fading, so a message that arrives during an earlier fade
        // starts fully visible.
        loadMoreText.setAlpha(1);
        loadMoreText.animate().alpha(0).setDuration(dismissDuration).start();
    }

    @Override
    public void onReset() {
        if (HostApp.isKaixinkan()) {
            loadMoreText.setVisibility(GONE);
        }
        // Cancelling first stops a pending fade from pushing alpha back to 0 after this reset.
        loadMoreText.animate().cancel();
        loadMoreText.setAlpha(1);
    }
}
