/*
 * Runs a two-step gesture tutorial over the player. The tutorial layout sits in a ViewStub that is
 * inflated on the first step. showGuide resets the step counter and shows step one, and each tap
 * on the view moves to the next step. A tap after the second image hides the view and stores false
 * in sp_show_gesture_guide, so later showGuide calls hide the view instead; it also notifies the
 * listener. The images follow the screen orientation and are reloaded when the configuration
 * changes.
 */
package com.vivo.video.player.view;

import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.player.R;
import com.vivo.video.player.config.PlayerConfig;

public class PlayerGestureGuideFloatView extends FrameLayout {
    protected ViewStub guideStub;
    protected boolean contentInflated;

    protected GestureGuideListener gestureGuideListener;

    /**
     * Number of steps shown in the current run: 1 and 2 each show an image, and any value past 2
     * ends the guide.
     */
    protected int step = 0;

    public PlayerGestureGuideFloatView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerGestureGuideFloatView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initStub();
    }

    public void setGestureGuideListener(GestureGuideListener gestureGuideListener) {
        this.gestureGuideListener = gestureGuideListener;
    }

    public boolean isGestureGuideEnabled() {
        // Defaults to true, so the guide keeps showing until a finished run stores false.
        return PlayerConfig.getInstance().getPreferences().getBoolean("sp_show_gesture_guide", true);
    }

    @LayoutRes
    protected int getContentLayout() {
        return R.layout.player_gesture_guide_layout;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // updateImages returns early until the stub has been inflated, so a configuration change
        // before the first step has no effect.
        if (shouldRefreshImages()) {
            updateImages();
        }
    }

    private void initStub() {
        inflate(getContext(), R.layout.player_gesture_guide_view_stub, this);
        guideStub = findViewById(R.id.id_player_gesture_guide_view_stub);
    }

    protected void initViews() {
        // A ViewStub can be inflated only once; contentInflated, set at the end, keeps
        // showNextStep from calling this again.
        guideStub.setLayoutResource(getContentLayout());
        guideStub.inflate();
        guideStub.setVisibility(VISIBLE);

        firstGestureImage = (ImageView) findViewById(R.id.iv_gesture_1st);
        secondGestureImage = (ImageView) findViewById(R.id.iv_gesture_2nd);

        setOnClickListener(v -> showNextStep());
        // Left hidden here; showNextStep makes the view visible right after this returns.
        setVisibility(GONE);
        updateImages();

        contentInflated = true;
    }

    public void showGuide() {
        if (isGestureGuideEnabled()) {
            step = 0;
            setVisibility(VISIBLE);
            showNextStep();
            if (gestureGuideListener != null) {
                gestureGuideListener.onGuideShown();
            }
        } else {
            setVisibility(GONE);
        }
    }

    protected void showNextStep() {
        if (!contentInflated) {
            initViews();
        }
        // Example: showGuide sets step to 0 and its own call raises it to 1 (first image); one tap
        // gives 2 (second image); the next tap gives 3 and ends the guide.
        step++;

        setVisibility(VISIBLE);
        if (step <= 2) {
            // Both images are hidden first so exactly one is visible at each step.
            firstGestureImage.setVisibility(GONE);
            secondGestureImage.setVisibility(GONE);
            switch (step) {
                case 1:
                    firstGestureImage.setVisibility(VISIBLE);
                    break;
                case 2:
                    secondGestureImage.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        } else {
            setVisibility(GONE);
            PlayerConfig.getInstance().getPreferences().putBoolean("sp_show_gesture_guide", false);
            if (gestureGuideListener != null) {
                gestureGuideListener.onGuideDismiss();
            }
        }
    }

    protected void updateImages() {
        if (firstGestureImage == null || secondGestureImage == null) {
            return;
        }
        firstGestureImage.setImageResource(ScreenUtils.isLandscapeScreen(getContext()) ? R.drawable.player_gesture_guide_land_1 : R.drawable.player_gesture_guide_port_1);
        secondGestureImage.setImageResource(ScreenUtils.isLandscapeScreen(getContext()) ? R.drawable.player_gesture_guide_land_2 : R.drawable.player_gesture_guide_port_2);
    }

    public interface GestureGuideListener {
        void onGuideStart();

        void onGuideShown();

        void onGuideDismiss();
    }

    /**
     * Hook for subclasses; returning false stops the images from reloading on configuration
     * change.
     */
    public boolean shouldRefreshImages() {
        return true;
    }

    private ImageView firstGestureImage;
    private ImageView secondGestureImage;
}
