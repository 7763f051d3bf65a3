/*
 * A pull-to-refresh header for SwipeToLoadLayout that switches an arrow, a text label, a loading
 * image and a progress bar through the refresh cycle. While the user drags, onPullProgress
 * compares the distance with a threshold taken from resources and flips the arrow and label once
 * per crossing. onRefresh starts the looping loading animation, and onComplete and onReset hide
 * the indicators again. The isArrowRotated flag is the shared state that keeps the up and down
 * rotations from replaying on every progress callback.
 */
package com.vivo.video.online.widget.imusicrefreshhead;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vivo.video.baselibrary.ui.view.refresh.SwipeToLoadLayout;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;

/**
 * 仿Twitter下拉样式
 */
public class MusicRefreshHeaderView extends FrameLayout implements SwipeToLoadLayout.RefreshHeaderCallback, SwipeToLoadLayout.RefreshStateListener {

    private TextView refreshText;
    private ImageView arrowView;
    /**
     * Set to true when the up-rotation starts, and back to false by the down-rotation, onComplete
     * and onReset.
     */
    private boolean isArrowRotated = false;
    private ImageView successView;
    private ImageView loadingView;
    private ProgressBar progressBar;
    /**
     * Read in a field initializer, which runs after the FrameLayout constructor, so getResources()
     * is already usable here.
     */
    private int pullThreshold = getResources().getDimensionPixelOffset(R.dimen.refresh_header_height_twitter);
    private Animation loadingAnimation;
    private Animation pullUpAnimation;
    private Animation pullDownAnimation;

    public MusicRefreshHeaderView(Context context) {
        this(context, null);
    }

    public MusicRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MusicRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        pullUpAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_up);
        pullDownAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate_down);
        loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The callbacks below use these views without null checks, so this header must be inflated
        // from a layout that holds all five ids.
        refreshText = (TextView) findViewById(R.id.tvRefresh);
        arrowView = (ImageView) findViewById(R.id.ivArrow);
        successView = (ImageView) findViewById(R.id.ivSuccess);
        loadingView = (ImageView) findViewById(R.id.loading);
        progressBar = (ProgressBar)findViewById(R.id.progressbar);
    }

    @Override
    public void onPrepare() {
        Log.d("TwitterRefreshHeader", "onPrepare()");
    }

    public void onPullProgress(int pullDistance, boolean isRelease, boolean isSuccess) {
        // Once released, nothing changes here; the refreshing and finished states come from
        // onRefresh and onComplete.
        if(!isRelease) {
            arrowView.setVisibility(VISIBLE);
            refreshText.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            successView.setVisibility(GONE);
            // With a threshold of 100 px, a distance of 120 shows the release label and starts the
            // up-rotation once, and 80 shows the pull label and rotates back if needed. Exactly
            // 100 matches neither branch, so the label and arrow stay as they were.
            if (pullDistance > pullThreshold) {
                refreshText.setText(ResourceUtils.getString7(R.string.pull_to_refresh_release_label));

                if(!isArrowRotated){
                    // Clearing first stops any unfinished down-rotation before the up-rotation
                    // begins.
                    arrowView.clearAnimation();
                    arrowView.startAnimation(pullUpAnimation);
                    isArrowRotated = true;
                }
            } else if (pullDistance < pullThreshold) {
                if(isArrowRotated){
                    arrowView.clearAnimation();
                    arrowView.startAnimation(pullDownAnimation);
                    isArrowRotated = false;
                }
                refreshText.setText(ResourceUtils.getString7(R.string.pull_to_refresh_pull_label));

            }
        }
    }

    @Override
    public void onRelease() {
        Log.d("TwitterRefreshHeader", "onRelease()");
    }

    public void onComplete() {

    }


    public void onReset() {
        isArrowRotated = false;
        successView.setVisibility(GONE);
        arrowView.clearAnimation();
        arrowView.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }

    @Override
    public void onRefresh() {
        successView.setVisibility(GONE);
        arrowView.clearAnimation();
        // INVISIBLE rather than GONE keeps the arrow's space in the layout while the loading image
        // spins.
        arrowView.setVisibility(INVISIBLE);
        loadingView.setVisibility(VISIBLE);
        refreshText.setText(ResourceUtils.getString7(R.string.pull_to_refresh_refreshing_label));
        loadingView.clearAnimation();
        loadingView.startAnimation(loadingAnimation);
    }

    @Override
    public void onComplete(String msg) {
        isArrowRotated = false;
        arrowView.clearAnimation();
        arrowView.setVisibility(GONE);
        loadingView.clearAnimation();
        loadingView.setVisibility(GONE);
        // The label is reset to the release text before being hidden, so it holds that text until
        // the next pull updates it.
        refreshText.setText(ResourceUtils.getString7(R.string.pull_to_refresh_release_label));
        refreshText.setVisibility(GONE);
        progressBar.setVisibility(GONE);
    }
}
