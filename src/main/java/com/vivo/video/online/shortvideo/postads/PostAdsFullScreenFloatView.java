/*
 * A full-screen post-roll ad float view. It inflates its own layout, wires a back button to the
 * listener's onFullscreen, and repositions its countdown area and bottom area with margins that
 * depend on orientation, display rotation and multi-window mode. refreshLayoutMargins runs once
 * after the first global layout, again on every configuration change, and whenever the window
 * gains focus. It does nothing unless the context is an Activity in immersive mode, and it
 * finishes by reapplying full-screen flags.
 */
package com.vivo.video.online.shortvideo.postads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.LayoutRes;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ScreenUtils;
import com.vivo.video.baselibrary.utils.StatusBarUtils;
import com.vivo.video.postads.model.PostAdsItem;
import com.vivo.video.postads.ui.PostAdsFloatView;
import com.vivo.video.shortvideo.R;

/**
 * Desc : 全屏浮层
 */
public class PostAdsFullScreenFloatView extends PostAdsFloatView {

    private ImageView backBtn;

    public PostAdsFullScreenFloatView(Context context, PostAdsItem postAdsItem) {
        super(context, postAdsItem);
        // The listener removes itself after its first call, so only the first layout triggers a
        // refresh; later refreshes come from configuration and focus changes.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                refreshLayoutMargins();
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @LayoutRes
    @Override
    public int getContentLayout() {
        return R.layout.post_ads_fullscreenl_control_view;
    }

    @Override
    public void onBind() {
        // The layout must contain post_ads_back_btn, or the cast result is null and the next line
        // throws.
        backBtn = (ImageView) findViewById(R.id.post_ads_back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports through onFullscreen, the same callback the list float view uses
                // for its mask tap.
                if (listener != null) {
                    listener.onFullscreen();
                }
            }
        });
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshLayoutMargins();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            refreshLayoutMargins();
        }
    }

    public void refreshLayoutMargins() {
        // Non-Activity contexts and non-immersive activities keep the margins from the XML layout.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) getContext();

        if (!ImmersiveUtils.isImmersiveMode(activity)) {
            return;
        }

        boolean isLandscape = ScreenUtils.isLandscape(getContext());
        boolean isMultiWindow = ScreenUtils.isInMultiWindowMode(activity);

        // left
        int startPadding = ResourceUtils.getDimensionPixelSize(
                isLandscape ? R.dimen.player_control_view_full_start_padding_land : R.dimen.player_control_view_full_start_padding_port)
                - ResourceUtils.getDimensionPixelSize(R.dimen.player_control_view_full_ex_pading);
        // bottom
        int bottomMargin = ResourceUtils.getDimensionPixelSize(R.dimen.player_control_view_full_bottom_margin);

        int topMargin = 0;
        // Only portrait gets a top offset; in landscape it stays 0.
        if (!isLandscape) {
            topMargin = ResourceUtils.getDimensionPixelSize(com.vivo.video.player.R.dimen.player_control_view_full_top_padding_port);
        }
        int culturalParkingHeight = 0;
        // cultral parking
        if (!isMultiWindow) {
            int statusBarHeight = ImmersiveUtils.getStatusBarHeight();
            culturalParkingHeight = statusBarHeight - 4;
        }
        int displayRotation = activity.getWindowManager().getDefaultDisplay().getRotation();

        int left = 0, right = 0;
        // The allowance goes on the right for ROTATION_90 and on the left for ROTATION_270; other
        // rotations get startPadding on both sides. With startPadding 40 and allowance 76,
        // ROTATION_90 gives left 40 and right 116.
        switch (displayRotation) {
            case Surface.ROTATION_90:
                left = startPadding;
                right = startPadding + culturalParkingHeight;
                break;

            case Surface.ROTATION_270:
                left = startPadding + culturalParkingHeight;
                right = startPadding;
                break;

            default:
                left = right = startPadding;
                break;
        }

        // Fresh LayoutParams replace the XML ones on each call: the countdown area is 27 dp high,
        // aligned right, with a top margin of topMargin plus 6 dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ResourceUtils.dpToPx(27f));
        params.setMargins(left, topMargin + ResourceUtils.dpToPx(6f), right, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        View countDownAreaView = findViewById(R.id.post_ads_count_down_area);
        countDownAreaView.setLayoutParams(params);

        // The lower area is aligned to the bottom with a 10 dp bottom margin and the same side
        // margins as the countdown area.
        params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(left, 0, right, ResourceUtils.dpToPx(10f));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        View rightAreaView = findViewById(R.id.post_ads_right_down_area);
        rightAreaView.setLayoutParams(params);

        // Passing true sets full screen in both branches; in multi-window mode immersive mode is
        // also reset.
        applyImmersiveMode(activity, true);
    }

    protected void applyImmersiveMode(Activity activity, boolean isTranslucent) {
        if (ScreenUtils.isInMultiWindowMode(activity)) {
            ScreenUtils.setFullscreen(activity, true);
            ImmersiveUtils.resetImmersiveMode(activity);
        } else {
            if (isTranslucent) {
                ScreenUtils.setFullscreen(activity, true);
            } else {
                StatusBarUtils.setTransparentStatusBar(activity, false);
            }
        }
    }

}
