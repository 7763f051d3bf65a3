/*
 * Pull-to-refresh header that, during a drag, draws a circle that grows and fades in behind a
 * Material progress spinner, then spins the spinner while refreshing. onMove turns the drag offset
 * into pullFraction, circleAlpha, circleRadius and spinnerOffset, and onDraw reads those fields to
 * paint the circle, scale the canvas and set the spinner's rotation. onRelease starts the spinner
 * animation, and onComplete stops the circle from being drawn. onReset stops the spinner and
 * re-arms drawing for the next pull. onFinishInflate creates the paint and drawable that onDraw
 * and onMove use, so it must run before them.
 */
package com.vivo.video.online.smallvideo.detail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.refresh.MaterialProgressDrawable;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeToLoadLayout;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.R;

public class SmallVideoDetailRefreshHeaderView extends FrameLayout implements SwipeToLoadLayout.RefreshHeaderCallback,
        SwipeToLoadLayout.RefreshStateListener {

    /**
     * Radius range in px. The circle grows from minRadius at the start of a pull to maxRadius at
     * the full target height.
     */
    private int minRadius = ResourceUtils.getDimensionOffset(R.dimen.small_video_detail_refresh_header_circle_radius_min);
    private int maxRadius = ResourceUtils.getDimensionOffset(R.dimen.small_video_detail_refresh_header_circle_radius_max);

    private float circleRadius = 0;
    private float centerX;
    private float centerY;

    private Paint circlePaint;
    private View refreshingArea;
    private ImageView refreshImage;
    private MaterialProgressDrawable progressDrawable;
    /**
     * Alpha from 0 to 255, shared by the circle paint and the spinner drawable in onDraw.
     */
    private int circleAlpha = 0;

    /**
     * Drag progress from 0 to 1, relative to the header height plus its vertical margins.
     */
    private float pullFraction = 0;

    private boolean refreshComplete;

    private MarginLayoutParams layoutParams;
    /**
     * Input for the spinner's rotation. It equals pullFraction below the target height, and beyond
     * it the fractional part of the drag ratio.
     */
    private float spinnerOffset = 0;

    public SmallVideoDetailRefreshHeaderView(Context context) {
        this(context, null);
    }

    public SmallVideoDetailRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallVideoDetailRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // FrameLayout skips onDraw by default; clearing this flag lets the circle be drawn.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!refreshComplete) {
            circlePaint.setAlpha(circleAlpha);
            canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);
            // The canvas is not restored here, so this scale applies to whatever is drawn on it
            // afterwards. A radius at half of maxRadius gives a scale of 0.5.
            canvas.scale(circleRadius / maxRadius, circleRadius / maxRadius, centerX, centerY);
            progressDrawable.setAlpha(circleAlpha);
            // While the spinner animates it controls its own rotation; otherwise the drag position
            // sets it.
            if (!progressDrawable.isAnimating()) {
                progressDrawable.setProgressRotation(spinnerOffset);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        refreshingArea = findViewById(R.id.refreshing_area);
        refreshImage = (ImageView) findViewById(R.id.refresh_content_image);
        progressDrawable = new MaterialProgressDrawable(getContext(), this);
        progressDrawable.setColorSchemeColors(new int[] {
                getContext().getResources().getColor(R.color.small_video_detail_undercarriage_bg)
        });
        // Width and height are both maxRadius; the bounds set next come from the resulting
        // intrinsic size.
        progressDrawable.setSizeParameters(maxRadius, maxRadius, 11.5d, 3d, 12f, 6f);
        progressDrawable.setBounds(0, 0, progressDrawable.getIntrinsicWidth(), progressDrawable.getIntrinsicHeight());
        // The arc starts out covering 0 to 0.8 of the circle, and onReset restores the same trim.
        progressDrawable.setStartEndTrim(0f, 0.8f);
        progressDrawable.setArrowScale(0.8f);
        refreshImage.setImageDrawable(progressDrawable);

        circlePaint = new Paint();
        circlePaint.setColor(getContext().getResources().getColor(R.color.small_video_detail_refresh_circle_color));
        circlePaint.setAntiAlias(true);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = getWidth() / 2.0f;
        // The circle's center is the middle of the view, recomputed on every size change.
        centerY = getHeight() / 2.0f;

        // Cached for onMove. Until the first size change it is null, and the margins are left out
        // of the target height.
        layoutParams = (MarginLayoutParams) getLayoutParams();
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
        Logger.debug("RefreshHeaderView", "onPrepare: ");
        setRefreshingAreaVisible(true);
    }

    @Override
    public void onPrepare() {
        Logger.debug("RefreshHeaderView", "onPrepare: ");
        setRefreshingAreaVisible(true);
    }

    @Override
    public void onMove(int dragOffset, boolean reachTargetOffset, boolean isDragging) {

        // A zero offset while still dragging keeps the spinner running and only redraws, leaving
        // the circle state as it was.
        if (!reachTargetOffset && isDragging && dragOffset == 0) {
            if (!progressDrawable.isRunning()) {
                startSpinnerAnimation();
            }
            postInvalidate();
            return;
        } else if (!reachTargetOffset && !isDragging) {
            progressDrawable.showArrow(true);
        }

        int targetHeight;
        if (layoutParams != null) {
            targetHeight = getHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
        } else {
            targetHeight = getHeight();
        }
        // Below the header height the circle grows and fades in; beyond it only the spinner keeps turning
        if (!reachTargetOffset && dragOffset < targetHeight) {
            // With a target of 200 and an offset of 50, the fraction is 0.25, alpha is (int)(255 *
            // 0.25 * 0.7) = 44, and the radius is a quarter of the way from minRadius to
            // maxRadius.
            pullFraction = (float) dragOffset / targetHeight;
            spinnerOffset = pullFraction;
            circleAlpha = (int) (255 * pullFraction * 0.7f);
            circleRadius = (maxRadius - minRadius) * pullFraction + minRadius;
            postInvalidate();
        } else if (!reachTargetOffset && dragOffset >= targetHeight) {
            // An offset of 300 over a target of 200 gives 1.5, and dropping the integer part
            // leaves 0.5, so the rotation wraps every further header height. Alpha jumps to 255
            // here, up from at most 178 below the target.
            spinnerOffset = (float) dragOffset / targetHeight;
            spinnerOffset -= (int) spinnerOffset;
            pullFraction = 1.0f;
            circleAlpha = (int) (255 * pullFraction);
            circleRadius = (maxRadius - minRadius) * pullFraction + minRadius;
            postInvalidate();
        }
    }

    @Override
    public void onRelease() {
        Logger.debug("RefreshHeaderView", "onRelease: ");
        startSpinnerAnimation();
    }

    @Override
    public void onComplete(String msg) {
        Logger.debug("RefreshHeaderView", "onComplete: ");
        // This only stops onDraw from painting the circle; the spinner is not stopped here,
        // onReset does that.
        refreshComplete = true;
    }

    @Override
    public void onReset() {
        Logger.debug("RefreshHeaderView", "onReset: ");
        // alpha, radius and spinnerOffset keep their last values until the next onMove recomputes
        // them.
        progressDrawable.stop();
        setRefreshingAreaVisible(true);
        refreshComplete = false;
        pullFraction = 0;
        progressDrawable.setStartEndTrim(0, 0.8f /* endTrim */);
    }

    private void startSpinnerAnimation() {
        // Full opacity and a hidden arrow make the running spinner visible however far the drag
        // got.
        progressDrawable.setAlpha(255);
        progressDrawable.showArrow(false);
        progressDrawable.start();
    }
}
