/*
 * Runs the detail-page guide as a sequence of steps the user taps through. setGuideVisible gets
 * the guide types from the GuideListener. If showing is allowed, it notifies the listener,
 * inflates the guide from its ViewStub, finds the step views and shows the first type. Each tap on
 * the guide group then moves to the next type until the list ends, when the guide is hidden and
 * onGuideFinished fires. showGuideStep turns on one of four overlays (slide up, double click, long
 * press, follow) and turns the rest off, starting or cancelling their looping animations.
 * setGuideListener must come before setGuideVisible, since without a listener no guide is shown.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieValueCallback;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.hotnews.event.BackClickEvent;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.protraitvideo.detail.BaseDetailView;
import com.vivo.browser.ui.module.protraitvideo.detail.model.PortraitVideoDetailGuideModel;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class PortraitVideoDetailGuideController extends BaseDetailView implements GuideController {
    private final static String TAG = "PortraitVideoDetailGuideController";

    /**
     * The view fields below stay null until this stub is inflated.
     */
    private ViewStub guideStub;
    private View guideGroup;
    private View slideUpGuide;
    private View slideGestureView;
    private ObjectAnimator slideAnimator;
    private View doubleClickGroup;
    private LottieAnimationView doubleClickAnim;
    private View longPressGroup;
    private LottieAnimationView longPressAnim;
    private View followGuide;

    private ImageView backIcon;

    /**
     * Index into guideTypes of the step on screen. The click handler advances it.
     */
    private int guideIndex = 0;
    /**
     * True from a shown guide until the user taps past the last step or dismissGuide runs.
     */
    private boolean guideShowing = false;

    private GuideListener guideListener;

    /**
     * Refetched from the listener on every setGuideVisible call. The click handler reads this
     * field rather than a copy, so it sees the latest list.
     */
    private List<PortraitVideoDetailGuideModel.GuideType> guideTypes = null;

    private int sourceType;

    /**
     * Only the stub is looked up here. The guide stays uninflated until setGuideVisible shows it.
     */
    public PortraitVideoDetailGuideController(View rootView) {
        super(rootView);
        guideStub = (ViewStub) findView(R.id.portrait_video_detail_guide);
    }

    /**
     * Returns false when no listener is set.
     */
    private boolean canShowGuide() {
        return guideListener != null && guideListener.canShowGuide();
    }

    @Override
    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void setGuideVisible(boolean visible) {
        guideTypes = guideListener != null ? guideListener.getGuideTypes() : null;
        // Shows only if asked to, the listener allows it and there is at least one type. Example
        // with [SLIDE_UP, DOUBLE_CLICK]: slide-up shows first, and one tap shows double click. A
        // second tap makes guideIndex 2, which hides the guide and reports finished.
        if (visible && canShowGuide() && guideTypes != null && guideTypes.size() != 0) {
            LogUtils2.debug(TAG, "show guide");
            // The listener hears onGuideShow and then onGuideStarted, both before the layout is
            // inflated.
            if (guideListener != null) {
                guideListener.onGuideShow();
            }
            guideShowing = true;

            if (guideListener != null) {
                guideListener.onGuideStarted();
            }

            // A ViewStub inflates only once and throws IllegalStateException on a second inflate,
            // so this branch can run at most once per controller.
            guideStub.inflate();
            // These lookups must follow the inflate, because the views exist only in the inflated
            // layout.
            guideGroup = findView(R.id.portrait_video_detail_guide_group);
            // Swipe up guide
            slideUpGuide = findView(R.id.protrait_video_detail_guide_1);
            slideGestureView = findView(R.id.small_video_up_slide_gesture_guide_view);

            // Double click guide
            doubleClickGroup = findView(R.id.protrait_video_detail_guide_2);
            doubleClickAnim = (LottieAnimationView) findView(R.id.portrait_video_detail_guide_double_click);

            // Long press guide
            longPressGroup = findView(R.id.portrait_video_detail_guide_3);
            longPressAnim = (LottieAnimationView) findView(R.id.portrait_video_detail_guide_long_press);

            // Follow guide
            followGuide = findView(R.id.portrait_video_detail_guide_uploader_follow);

            // In the news app, a back icon on the guide posts a BackClickEvent to the default
            // EventBus.
            if (AppPackageUtils.isNewsApp()) {
                backIcon = (ImageView) findView(R.id.portrait_video_detail_back_on_guide);
                backIcon.setVisibility(View.VISIBLE);
                backIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new BackClickEvent());
                    }
                });
            }

            guideIndex = 0;
            showGuideStep(guideTypes.get(guideIndex));

            // The handler does not cancel animations on the last tap; stopAnimations does that.
            guideGroup.setOnClickListener(v -> {
                if (++guideIndex >= guideTypes.size()) {
                    // After inflation, ViewStub forwards setVisibility to the inflated layout, so
                    // this hides the guide.
                    guideStub.setVisibility(View.GONE);
                    if (guideListener != null) {
                        guideListener.onGuideFinished();
                    }
                    guideShowing = false;
                } else {
                    showGuideStep(guideTypes.get(guideIndex));
                }
            });
        } else {
            LogUtils2.debug(TAG, "no need show guide");
            // With sourceType 5 the finished callback is skipped. For any other value,
            // onGuideFinished fires even though no guide was shown.
            if (sourceType == 5) {
                return;
            }
            if (guideListener != null) {
                guideListener.onGuideFinished();
            }
        }
    }

    @Override
    public void setGuideListener(GuideListener guideListener) {
        this.guideListener = guideListener;
    }

    /**
     * Turns one overlay on and the other three off. A type with no case leaves the overlays as
     * they were.
     */
    private void showGuideStep(PortraitVideoDetailGuideModel.GuideType type) {
        LogUtils2.debug(TAG, "show guide index:" + type);
        switch (type) {
            case SLIDE_UP: {
                toggleSlideUpGuide(true);
                toggleDoubleClickGuide(false);
                toggleLongPressGuide(false);
                toggleFollowGuide(false);
                break;
            }
            case LONG_PRESS: {
                toggleSlideUpGuide(false);
                toggleDoubleClickGuide(false);
                toggleLongPressGuide(true);
                toggleFollowGuide(false);
                break;
            }
            case DOUBLE_CLICK: {
                toggleSlideUpGuide(false);
                toggleDoubleClickGuide(true);
                toggleLongPressGuide(false);
                toggleFollowGuide(false);
                break;
            }
            case UPLOADER_FOLLOW: {
                toggleSlideUpGuide(false);
                toggleDoubleClickGuide(false);
                toggleLongPressGuide(false);
                toggleFollowGuide(true);
                break;
            }
            default:
                break;
        }
    }

    private void toggleSlideUpGuide(boolean visible) {
        if (visible) {
            if (AppPackageUtils.isNewsApp()) {
                PortraitVideoDetailGuideModel.setGuideNeed("detail_page_guide_news_slide_up_need_show");
            }
            setViewVisibility(slideUpGuide, View.VISIBLE);

            // Created once and reused. It moves slideGestureView from 200 px below its place back
            // to 0 over 1500 ms, restarting until cancelled.
            if (slideAnimator == null) {
                slideAnimator = ObjectAnimator.ofFloat(slideGestureView, "translationY", 200, 0);
                slideAnimator.setDuration(1500);
                slideAnimator.setRepeatMode(ValueAnimator.RESTART);
                slideAnimator.setRepeatCount(ValueAnimator.INFINITE);
            }
            slideAnimator.start();
        } else {
            setViewVisibility(slideUpGuide, View.GONE);
            // The null check matters because a hide call can come before the animator has been
            // created.
            if (slideAnimator != null && slideAnimator.isRunning()) {
                slideAnimator.cancel();
            }
        }
    }

    private void toggleDoubleClickGuide(boolean visible) {
        if (visible) {
            if (AppPackageUtils.isNewsApp()) {
                PortraitVideoDetailGuideModel.setGuideNeed("detail_page_guide_news_double_click_need_show");
            }
            setViewVisibility(doubleClickGroup, View.VISIBLE);
            // Assets are set again on every show, and the loop runs until the hide branch or
            // stopAnimations cancels it.
            doubleClickAnim.setImageAssetsFolder("portrait_video_detail_guide");
            doubleClickAnim.setAnimation("portrait_video_detail_guide_double_click.json");

            if (AppPackageUtils.isNewsApp()) {
                // News app only: once the composition loads, every resolved key path is logged and
                // two named image layers are tinted.
                doubleClickAnim.addLottieOnCompositionLoadedListener((com.airbnb.lottie.LottieOnCompositionLoadedListener) composition -> {
                    // chose colored path
                    List<KeyPath> resolvedPaths = doubleClickAnim.resolveKeyPath(new KeyPath("**"));
                    for (KeyPath path : resolvedPaths) {
                        LogUtils2.info(TAG, "double click:" + path.keysToString());
                    }

                    KeyPath firstLayer = new KeyPath("\u57061.png");
                    // SRC_IN keeps each layer's shape and paints it in the given colour. The
                    // second colour carries an alpha byte, so that layer is drawn partly
                    // transparent.
                    doubleClickAnim.addValueCallback(firstLayer, LottieProperty.COLOR_FILTER, new LottieValueCallback(new PorterDuffColorFilter(Color.parseColor("#f52d12"), PorterDuff.Mode.SRC_IN)));

                    KeyPath secondLayer = new KeyPath("\u57062.png");
                    doubleClickAnim.addValueCallback(secondLayer, LottieProperty.COLOR_FILTER, new LottieValueCallback(new PorterDuffColorFilter(Color.parseColor("#b3f52d12"), PorterDuff.Mode.SRC_IN)));
                });
            }
            doubleClickAnim.setRepeatCount(ValueAnimator.INFINITE);
            doubleClickAnim.setRepeatMode(ValueAnimator.RESTART);
            doubleClickAnim.playAnimation();
        } else {
            setViewVisibility(doubleClickGroup, View.GONE);
            // doubleClickAnim is used without a null check, so showGuideStep must not run before
            // the view lookups.
            if (doubleClickAnim.isAnimating()) {
                doubleClickAnim.cancelAnimation();
            }
        }
    }

    private void toggleLongPressGuide(boolean visible) {
        if (visible) {
            if (AppPackageUtils.isNewsApp()) {
                PortraitVideoDetailGuideModel.setGuideNeed("detail_page_guide_news_long_press_need_show");
            }
            setViewVisibility(longPressGroup, View.VISIBLE);
            // Same flow as the double-click step, with the long-press animation and its own log
            // label.
            longPressAnim.setImageAssetsFolder("portrait_video_detail_guide");
            longPressAnim.setAnimation("portrait_video_detail_guide_long_press.json");

            if (AppPackageUtils.isNewsApp()) {
                longPressAnim.addLottieOnCompositionLoadedListener((com.airbnb.lottie.LottieOnCompositionLoadedListener) composition -> {
                    // chose colored path
                    List<KeyPath> resolvedPaths = longPressAnim.resolveKeyPath(new KeyPath("**"));
                    for (KeyPath path : resolvedPaths) {
                        LogUtils2.info(TAG, "long press:" + path.keysToString());
                    }

                    KeyPath firstLayer = new KeyPath("\u57061.png");
                    longPressAnim.addValueCallback(firstLayer, LottieProperty.COLOR_FILTER, new LottieValueCallback(new PorterDuffColorFilter(Color.parseColor("#f52d12"), PorterDuff.Mode.SRC_IN)));

                    KeyPath secondLayer = new KeyPath("\u57062.png");
                    longPressAnim.addValueCallback(secondLayer, LottieProperty.COLOR_FILTER, new LottieValueCallback(new PorterDuffColorFilter(Color.parseColor("#b3f52d12"), PorterDuff.Mode.SRC_IN)));
                });
            }
            longPressAnim.setRepeatCount(ValueAnimator.INFINITE);
            longPressAnim.setRepeatMode(ValueAnimator.RESTART);
            longPressAnim.playAnimation();
        } else {
            setViewVisibility(longPressGroup, View.GONE);
            if (longPressAnim.isAnimating()) {
                longPressAnim.cancelAnimation();
            }
        }
    }

    private void toggleFollowGuide(boolean visible) {
        // The follow step has no animation. Showing it only records its key in the news app and
        // sets visibility.
        if (visible && AppPackageUtils.isNewsApp()) {
            PortraitVideoDetailGuideModel.setGuideNeed("detail_page_guide_news_follow_need_show");
        }
        setViewVisibility(followGuide, visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isGuideShowing() {
        return guideShowing;
    }

    @Override
    public void stopAnimations() {
        // The null checks let this run before inflation. It leaves visibility and guideShowing
        // unchanged.
        if (slideAnimator != null && slideAnimator.isRunning()) {
            slideAnimator.cancel();
        }
        if (doubleClickAnim != null && doubleClickAnim.isAnimating()) {
            doubleClickAnim.cancelAnimation();
        }
        if (longPressAnim != null && longPressAnim.isAnimating()) {
            longPressAnim.cancelAnimation();
        }
    }

    @Override
    public void dismissGuide() {
        // Clears the flag without calling onGuideFinished or stopping animations. Before
        // inflation, this only marks the stub gone and inflates nothing.
        guideStub.setVisibility(View.GONE);
        guideShowing = false;
    }
}
