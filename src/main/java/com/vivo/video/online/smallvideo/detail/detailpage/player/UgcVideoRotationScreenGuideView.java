/*
 * Shows a rotate-the-phone hint as a chain of animations. showGuide fades the card in over 0.5 s,
 * the end of the fade starts a 1 s swing of the slide image, the end of the swing posts a fade-out
 * after 2 s, and the end of that fade hides the view. Each animation listener tracks its own
 * cancellation, so a cancelled step never starts the next one. A finished touch removes the
 * pending fade-out and hides the view, and every touch cancels the running animators. showGuide
 * writes the preference false at once, so isRotationGuideEnabled then returns false.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Outline;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.player.config.PlayerConfig;
import com.vivo.video.smallvideo.R;

/**
 * UgcVideoRotationScreenGuideView
 * <p>
 */

public class UgcVideoRotationScreenGuideView extends FrameLayout {

    /**
     * ViewStub inflate layout
     */
    protected ViewStub guideStub;
    /**
     * guideLayout
     */
    private LinearLayout guideLayout;
    /**
     * 视频slide
     */
    private ImageView slideImage;
    /**
     * rotateAnimator
     */
    private ObjectAnimator rotateAnimator;
    /**
     * fadeAnimator
     */
    private ObjectAnimator fadeAnimator;

    /**
     * Created on the constructing thread's looper; it only carries fadeOutTask.
     */
    private Handler handler = new Handler();
    private Runnable fadeOutTask = new Runnable() {
        @Override
        public void run() {
            animateFade(true);
        }
    };

    public UgcVideoRotationScreenGuideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UgcVideoRotationScreenGuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public UgcVideoRotationScreenGuideView(Context context, AttributeSet attrs,
                                           int defStyleAttr, int defStyleRes) {
        // Uses the four-argument FrameLayout constructor, which needs API level 21 or higher.
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public UgcVideoRotationScreenGuideView(Context context) {
        this(context, null);
    }

    /**
     * 初始化
     */
    private void initView() {
        View.inflate(getContext(), R.layout.player_gesture_guide_view_stub, this);
        guideStub = (ViewStub) findViewById(R.id.id_player_gesture_guide_view_stub);
        setupViews();
    }

    protected void setupViews() {
        guideStub.setLayoutResource(getContentLayout());
        // inflate replaces the stub with the content layout; the lookups below rely on it having
        // run.
        guideStub.inflate();
        guideStub.setVisibility(VISIBLE);
        guideLayout = (LinearLayout) findViewById(R.id.ll_guide_view);
        slideImage = (ImageView) findViewById(R.id.slide_area_slide);
        // Clips the card to a rounded rectangle with an 8 dp radius, recomputed from the view's
        // current size whenever the outline is requested.
        guideLayout.setClipToOutline(true);
        guideLayout.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                        ResourceUtils.dpToPx(8.0F));
            }
        });
        // The empty listener makes the card clickable, so the card consumes taps on it and they
        // never reach this view's onTouchEvent, which would hide the guide.
        guideLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        setVisibility(GONE);
    }

    @LayoutRes
    protected int getContentLayout() {
        return R.layout.ugc_player_small_video_rotation_guide;
    }

    /**
     * 展示引导
     */
    public void showGuide() {
        // The preference is cleared as soon as the guide starts, not when it ends, so a guide cut
        // short by a touch still counts as seen.
        setVisibility(VISIBLE);
        // 渐显
        animateFade(false);
        PlayerConfig.getInstance().getPreferences().putBoolean("sp_show_ugc_rotation_screen_guide", false);
    }

    /**
     * 开始旋转动画
     */
    private void startRotateAnimation() {
        // 旋转变化
        rotateAnimator = ObjectAnimator.ofFloat(slideImage, View.ROTATION,
                0, -30, 0, -30, 0, -30, 0);
        // The keyframes swing between 0 and -30 degrees three times in one second, and a null
        // interpolator makes the timing linear.
        rotateAnimator.setDuration(1000);
        rotateAnimator.setInterpolator(null);
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            // The animator framework also calls this after cancel(); a cancelled swing returns
            // here without posting fadeOutTask.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (canceled) {
                    return;
                }
                // 动画结束，2s后隐藏
                handler.postDelayed(fadeOutTask, 2000);
            }
        });
        rotateAnimator.start();
    }

    /**
     * 渐变
     *
     * @param isHide true 渐隐，false 渐显
     */
    private void animateFade(final boolean isHide) {
        float[] showVavles = new float[]{0, 0.3f, 0.7f, 1.0f};
        // Showing goes from 0 to 1 and hiding from 1 to 0 through the same 0.3 and 0.7 steps,
        // linearly over 500 ms.
        float[] values = isHide ? new float[]{1f, 0.7f, 0.3f, 0} : showVavles;
        // Each call builds a new animator and replaces the field, so onTouchEvent can only cancel
        // the latest fade.
        fadeAnimator = ObjectAnimator.ofFloat(guideLayout, View.ALPHA, values);
        fadeAnimator.setDuration(500);
        fadeAnimator.setInterpolator(null);
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancelled fade-in never starts the rotation, and a cancelled fade-out leaves
                // visibility as the touch handler set it.
                if (canceled) {
                    return;
                }
                if (!isHide) {
                    // 开始旋转动画
                    startRotateAnimation();
                } else {
                    // 隐藏
                    setVisibility(GONE);
                }
            }
        });
        fadeAnimator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only UP or CANCEL hides the view and drops the pending fade-out; DOWN and MOVE still
        // reach the cancels below, so a touch freezes the chain where it is.
        if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            // 触摸结束时隐藏引导
            handler.removeCallbacks(fadeOutTask);
            setVisibility(GONE);
        }
        // Cancelling the fade as well means a touch during the fade-in leaves the card partly
        // faded, and the rotation never starts.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        // Consumes every touch outside the card, so no touch passes through to the views beneath
        // while the guide is visible.
        return true;
    }

    /**
     * 是否可用
     */
    public static boolean isRotationGuideEnabled() {
        // Defaults to true when the key is absent; showGuide sets it false.
        return PlayerConfig.getInstance().getPreferences().getBoolean("sp_show_ugc_rotation_screen_guide", true);
    }
}
