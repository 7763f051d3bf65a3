/*
 * Implements pull-to-refresh over a ListView: when the list is at its top, dragging down scrolls
 * the whole layout to expose a header holding an arrow, a progress image and a description.
 * onInterceptTouchEvent takes over downward drags at the top, onTouchEvent turns the drag into a
 * scroll target and a status, and updateHeaderView changes the header views only when the status
 * changes. Releasing past the header height switches to refreshing, keeps the header shown and
 * calls the RefreshListener, while releasing earlier springs back. The layout stays refreshing
 * until resetState is called, and onTouchEvent consumes nothing until setCanRefresh(true).
 */
package com.vivo.news.mine.message.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.mine.R;

public class RefreshableLayout extends LinearLayout {

    public interface RefreshListener {
        void onRefresh();
    }

    private ListView listView;
    private View headerView;
    private TextView descriptionView;
    private ImageView progressBar;
    private ImageView arrowView;
    private RefreshListener refreshListener;
    /**
     * Negative header height in pixels, for example -120 for a 120 px header; scrolling to this
     * value exposes the whole header.
     */
    private int headerHeight;
    // 0: pulling, 1: release to refresh, 2: refreshing, 3: idle
    private int currentStatus = 3;
    /**
     * Status at the last header update; updateHeaderView compares against it to skip redundant
     * view changes.
     */
    private int lastStatus = currentStatus;
    private float downY;
    private float currentY;
    private boolean canRefresh;

    /**
     * Its final Y is the layout's resting target offset; 0 hides the header.
     */
    private final Scroller scroller;
    private Animation rotateAnimation;


    public RefreshableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The loading spin is restarted by RepeatingAnimationListener each time it ends, so it
        // loops until clearAnimation is called.
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.hotnews_anim_rotate_refresh_new);
        rotateAnimation.setAnimationListener(new RepeatingAnimationListener());
        scroller = new Scroller(context);
    }


    public void setCanRefresh(boolean refresh) {
        canRefresh = refresh;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The inflated layout must contain the pull_to_refresh_head header with progress_bar,
        // arrow and description children, plus a ListView with id list_category; without the
        // header the next line throws a NullPointerException.
        headerView = findViewById(R.id.pull_to_refresh_head);
        progressBar = (ImageView) headerView.findViewById(R.id.progress_bar);
        arrowView = (ImageView) headerView.findViewById(R.id.arrow);
        descriptionView = (TextView) headerView.findViewById(R.id.description);

        listView = (ListView) findViewById(R.id.list_category);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getHeight reports the size from the last layout pass, so this is 0 until the header has
        // been laid out once; it is updated on every measure.
        headerHeight = -headerView.getHeight();
        HotNewsLog.logVerbose("RefreshableLayout", "mHeader height init:" + headerHeight);
    }

    protected void startSmoothScroll(int dx, int dy) {
        // dx is ignored; the animation starts at the previous final Y and moves by dy over 500 ms,
        // and invalidate leads to computeScroll.
        scroller.startScroll(0, scroller.getFinalY(), 0, dy, 500);
        invalidate();
    }

    protected void resetOverScroll(int dx, int dy) {
        scroller.getFinalX();

        // Converts an absolute target to a delta: a final Y of -60 and a target of -120 gives a
        // run from -60 by -60.
        startSmoothScroll(0, dy - scroller.getFinalY());
    }

    //  处理scrolLayout的滑动
    @Override
    public void computeScroll() {
        // Applies each animation frame and posts another until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // List in the middle: not intercepted, and downY keeps following the finger so a pull
        // starting at the top edge is measured from there.
        if (canListScrollUp() && canListScrollDown()) {
            HotNewsLog.logVerbose("RefreshableLayout", "onintercepttouchevent, listview in middle,return");
            downY = ev.getRawY();
            return super.onInterceptTouchEvent(ev);
        }

        switch(ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                return false;
            case MotionEvent.ACTION_MOVE:
                currentY = ev.getRawY();
                // move down
                if (currentY - downY > 0) {
                    // Only downward drags with the list at its top are taken over; upward drags
                    // fall through to the default handling.
                    if (canListScrollUp()) {
                        HotNewsLog.logVerbose("RefreshableLayout", "onintercepyttouchevent, not intercept up");
                    } else {
                        HotNewsLog.logVerbose("RefreshableLayout", "onintercepttouchevent, intercept up");
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With refreshing disabled nothing is consumed here, so the gesture goes elsewhere.
        if (!canRefresh) {
            return false;
        }
        if (canListScrollUp() && canListScrollDown()) {
            HotNewsLog.logVerbose("RefreshableLayout", "ontouch, in middle");
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getRawY();
                // Down falls through to the final return true, keeping the rest of the gesture
                // here.
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = event.getRawY();
                int offset = (int)(currentY - downY);
                // Upward or zero movement is left unconsumed; only pulling down moves the header.
                if (offset <= 0) {
                    return false;
                }
                // During a refresh (status 2) drags are ignored until resetState runs.
                if (currentStatus != 2) {
                    // Half the pull is compared with the header height: with a 120 px header, a
                    // 200 px pull gives 100 and stays pulling (0), while 240 px gives 120 and
                    // becomes release-to-refresh (1); offset / 2 is integer division.
                    if (offset / 2 >= -headerHeight) {
                        currentStatus = 1;
                    } else {
                        currentStatus = 0;
                    }
                    HotNewsLog.logVerbose("RefreshableLayout", "ACTION_MOVE  mCurrentStatus" + currentStatus);
                    // The layout follows half the pull, so a 240 px pull scrolls to -120.
                    resetOverScroll(0, -(offset / 2));
                    updateHeaderView();
                    // Recorded after updateHeaderView so the next move only changes the header on
                    // a status change.
                    lastStatus = currentStatus;
                    return true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            default:
                // Release from release-to-refresh starts refreshing and release while pulling
                // scrolls back to 0; while refreshing or idle the position is left as it is.
                if (currentStatus == 1) {
                    startRefresh();
                } else if (currentStatus == 0) {
                    restorePosition();
                }
                updateHeaderView();
                lastStatus = currentStatus;
                return true;

        }
        return true;
    }

    public void setOnRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Returns to idle, stops the loading spin and scrolls the header out of view; this is the only
     * way out of the refreshing status.
     */
    public void resetState() {
        currentStatus = 3;

        progressBar.clearAnimation();
        restorePosition();
    }

    private void updateHeaderView() {
        // Views change only on a status transition, so repeated moves within one status do not
        // restart the arrow animation; status 3 changes nothing here.
        if (lastStatus != currentStatus) {
            if (currentStatus == 0) {
                descriptionView.setText(getResources().getString(R.string.hotnews_pull_down_fresh));
                arrowView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                rotateArrow();

            } else if (currentStatus == 1){
                descriptionView.setText(getResources().getString(R.string.hotnews_pull_up_fresh));
                arrowView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                rotateArrow();
            } else if (currentStatus == 2){
                descriptionView.setText(getResources().getString(R.string.hotnews_pull_down_fresh_loading));

                // Any earlier spin is cleared before the loading drawable is set and the looping
                // rotation started, and the arrow's held rotation is cleared before it is hidden.
                progressBar.clearAnimation();
                progressBar.setImageDrawable(getResources().getDrawable(R.drawable.my_msg_refresh_pull_loading));
                progressBar.startAnimation(rotateAnimation);
                progressBar.setVisibility(View.VISIBLE);
                arrowView.clearAnimation();
                arrowView.setVisibility(View.GONE);
            }
        }

        // The tint and text color are reapplied on every call, whether or not the status changed.
        applyTheme();
    }

    private void applyTheme() {
        if (arrowView != null) {
            arrowView.setImageDrawable(ViewUtils.getTintedDrawable(R.drawable.my_msg_refresh_pull_down,
                    getResources().getColor(R.color.message_refresh_text_color)));
        }
        if (descriptionView != null) {
            descriptionView.setTextColor(getResources().getColor(R.color.message_refresh_text_color));
        }
        if (headerView != null) {
            // #00000000 is fully transparent ARGB, so the header shows whatever is behind it.
            headerView.setBackgroundColor(Color.parseColor("#00000000"));
        }

    }

    private void rotateArrow() {
        // The pivot is the arrow's centre in its own pixels, for example 24, 24 for a 48 px icon.
        float pivotX = arrowView.getWidth() / 2f;
        float pivotY = arrowView.getHeight() / 2f;
        float fromDegrees = 0f;
        float toDegrees = 0f;
        // Pulling turns the arrow from 180 to 360 degrees and release-to-refresh from 0 to 180;
        // fillAfter keeps the end angle, so the arrow flips each time the pull crosses the
        // threshold.
        if (currentStatus == 0) {
            fromDegrees = 180f;
            toDegrees = 360f;
        } else if (currentStatus == 1) {
            fromDegrees = 0.0f;
            toDegrees = 180f;
        }
        RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,pivotX, pivotY);
        animation.setDuration(100);
        animation.setFillAfter(true);
        arrowView.startAnimation(animation);
    }

    private void startRefresh() {
        currentStatus = 2;
        // Scrolling to headerHeight keeps the header fully shown while the listener runs.
        resetOverScroll(0, headerHeight);
        if (refreshListener  != null) {
            refreshListener.onRefresh();
        }
    }

    private void restorePosition() {
        resetOverScroll(0, 0);
    }

    private boolean canListScrollUp() {
        if (listView != null) {
            // canScrollList(-1) is true when the list is not at its top.
            return listView.canScrollList(-1);
        }
        return false;
    }

    private boolean canListScrollDown() {
        if (listView != null) {
            return listView.canScrollList(1);
        }
        return false;
    }

    private class RepeatingAnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Resetting and starting again makes the animation loop, with a fresh listener
            // attached each round.
            animation.reset();
            animation.setAnimationListener(new RepeatingAnimationListener());
            animation.start();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

}
