/*
 * Shows up to three gesture guides in a fixed order (up-slide, double-click, left-slide), each
 * gated by an in-memory flag and its own persisted preference, and hides itself once none remains.
 * Tapping a guide area clears its flag and preference; advanceGuideStep then re-evaluates
 * showNextStep and posts an EmptyMarker on the default EventBus, while a tap elsewhere only
 * re-evaluates. When the window becomes visible the next guide is chosen, and when it goes GONE
 * after setRealVisible(true), whichever guide is on screen is marked as seen. On News hosts the
 * parent may not intercept touches between DOWN and UP or CANCEL.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.player;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.online.smallvideo.holder.EmptyMarker;
import com.vivo.video.player.config.PlayerConfig;
import com.vivo.video.smallvideo.R;

import org.greenrobot.eventbus.EventBus;

/**
 * 新闻里用的小视频手势引导浮层
 */
public class NewsSmallGestureGuideFloatView extends SmallGestureGuideFloatView {
    /**
     * 是否已经展示
     */
    private boolean realVisible;
    /**
     * 是否需要展示上滑引导
     */
    private boolean showUpGuide;
    /**
     * 是否需要展示双击暂停引导
     */
    private boolean showDoubleClickGuide;

    /**
     * 是否需要展示左划引导
     */
    private boolean showLeftGuide;

    public NewsSmallGestureGuideFloatView(@NonNull Context context) {
        this(context, null);
    }

    public NewsSmallGestureGuideFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflation happens here, so the child views that showNextStep uses have been found by the
        // time the constructor returns.
        initViews();
    }

    @Override
    protected void initViews() {
        setClickable(true);
        // All three session flags start true, so each guide's persisted preference alone decides
        // whether it shows until the user taps that guide.
        showUpGuide = true;
        showDoubleClickGuide = true;
        showLeftGuide = true;
        // setLayoutResource must come before inflate(), and the findViewById lookups below only
        // succeed after inflate has added the content to this view.
        guideStub.setLayoutResource(getContentLayout());
        guideStub.inflate();
        doubleClickLayout = findViewById(R.id.small_video_ll_double_click_layout);
        upSlideGestureView = findViewById(R.id.small_video_up_slide_gesture_guide_view);
        upSlideGuideArea = (RelativeLayout) findViewById(R.id.small_video_up_slide_guide_area);
        leftSlideGuideLayout = (RelativeLayout) findViewById(R.id.small_video_left_slide_guide_layout);
        upSlideGuideArea.setOnClickListener(v -> {
            showUpGuide = false;
            // Writing the preference as well as the flag stops this guide from showing in later
            // sessions; it is the same key showNextStep reads with a default of true.
            PlayerConfig.getInstance().getPreferences().putBoolean("sp_small_show_gesture_guide_up", false);
            advanceGuideStep();
        });
        doubleClickLayout.setOnClickListener(v -> {
            showDoubleClickGuide = false;
            PlayerConfig.getInstance().getPreferences().putBoolean("sp_small_show_gesture_guide_double_click", false);
            advanceGuideStep();
        });

        leftSlideGuideLayout.setOnClickListener(v -> {
            showLeftGuide = false;
            PlayerConfig.getInstance().getPreferences().putBoolean("sp_small_show_gesture_guide_left", false);
            advanceGuideStep();
        });

        backIcon = (ImageView) findViewById(R.id.back_icon);
        backIcon.setOnClickListener(v -> {
            if (gestureGuideListener != null) {
                gestureGuideListener.onGuideStart();
            }
        });

        // A tap outside the three guide areas clears no flag, so showNextStep shows the same guide
        // again unless its preference was cleared meanwhile.
        setOnClickListener(v -> showNextStep());
        // Starts hidden; setting contentInflated records that the stub is inflated, which the base
        // class's showNextStep checks before calling initViews.
        setVisibility(GONE);
        contentInflated = true;
    }


    @Override
    public void dispatchWindowVisibilityChanged(int visibility) {
        super.dispatchWindowVisibilityChanged(visibility);
        // Becoming visible picks the first guide that is still wanted, without needing a tap.
        if (visibility == VISIBLE) {
            showNextStep();
            return;
        }
        // realVisible only changes through setRealVisible; while it is false, hiding writes
        // nothing, so a guide that was laid out but never really seen stays pending.
        if (!realVisible) {
            //后来又变成不可见，之前就没有展示过引导，就不用再逻辑了
            return;
        }
        // 隐藏的时候改三个状态
        if (visibility == GONE) {
            if (upSlideGuideArea != null && upSlideGuideArea.getVisibility() == VISIBLE) {
                // 上滑引导当前状态
                PlayerConfig.getInstance().getPreferences().putBoolean("sp_small_show_gesture_guide_up", false);
            }

            if (doubleClickLayout != null && doubleClickLayout.getVisibility() == VISIBLE) {
                // 双击暂停引导当前状态
                PlayerConfig.getInstance().getPreferences().putBoolean("sp_small_show_gesture_guide_double_click", false);
            }

            if (leftSlideGuideLayout != null && leftSlideGuideLayout.getVisibility() == VISIBLE) {
                // 左划引导
                PlayerConfig.getInstance().getPreferences().putBoolean("sp_small_show_gesture_guide_left", false);
            }
        }
    }

    /**
     * Re-evaluates the sequence first, so the view is already in its new state when subscribers
     * receive the EmptyMarker.
     */
    private void advanceGuideStep() {
        showNextStep();
        /**
         * 状态流转直接EventBus
         */
        EventBus.getDefault().post(new EmptyMarker());
    }

    @Override
    public void showNextStep() {
        // Checks run in priority order and the first match returns, so at most one guide area is
        // visible. A guide needs both its session flag and its preference to be true: a tap clears
        // both, a GONE window clears only the preference. Example: after the up area is tapped,
        // with the double-click preference still true, the double-click layout shows and the other
        // two are hidden.
        if (showUpGuide && PlayerConfig.getInstance().getPreferences().getBoolean("sp_small_show_gesture_guide_up", true)) {
            setVisibility(VISIBLE);
            upSlideGuideArea.setVisibility(VISIBLE);
            doubleClickLayout.setVisibility(GONE);
            leftSlideGuideLayout.setVisibility(GONE);
            // stopSlideAnimation hides the up area and cancels any running animator, then initStub
            // shows it again and restarts the loop, so repeated calls do not stack animations.
            stopSlideAnimation();
            initStub();
            return;
        }
        if (showDoubleClickGuide && PlayerConfig.getInstance().getPreferences().getBoolean("sp_small_show_gesture_guide_double_click", true)) {
            setVisibility(VISIBLE);
            upSlideGuideArea.setVisibility(GONE);
            doubleClickLayout.setVisibility(VISIBLE);
            leftSlideGuideLayout.setVisibility(GONE);
            return;
        }

        if (showLeftGuide && PlayerConfig.getInstance().getPreferences().getBoolean("sp_small_show_gesture_guide_left", true)) {
            setVisibility(VISIBLE);
            upSlideGuideArea.setVisibility(GONE);
            doubleClickLayout.setVisibility(GONE);
            leftSlideGuideLayout.setVisibility(VISIBLE);
            return;
        }

        // With no guide left, the overall flag that the base class's isGestureGuideEnabled reads
        // is cleared, the view hides and the listener gets onGuideDismiss; this repeats on every
        // later call.
        PlayerConfig.getInstance().getPreferences().putBoolean("sp_small_show_gesture_guide", false);
        setVisibility(GONE);
        if (gestureGuideListener != null) {
            gestureGuideListener.onGuideDismiss();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On News hosts the parent is told not to intercept from ACTION_DOWN until UP or CANCEL,
        // so a swipe over the guide is not taken by a scrolling parent; on other hosts events pass
        // through unchanged.
        if (HostApp.isNews()) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if ((ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) && getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Only while this is true does a GONE window visibility save the guide then on screen as seen.
     */
    public void setRealVisible(boolean realVisible) {
        this.realVisible = realVisible;
    }
}
