/*
 * Stacks three layers in a FrameLayout. At the bottom is a vertical strip holding a
 * status-bar-height view and a top-cropped tail image, above it a full-size paging RecyclerView,
 * and on top a capture ImageView used to fade out a snapshot after a jump. Paging is done by
 * VerticalSnapLayoutManager, which receives the adapter as its page listener along with the
 * drag-rate, fling, tail and first-page flags forwarded from here. When handleTouchEvent is on,
 * the layout intercepts an upward drag once the list cannot scroll further down, or any move while
 * the layout is already shifted. It then moves itself with setY between -500 and 0, and on release
 * settles at -animatorShowHeight or 0. The fields downRawY, downY, dragging and moveFlag carry
 * gesture state between onInterceptTouchEvent, onTouchEvent and setDisableTouchEvent.
 */
package com.vivo.news.base.ui.uikit;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.PathInterpolatorCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.StatusBarUtils;
import com.vivo.news.base.R;
import com.vivo.video.baselibrary.ui.view.StatusBarView;

public class VerticalSnapLayout extends FrameLayout {

    /**
     * This view is added before the RecyclerView, so it draws underneath the list.
     */
    private TopCropImageView tailView;

    public interface ScrollListener {
        void onScrolled2();
    }

    private StatusBarView statusBarView;
    private VerticalSnapLayoutManager layoutManager;
    private HorizontalNestRecyclerView recyclerView;
    private ScrollListener scrollListener;
    private ImageView captureImageView;
    private ObjectAnimator animator;

    /**
     * A pixel offset, compared against getY on release; 264 is the default.
     */
    private int animatorShowHeight = 264;
    private boolean dragging;
    /**
     * The value -1 means no gesture is in progress. It is reset on UP or CANCEL and set again on
     * DOWN in onInterceptTouchEvent.
     */
    private float downRawY = -1;
    private float downY = -1;
    private boolean handleTouchEvent = false;
    private boolean disableTouchEvent = false;
    /**
     * Once set, later MOVE events in the same gesture stop dragging the layout; it is cleared on
     * UP.
     */
    private boolean moveFlag = false;

    public VerticalSnapLayout(Context context) {
        super(context);

        initView();
    }

    public VerticalSnapLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public VerticalSnapLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.VERTICAL);
        {
            statusBarView = new StatusBarView(getContext());
            statusBarView.setBackgroundColor(ResourceUtils.getColor(R.color.hotnews_app_theme_color));
            // -1 is MATCH_PARENT; the height is the system status bar height.
            ll.addView(statusBarView, -1, StatusBarUtils.getStatusBarHeight());
            tailView = new TopCropImageView(getContext());
            tailView.setScaleType(ImageView.ScaleType.MATRIX);
            ll.addView(tailView, -1, -2);
        }
        // Child order sets the drawing order: this strip at the bottom, the list above it and the
        // capture image on top.
        addView(ll, -1, -2);

        recyclerView = new HorizontalNestRecyclerView(getContext());
        addView(recyclerView, -1, -1);
        captureImageView = new ImageView(getContext());
        addView(captureImageView, -1, -1);
        captureImageView.setVisibility(GONE);
        layoutManager = new VerticalSnapLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setCurrentPageNeedPreLoad(true);
        recyclerView.initAdapter();
        // Every list scroll is reported to scrollListener without dx or dy.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (scrollListener != null) {
                    scrollListener.onScrolled2();
                }
            }
        });
    }

    /**
     * Besides setting the tail image, this re-applies the status bar height to the status view and
     * creates layout params if it has none.
     */
    public void setTailViewBg(Bitmap bitmap) {
        if (tailView != null) {
            tailView.setImageBitmap(bitmap);
        }
        if (statusBarView != null) {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(-1, StatusBarUtils.getStatusBarHeight());
            }
            lp.height = StatusBarUtils.getStatusBarHeight();
            statusBarView.setLayoutParams(lp);
        }
    }

    public void clearTailView() {
        if (tailView != null) {
            tailView.setImageDrawable(null);
        }
    }

    public HorizontalNestRecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * The adapter also becomes the page listener. It must be set before the first child attaches,
     * because the manager calls the listener at that point.
     */
    public void setAdapter(SnapAdapter adapter) {
        recyclerView.setAdapter(adapter);
        layoutManager.setPageChangeListener(adapter);
    }

    /**
     * With useCapture, a snapshot covers the list while it jumps instantly to pos, then fades from
     * alpha 1 to 0 over 500 ms and is hidden and cleared at the end. In both branches
     * currentPosition is set to pos directly, so getCurrentPosition reflects the jump at once.
     */
    public void showCaptureAndScroll(int pos, boolean useCapture, Bitmap captureBmp) {
        if(null == layoutManager) {
            return;
        }
        if (useCapture) {
            captureImageView.setVisibility(VISIBLE);
            // getCapture returns null when the current page has no view holder, and the overlay
            // then shows nothing.
            captureImageView.setImageBitmap(captureBmp == null ? getCapture() : captureBmp);
            layoutManager.scrollToPositionWithOffset(pos, 0);
            final ObjectAnimator animator = ObjectAnimator.ofFloat(captureImageView, "alpha",
                    new float[]{1f, 0f});
            animator.setInterpolator(PathInterpolatorCompat.create(0.25f, 0.1f, 0.25f, 1f));
            animator.setDuration(500);
            animator.start();
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    captureImageView.setVisibility(GONE);
                    captureImageView.setImageDrawable(null);
                }
            });
        } else {
            layoutManager.scrollToPositionWithOffset(pos, 0);
        }
        layoutManager.setCurrentPosition(pos);
    }

    public void smoothScrollTo(int pos) {
        if (recyclerView == null) {
            return;
        }
        recyclerView.smoothScrollToPosition(pos);
    }

    public int getCurrentPosition() {
        return layoutManager.getCurrentPosition();
    }

    public RecyclerView.ViewHolder getCurrentViewHolder() {
        return recyclerView.findViewHolderForLayoutPosition(layoutManager.getCurrentPosition());
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Negative when the finger has moved up since DOWN.
                float dy = ev.getRawY() - downRawY;
                if (handleTouchEvent) {
                    // An upward drag while the list is at its end is taken from the list so the
                    // whole layout can move. Asking ancestors not to intercept keeps the gesture
                    // here.
                    if (dy < 0 && !recyclerView.canScrollVertically(1)) {
                        requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                    // Once the layout is already shifted, every move belongs to this layout until
                    // it returns to 0.
                    if (getY() != 0) {
                        requestDisallowInterceptTouchEvent(true);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                downRawY = ev.getRawY();
                downY = getY();
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean canScrollUp() {
        return recyclerView != null && recyclerView.canScrollVertically(-1);
    }

    public boolean canScrollDown() {
        return recyclerView != null && recyclerView.canScrollVertically(1);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, events are consumed without moving anything. A MOVE still sets moveFlag,
        // so a gesture that began while disabled cannot start dragging after it is re-enabled.
        if (disableTouchEvent) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                moveFlag = true;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                moveFlag = false;
            }
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                downRawY = -1;
                downY = -1;
                moveFlag = false;
                if (dragging) {
                    float targetY;
                    float dy = getY();
                    // Example with the default 264: a release at Y -300 is below -264, so the
                    // layout settles at -264; a release at -100 springs back to 0.
                    if (dy < -animatorShowHeight) {
                        targetY = -animatorShowHeight;
                    } else {
                        targetY = 0;
                    }
                    // The animator is kept in a field so that setDisableTouchEvent can cancel it.
                    animator = ObjectAnimator.ofFloat(this, "Y", getY(), targetY);
                    animator.setDuration(100);
                    animator.start();
                    dragging = false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (moveFlag) {
                    dragging = false;
                } else {
                    dragging = true;
                    // New Y = start Y + finger travel. Example: starting at 0, a 600 px upward
                    // move gives -600, which is clamped to -500; any downward travel past the
                    // start is clamped to 0.
                    float targetY = event.getRawY() - downRawY + downY;
                    if (targetY < -500) {
                        targetY = -500;
                    }
                    if (targetY > 0) {
                        targetY = 0;
                    }
                    setY(targetY);
                }
                break;
        }
        return true;
    }

    public void setDragRate(float dragRate) {
        if (null == layoutManager) {
            return;
        }
        layoutManager.setDragRate(dragRate);
    }

    public void setIsFling(boolean isFling) {
        if (null == layoutManager) {
            return;
        }
        layoutManager.setFling(isFling);
    }

    public void setHasTailView(boolean hasTailView) {
        if (null == layoutManager) {
            return;
        }
        layoutManager.setHasTailView(hasTailView);
        recyclerView.setHasTailView(hasTailView);
    }

    public void setFirstPageHasSelected(boolean hasSelected) {
        if (null == layoutManager) {
            return;
        }
        layoutManager.setFirstPageHasSelected(hasSelected);
    }

    public void setIRecyclerViewScroll(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setHandleTouchEvent(boolean isHandleTouchEvent) {
        handleTouchEvent = isHandleTouchEvent;
    }

    /**
     * Cancelling the settle animation leaves the layout at its current Y. Re-enabling during a
     * drag sets moveFlag so the rest of that gesture does not move it.
     */
    public void setDisableTouchEvent(boolean disableTouch) {
        if (animator != null) {
            animator.cancel();
        }
        if (!disableTouch && dragging) {
            moveFlag = true;
        }
        disableTouchEvent = disableTouch;
    }

    public void setAnimatorShowHeight(int animatorShowHeight) {
        this.animatorShowHeight = animatorShowHeight;
    }

    private Bitmap getCapture() {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(getCurrentPosition());

        if (holder == null) {
            return null;
        }

        // The bitmap is ARGB_8888 at the list's measured size, and the whole RecyclerView is drawn
        // into it. The canvas is detached afterwards so it holds no reference to the bitmap.
        Bitmap b = Bitmap.createBitmap(recyclerView.getMeasuredWidth(), recyclerView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas();
        c.setBitmap(b);
        recyclerView.draw(c);
        c.setBitmap(null);
        return b;
    }

}
