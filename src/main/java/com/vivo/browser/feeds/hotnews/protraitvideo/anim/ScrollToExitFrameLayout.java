/*
 * Lets the user drag its first child to dismiss a portrait video page, and animates the page in
 * from, and back out to, an anchor rectangle shared through AnchorDataManager. applySceneType must
 * run once the layout is inflated: it finds the list, hides it and chooses an opaque or a
 * transparent start, and playEnterAnimation then grows the list from the anchor height while
 * fading the page in. onInterceptTouchEvent records the finger-down point and takes over moves the
 * list cannot scroll; onTouchEvent then translates and shrinks the child through
 * updateDragTransform. On release the child either springs back through animateRelease or leaves
 * through playExitAnimation. touchState is shared by all of these, and while a spring-back, enter
 * or exit animation runs, new down and move events are swallowed.
 */
package com.vivo.browser.feeds.hotnews.protraitvideo.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.content.common.baseutils.ViewUtils;
import com.vivo.content.common.baseutils.NetworkUtilities;

/**
 * Desc: 侧滑返回的FrameLayout
 */
public class ScrollToExitFrameLayout extends FrameLayout {
    private static final String TAG = "ScrollToExitFrameLayout";

    /**
     * Set by applySceneType from the inflated layout; it stays null before that call or when the
     * id is absent, and the enter and exit animations skip their work while it is null.
     */
    private RecyclerView recyclerView;
    /**
     * Set only when the list uses a LinearLayoutManager; without it isAtListTop returns false,
     * which sends the exit to the plain fade.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Holds one of the TOUCH_STATE_* values; in BACKING, ENTER or EXIT the touch handlers consume
     * down and move events and leave the down position untouched.
     */
    private int touchState = TOUCH_STATE_NONE;
    private VelocityTracker velocityTracker;
    /**
     * Raw screen coordinates where the gesture started; every drag offset and every spring-back
     * target is measured from them, and they are reset to 0 when a spring-back finishes.
     */
    private float downRawX, downRawY;
    /**
     * Both views are looked up only during an exit in scenes 3 or 4, and they stay cached in these
     * fields afterwards.
     */
    private View guideGroup;
    private View mobileNetArea;

    /**
     * Background alpha captured when the anchored exit starts, so that exit fade continues from
     * the drag's translucency instead of jumping.
     */
    private int savedBackgroundAlpha = 0;
    /**
     * Set by applySceneType and overwritten in playExitAnimation from playback and network state;
     * the log texts name 1 as black cover, 5 as network error and 6 as small video cover.
     */
    private int sceneType;
    private ScrollToExitCallback callback;

    //动画expect值
    private AnchorData anchorData;

    private static final int TOUCH_STATE_NONE = 0;// 没有滑动
    private static final int TOUCH_STATE_SCROLL = 1;// 拖动中
    private static final int TOUCH_STATE_BACKING = 2;// 回弹中
    private static final int TOUCH_STATE_EXIT = 3;// 退场中
    private static final int TOUCH_STATE_ENTER = 4;// 进场中

    // 判断触摸状态的临界值
    private static final int DISTANCE_TO_START_SCROLLING = 10;

    public ScrollToExitFrameLayout(@NonNull Context context) {
        super(context);
    }

    public ScrollToExitFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollToExitFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The callback may stay null; every use checks for null, so without one drags are never
     * blocked and exit completion is not reported.
     */
    public void setCallBack(ScrollToExitCallback c) {
        callback = c;
    }

    /**
     * Needs the children to be inflated, because it looks up the list and the first child; the
     * list is hidden here and shown at once only in the opaque branch, otherwise
     * playEnterAnimation reveals it.
     */
    public void applySceneType(@PortraitVideoAnimScene.Scene int sceneType) {
        recyclerView = findViewById(R.id.protrait_video_list_wrapper);
        if (recyclerView != null) {
            recyclerView.setVisibility(GONE);
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            }
        }

        this.sceneType = sceneType;
        // 黑屏态
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || sceneType == 1
                || sceneType == 5 || sceneType == 6
                || sceneType == 7) {
            // Scenes 1, 5, 6 and 7, and any device below API 23, start opaque with the list
            // visible, so the page appears with no fade-in.
            setBackgroundColor(0xFF000000);
            getCurrentShowView().setBackgroundColor(0xFF000000);
            if (recyclerView != null) {
                recyclerView.setVisibility(VISIBLE);
            }
        } else {
            // Other scenes start fully transparent, and playEnterAnimation later raises the
            // background and child alpha from this zero start.
            setBackgroundColor(0x0);
            getCurrentShowView().setBackgroundColor(0x0);
            getCurrentShowView().setAlpha(0);
        }
    }

    /**
     * Decides whether a gesture belongs to the list or to drag-to-exit; the down position recorded
     * here is the origin that every move check compares against.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float moveY = ev.getRawY() - downRawY;
                int moveX = Math.abs((int) (ev.getRawX() - downRawX));
                // A mostly vertical move that the list can still scroll in its direction (finger
                // up with content below, finger down with content above) gets the default
                // handling, so the list scrolls.
                if (Math.abs(moveY) > Math.abs(moveX) && recyclerView != null) {
                    boolean canScrollDown = moveY <= 0 && recyclerView.canScrollVertically(1);
                    boolean canScrollUp = moveY >= 0 && recyclerView.canScrollVertically(-1);
                    //正常的纵向滑动事件，允许父布局拦截
                    if (canScrollUp || canScrollDown) {
                        return super.onInterceptTouchEvent(ev);
                    }
                }
                // Any other move beyond 10 px on either axis is intercepted, but onTouchEvent
                // starts a drag only for moves to the right or downward.
                if (Math.abs(moveY) > DISTANCE_TO_START_SCROLLING || Math.abs(moveX) > DISTANCE_TO_START_SCROLLING) {
                    //滑动返回事件，拦截事件
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // The origin stays frozen while an animation runs, because the spring-back
                // listeners read downRawX and downRawY on every frame.
                if (touchState != TOUCH_STATE_BACKING && touchState != TOUCH_STATE_ENTER && touchState != TOUCH_STATE_EXIT) {
                    downRawX = ev.getRawX();
                    downRawY = ev.getRawY();
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Asks the ancestors, on every event that reaches this view, not to intercept, so enclosing
     * scrolling views do not take over the gesture.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true from the down event on, so this view receives the rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming the down during an animation keeps the gesture here but makes it do
                // nothing.
                if (touchState == TOUCH_STATE_BACKING || touchState == TOUCH_STATE_ENTER || touchState == TOUCH_STATE_EXIT) {
                    return true; //正在动画过程中，拦截手指按下事件
                }
                //记录手指启动位置
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                trackVelocity(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_STATE_BACKING || touchState == TOUCH_STATE_ENTER || touchState == TOUCH_STATE_EXIT) {
                    return true; //正在动画过程中
                }
                trackVelocity(event);

                //位移的水平和垂直距离
                int dx = (int) (event.getRawX() - downRawX);
                int dy = (int) (event.getRawY() - downRawY);

                //上下
                if (!isDragBlocked() && ((Math.abs(dy) > Math.abs(dx) && dy > DISTANCE_TO_START_SCROLLING) || touchState == TOUCH_STATE_SCROLL)) {
                    // A drag starts on a downward move that is more vertical than horizontal and
                    // longer than 10 px, for example dx=4 and dy=12. Once the state is SCROLL,
                    // every later move keeps dragging in any direction unless the callback blocks
                    // drags.
                    touchState = TOUCH_STATE_SCROLL;
                    updateDragTransform(event.getRawX(), event.getRawY());
                    return true;
                }
                //左右
                if (!isDragBlocked() && ((Math.abs(dx) > Math.abs(dy) && dx > DISTANCE_TO_START_SCROLLING) || touchState == TOUCH_STATE_SCROLL)) {
                    // The same start rule applies to rightward moves, for example dx=15 and dy=3;
                    // leftward or upward motion never starts a drag.
                    touchState = TOUCH_STATE_SCROLL;
                    updateDragTransform(event.getRawX(), event.getRawY());
                    return true;
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Taps and gestures that never became a drag get the default handling, with no
                // animation.
                if (touchState != TOUCH_STATE_SCROLL) {
                    return super.onTouchEvent(event);
                }
                //松手之前的最后位置
                float releaseX = event.getRawX();
                float releaseY = event.getRawY();
                //释放速度追踪
                getVelocityAndRelease();
                //缩放小于0.9时退出，否则回弹
                if (getCurrentShowView().getScaleX() < 0.9f) {
                    // The scale comes from the last move; below 0.9 the finger has travelled more
                    // than a tenth of the child's diagonal. On a 1080x1920 view, with a diagonal
                    // of about 2203 px, that is about 220 px.
                    playExitAnimation();
                } else {
                    animateRelease(releaseX, releaseY);
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Polled on every move event and once during exit, so the answer may change in the middle of a
     * gesture.
     */
    private boolean isDragBlocked() {
        if(callback != null) {
            return callback.shouldBlockDrag();
        }
        return false;
    }

    /**
     * 回弹动画<br/>
     * 上下滑动优先于左右滑动<br/>
     */
    private void animateRelease(final float x, final float y) {
        // Touch stays blocked until the spring-back reaches the origin; the final-frame check
        // below, or the no-offset branch, returns the state to NONE.
        touchState = TOUCH_STATE_BACKING;
        //纵向优先，则按纵坐标回弹
        if (y != downRawY) {
            // y animates back to the origin and x follows the same fraction, so the view returns
            // along a straight line. For a release at (100, 300) from origin (0, 0), y=150 gives a
            // ratio of 0.5 and x=50.
            ValueAnimator moveYAni = ValueAnimator.ofFloat(y, downRawY);
            moveYAni.setDuration(300);
            moveYAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float tmpY = (float)animation.getAnimatedValue();
                    float xRadio = (tmpY - downRawY) / (y - downRawY);
                    float tmpX = downRawX + (x - downRawX) * xRadio;
                    updateDragTransform(tmpX, tmpY);
                    // On the frame that reaches downRawY the ratio is 0, so the view is already
                    // back at zero offset and scale 1 when the origin and state are reset.
                    if (tmpY == downRawY) {
                        downRawY = downRawX = 0;
                        touchState = TOUCH_STATE_NONE;
                    }
                }
            });
            moveYAni.start();
        } else if (x != downRawX) {
            //纵向复位后再横向
            ValueAnimator moveXAni = ValueAnimator.ofFloat(x, downRawX);
            // This branch runs only when the release y equals the origin y, where the y-based
            // ratio would divide by zero, so x drives the animation instead.
            moveXAni.setDuration(300);
            moveXAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float tmpX = (float)animation.getAnimatedValue();
                    float yRadio = (tmpX - downRawX) / (x - downRawX);
                    float tmpY = downRawY + (y - downRawY) * yRadio;
                    updateDragTransform(tmpX, tmpY);
                    if (tmpX == downRawX) {
                        downRawY = downRawX = 0;
                        touchState = TOUCH_STATE_NONE;
                    }
                }
            });
            moveXAni.start();
        } else {
            // With no offset there is nothing to animate, so only the reset is done.
            downRawY = downRawX = 0;
            touchState = TOUCH_STATE_NONE;
        }
    }

    public void playEnterAnimation() {
        // ENTER blocks touch from the start, and each early return below puts the state back to
        // NONE.
        touchState = TOUCH_STATE_ENTER;
        // Caches the shared anchor, which playExitAnimation later shrinks the page back to; if
        // nothing has been stored yet, this is null and the animation is skipped.
        anchorData = AnchorDataManager.getInstance().getAnchorData();
        final View showView = getCurrentShowView();
        // Without an anchor or a list, the page is made opaque and shown at once.
        if (anchorData == null || recyclerView == null) {
            touchState = TOUCH_STATE_NONE;
            LogUtils2.warn(TAG, "no anchorData, do not perform enter animator.");
            setBackgroundColor(0xFF000000);
            showView.setBackgroundColor(0xFF000000);
            if (recyclerView != null) {
                recyclerView.setVisibility(VISIBLE);
            }
            return;
        }

        //锚点高度作为起始高度
        final int fromHeight = anchorData.endHeight;

        // Scenes 1, 5 and 6 were already made opaque by applySceneType, so only the list is
        // revealed; other scenes go on to the animation.
        if (sceneType == 1) {
            touchState = TOUCH_STATE_NONE;
            LogUtils2.warn(TAG, "black cover, do not perform enter animator.");
            recyclerView.setVisibility(VISIBLE);
            return;
        } else if (sceneType == 5) {
            touchState = TOUCH_STATE_NONE;
            LogUtils2.warn(TAG, "network error, do not perform enter animator.");
            recyclerView.setVisibility(VISIBLE);
            return;
        } else if (sceneType == 6) {
            touchState = TOUCH_STATE_NONE;
            LogUtils2.warn(TAG, "small video cover enter, do not perform enter animator.");
            recyclerView.setVisibility(VISIBLE);
            return;
        }

        //起始位置
        final int yFrom = fromHeight;
        //结束位置
        final int toHeight = showView.getHeight();
        // Only the list height animates, from the anchor height to the child's height; the
        // anchor's x, y and width are not used on enter.
        final int toScaleY = showView.getHeight();
        if (yFrom != toScaleY) {
            // The black background starts at alpha 0 and rises with the progress, together with
            // the child's alpha, which applySceneType set to 0.
            setBackgroundColor(0xFF000000);
            getBackground().setAlpha(0);
            ValueAnimator moveYAni = ValueAnimator.ofFloat(yFrom, toScaleY);
            moveYAni.setDuration(300);
            moveYAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // yRadio runs from 0 to 1. With an anchor height of 400 and a child height of
                    // 2000, the value 1200 gives a ratio of 0.5, a list height of 1200 px and a
                    // background alpha of 127.
                    float tmpY = (float) animation.getAnimatedValue();
                    //滑动比例
                    float yRadio = Math.abs(((yFrom - tmpY) / (float)(yFrom - toScaleY)));
                    //高度
                    float tmpHeight = fromHeight + yRadio * (toHeight - fromHeight);
                    // The cast needs the list's parent to supply FrameLayout.LayoutParams; the
                    // width is pinned to the child's width on every frame.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)recyclerView.getLayoutParams();
                    params.width = showView.getWidth();
                    params.height = (int)tmpHeight;
                    recyclerView.setLayoutParams(params);
                    LogUtils2.info(TAG, "tmpAlpha" + yRadio);
                    if (getBackground() != null) {
                        getBackground().setAlpha((int)(yRadio * 255));
                    }
                    showView.setAlpha(yRadio);
                }
            });
            moveYAni.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The list stays hidden, as applySceneType left it, until the animation
                    // actually starts.
                    recyclerView.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Animator calls onAnimationEnd after a cancel as well, so touch is unblocked
                    // and the page made opaque either way.
                    showFullyVisible();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            moveYAni.start();
        } else {
            recyclerView.setVisibility(VISIBLE);
            showFullyVisible();
        }
    }

    /**
     * 退出动画<br/>
     * 播放完全收缩还是收放至锚点间选择
     */
    public void playExitAnimation() {
        //退场转场时关闭视频流
        VideoPlayManager.getInstance().stopPlayback();
        // No path in this method resets touchState, so touch stays blocked after the exit begins.
        touchState = TOUCH_STATE_EXIT;
        // The first matching condition sets sceneType; when none holds, the value from
        // applySceneType is kept.
        if(VideoPlayManager.getInstance().getCurrentVideo() != null && NetworkUtilities.isMobileNetworkConnected(getContext())
                && !VideoPlayManager.getInstance().isPlayerPlayingState()) {
            //移动网络下未播放
            sceneType = 3;
        } else if (ViewUtils.getBitmapOf((ImageView)findViewById(R.id.portrait_video_detail_video_cover)) != null && !NetworkUtilities.isConnected(getContext())) {
            //无网络且封面已加载
            sceneType = 5;
        } else if (VideoPlayManager.getInstance().isPlayerPlayingState()) {
            sceneType = 4;
        }

        final View showView = getCurrentShowView();
        // Without a child there is nothing to animate, so completion is reported immediately.
        if (showView == null) {
            LogUtils2.warn(TAG, "mSurfaceView and showView should not be null, please check!");
            if (callback != null) {
                callback.onExitComplete();
            }
            return;
        }

        // The child shrinks onto the anchor only when the list's first item is visible and the
        // scene is not 5 or 7; otherwise the child simply fades out.
        if (isAtListTop() && sceneType != 5
                && sceneType != 7) {
            // anchorData is the value cached by playEnterAnimation; without it the exit completes
            // at once, with no animation.
            if (anchorData == null) {
                LogUtils2.warn(TAG, "no anchor view, pls check.");
                if (callback != null) {
                    callback.onExitComplete();
                }
                return;
            }

            //获取列表终点位置
            final int toX = anchorData.endX;
            final int toY = anchorData.endY;
            final int toWidth = anchorData.endWidth;
            final int toHeight = anchorData.endHeight;
            LogUtils2.info(TAG, "mAnchorData:" + anchorData);

            if (recyclerView == null) {
                LogUtils2.warn(TAG, "mSurfaceView and showView should not be null, please check!");
                if (callback != null) {
                    callback.onExitComplete();
                }
                return;
            }

            if (sceneType == 1) {
                //黑屏态直接退出
                if (callback != null) {
                    callback.onExitComplete();
                }
                return;
            } else if (sceneType == 3 ||
                    sceneType == 4) {
                //动画渐隐
                View backView = findViewById(R.id.portrait_video_detail_back);
                View backOnGuideView = findViewById(R.id.portrait_video_detail_back_on_guide);
                View rightSideView = findViewById(R.id.portrait_video_detail_item_right_side_wrapper);
                View bottomView = findViewById(R.id.portrait_video_detail_bottom_wrapper);
                // backView, rightSideView and bottomView are used without null checks, so the
                // layout has to provide them.
                if (isDragBlocked()) {
                    guideGroup = findViewById(R.id.portrait_video_detail_guide_group);
                }
                if (sceneType == 3) {
                    mobileNetArea = findViewById(R.id.video_mobile_net_area);
                }

                // This 100 ms fade of the overlay controls runs alongside the 300 ms shrink
                // started below and does not affect when completion is reported.
                ValueAnimator alphaAni = ValueAnimator.ofFloat(1, 0);
                alphaAni.setDuration(100);
                alphaAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float tmpAlpha = (float)animation.getAnimatedValue();
                        backView.setAlpha(tmpAlpha);
                        if (backOnGuideView != null) {
                            backOnGuideView.setAlpha(tmpAlpha);
                        }
                        rightSideView.setAlpha(tmpAlpha);
                        bottomView.setAlpha(tmpAlpha);
                        if (guideGroup != null) {
                            guideGroup.setAlpha(tmpAlpha);
                        }
                        if (mobileNetArea != null) {
                            mobileNetArea.setAlpha(tmpAlpha);
                        }
                    }
                });
                alphaAni.start();
            }
            //起始位置数据
            final int fromWidth = showView.getMeasuredWidth();
            final int fromHeight = showView.getMeasuredHeight();
            // The start size is the drag-scaled size in pixels; for example, 1080 px wide at scale
            // 0.8 gives 864.
            final int xScaleFrom = (int)(fromWidth * showView.getScaleX());
            final int yScaleFrom = (int)(fromHeight * showView.getScaleY());

            if (getBackground() != null) {
                // The drag left the background at 255 times its scale, and that value is kept as
                // the starting point of the exit fade.
                savedBackgroundAlpha = getBackground().getAlpha();
            }

            //起始位置
            final int xFrom = (int)showView.getTranslationX();
            //结束位置：fromX:fromWidth = x: fromWidth(1 - toWidth/fromWidth),除2为应有的水平位移值
            final int xTo = (int)(toX - fromWidth * (1 - (float)toWidth / (float)fromWidth) / 2);

            // xTo above and yTo below place the scaled view's top-left corner on the anchor: with
            // the default centre pivot, scaling hides half of the lost size on each side. For
            // example, fromWidth 1080, toWidth 360 and toX 100 give 100 - 1080*(2/3)/2 = -260.
            final int yFrom = (int)showView.getTranslationY();
            final int yTo = (int)(toY - fromHeight * (1 - (float)toHeight / (float)fromHeight) / 2);
            // The y translation drives the shrink whenever it must change; the x branch is used
            // only when y already matches, which avoids a zero divisor in the ratio.
            if (yFrom != yTo) {
                ValueAnimator moveYAni = ValueAnimator.ofFloat(yFrom, yTo);
                moveYAni.setDuration(300);
                moveYAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float tmpY = (float)animation.getAnimatedValue();
                        //滑动比例
                        float yRadio = (yFrom - tmpY) / (float)(yFrom - yTo);
                        //x坐标
                        float tmpX = xFrom + yRadio * (xTo - xFrom);
                        showView.setTranslationX(tmpX);
                        showView.setTranslationY(tmpY);
                        //宽
                        float tmpXScale = xScaleFrom + yRadio * (toWidth - xScaleFrom);
                        //高
                        float tmpYScale = yScaleFrom + yRadio * (toHeight - yScaleFrom);
                        // The size is interpolated in pixels and then divided by the unscaled
                        // size; halfway from 864 to 360 is 612 px, which is a scale of 612/1080,
                        // about 0.567.
                        tmpXScale = tmpXScale / fromWidth;
                        tmpYScale = tmpYScale / fromHeight;
                        showView.setScaleX(tmpXScale);
                        showView.setScaleY(tmpYScale);
                        // The list's y scale is set to the ratio of the two scales; for example,
                        // child scales of 0.5 and 0.25 give 2.0.
                        recyclerView.setScaleY(tmpXScale / tmpYScale);
                        // The background fades from the saved alpha to 0 as the ratio reaches 1.
                        int tmpAlphaInt = (int)(savedBackgroundAlpha * (1 - yRadio));
                        if (getBackground() != null) {
                            getBackground().setAlpha(tmpAlphaInt);
                        }
                    }
                });
                moveYAni.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // This also runs after a cancel, so the completion callback still fires.
                        onExitFinished();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                moveYAni.start();
            } else if (xFrom != xTo){
                //纵向位移完成，向坐标做收缩
                ValueAnimator moveXAni = ValueAnimator.ofFloat(xFrom, xTo);
                moveXAni.setDuration(300);
                moveXAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float tmpX = (float)animation.getAnimatedValue();
                        //滑动比例
                        float xRadio = (xFrom - tmpX) / (float)(xFrom - xTo);
                        //y坐标
                        float tmpY = yFrom + xRadio * (yTo - yFrom);
                        showView.setTranslationX(tmpX);
                        showView.setTranslationY(tmpY);
                        //宽
                        float tmpXScale = xScaleFrom + xRadio * (toWidth - xScaleFrom);
                        //高
                        float tmpYScale = yScaleFrom + xRadio * (toHeight - yScaleFrom);
                        tmpXScale = tmpXScale / fromWidth;
                        tmpYScale = tmpYScale / fromHeight;
                        showView.setScaleX(tmpXScale);
                        showView.setScaleY(tmpYScale);
                        recyclerView.setScaleY(tmpXScale / tmpYScale);
                        int tmpAlphaInt = (int)(savedBackgroundAlpha * (1 - xRadio));
                        if (getBackground() != null) {
                            getBackground().setAlpha(tmpAlphaInt);
                        }
                        // Unlike the vertical branch, this one also fades the child itself to 0.
                        showView.setAlpha(1 - xRadio);
                    }
                });
                moveXAni.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        onExitFinished();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                moveXAni.start();
            } else {
                // The position already matches the anchor, so the exit finishes without animating.
                onExitFinished();
            }
        } else {
            //非列表顶部时渐隐
            ValueAnimator alphaAni = ValueAnimator.ofFloat(1, 0);
            // This path is a 300 ms fade of the child alone, and completion is reported from the
            // listener.
            alphaAni.setDuration(300);
            alphaAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float tmpAlpha = (float)animation.getAnimatedValue();
                    showView.setAlpha(tmpAlpha);
                }
            });
            alphaAni.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (callback != null) {
                        callback.onExitComplete();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    if (callback != null) {
                        callback.onExitComplete();
                    }
                }
            });
            alphaAni.start();
        }
    }

    /**
     * True only when adapter position 0 is at least partly visible; with no LinearLayoutManager,
     * or an empty list where the position is -1, it is false.
     */
    public boolean isAtListTop() {
        if (layoutManager != null) {
            return layoutManager.findFirstVisibleItemPosition() == 0;
        }
        return false;
    }

    /**
     * Final state of the enter: touch is unblocked, and the background and child are made opaque,
     * undoing the transparent start from applySceneType.
     */
    private void showFullyVisible() {
        touchState = TOUCH_STATE_NONE;
        setBackgroundColor(0xFF000000);
        getCurrentShowView().setBackgroundColor(0xFF000000);
        getCurrentShowView().setAlpha(1);
    }

    //执行完成
    private void onExitFinished() {
        // The child's black background is cleared before completion is reported.
        getCurrentShowView().setBackgroundColor(0x0);
        if (callback != null) {
            callback.onExitComplete();
        }
    }

    /**
     * 更新拖动过程中视图的Scale及位置
     */
    private void updateDragTransform(final float x, final float y) {
        if (getCurrentShowView() == null) {
            return;
        }
        final float dx = x - downRawX;
        final float dy = y - downRawY;

        // Negative offsets are clamped to 0 before the distance ratio, so only rightward and
        // downward motion shrinks the view, while the translation follows the finger in any
        // direction. For dx=-50 and dy=200 on a view with a 2000 px diagonal, the ratio is 0.1,
        // the scale 0.9 and the background alpha 229.
        final float scale = (1 - computeDistanceRatio(Math.max(dx, 0), Math.max(dy, 0)));
        LogUtils2.debug(TAG, "scale:" + scale + " deltaX:" + dx + " deltaY:" + dy);

        getCurrentShowView().setTranslationX(dx);
        getCurrentShowView().setTranslationY(dy);

        applyScale(scale); // 设置缩放

        // 设置背景半透
        final int newBgAlpha = (int)(255 * scale);
        // The alpha uses the scale before applyScale's 0.3 floor, so the background keeps fading
        // after the view stops shrinking.
        if (getBackground() != null) {
            getBackground().setAlpha(newBgAlpha);
        }
    }

    /**
     * 设置缩放
     */
    private void applyScale(float scale) {
        if (getCurrentShowView() == null) {
            return;
        }
        // 最小缩放0.3
        scale = Math.min(Math.max(scale, 0.3f), 1f);
        // The upper bound of 1 keeps the view from ever growing past its normal size.
        getCurrentShowView().setScaleX(scale);
        getCurrentShowView().setScaleY(scale);
    }


    //速度处理

    private void trackVelocity(MotionEvent event) {
        // The tracker is obtained from the pool on first use and recycled only through
        // getVelocityAndRelease.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * computeCurrentVelocity(1000) gives velocity in pixels per second; without a tracker the
     * result is 0.
     */
    private float getVelocityAndRelease() {
        float velocityY = 0;
        if (velocityTracker != null) {
            velocityTracker.computeCurrentVelocity(1000);
            velocityY = velocityTracker.getYVelocity();
            releaseVelocityTracker();
        }
        return velocityY;
    }

    /**
     * Nulling the field makes trackVelocity obtain a fresh tracker next time, instead of touching
     * the recycled one.
     */
    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * The first child is the view that is dragged, scaled and faded; it is null when the layout
     * has no children.
     */
    private View getCurrentShowView() {
        return getChildAt(0);
    }

    /**
     * 移动距离占视图对角线长度的比例
     *
     * @param dx x坐标移动距离
     * @param dy y坐标移动距离
     */
    private float computeDistanceRatio(float dx, float dy) {
        // Euclidean drag distance over the child's diagonal; a 300 by 400 drag on a 1200x1600
        // child gives 500/2000 = 0.25.
        return (float)(Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2)) / Math.sqrt(
                Math.pow(getCurrentShowView().getHeight(), 2) + Math.pow(getCurrentShowView().getWidth(), 2)));
    }

    /**
     * shouldBlockDrag is polled on each move and once during exit; onExitComplete is called when
     * an exit finishes.
     */
    public interface ScrollToExitCallback {
        boolean shouldBlockDrag();

        void onExitComplete();
    }
}
