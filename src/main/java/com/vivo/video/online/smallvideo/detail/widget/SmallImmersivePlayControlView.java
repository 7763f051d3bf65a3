/*
 * Adjusts the small-video play control for the immersive feed by replacing its progress and
 * loading layouts and tightening when playback may resume on focus. A Handler made in the
 * constructor delays showing the play button until after onPrepared. The restoreLayerAfterGesture
 * hook returns false here, and subclasses can override it to bypass the focus check in
 * shouldResumeOnFocus.
 */
package com.vivo.video.online.smallvideo.detail.widget;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.utils.ViewUtils;
import com.vivo.video.player.view.PlayerLoadingBottomFloatView;
import com.vivo.video.player.view.PlayerLoadingFloatView;
import com.vivo.video.player.view.PlayerProgressView;
import com.vivo.video.player.view.SmallDetailPlayerProgressView;
import com.vivo.video.smallvideo.R;

/**
 * 微视频 沉浸式视频 播放控件.
 */
public class SmallImmersivePlayControlView extends SmallPlayControlView {
    /**
     * Made with the no-argument Handler constructor, so its posts run on the looper of the thread
     * that built the view.
     */
    private Handler handler;

    @Override
    public PlayerProgressView createProgressView() {
        // Routing through createProgressView2 means a subclass that overrides only
        // createProgressView2 changes this view too.
        return createProgressView2();
    }

    public SmallImmersivePlayControlView(@NonNull Context context) {
        super(context);
        handler = new Handler();
    }

    @Override
    protected boolean shouldResumeOnFocus() {
        // When HostApp.isKaixinkan() is true the parent's answer stands; otherwise resuming also
        // needs the player view focused and visible, or restoreLayerAfterGesture to return true.
        boolean result = super.shouldResumeOnFocus();
        if (HostApp.isKaixinkan()) {
            return result;
        }
        return result && (ViewUtils.hasFocusAndVisible(playerView) || restoreLayerAfterGesture());
    }

    @Override
    protected int onCommentSent() {
        // Returns the layout resource for the immersive progress view.
        return R.layout.immersive_small_video_progress_view;
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        //先隐藏播放按钮，再显示播放按钮
        if (useVcardLayout) {
            playBtn.setVisibility(View.GONE);
            // The posted show runs only after this pass through the looper ends, so the button
            // stays GONE until then.
            handler.post(() -> playBtn.setVisibility(VISIBLE));
        }
    }

    @Override
    protected PlayerLoadingFloatView createLoadingView() {
        // The view is stored in loadingBottomView as well as returned, so the inherited field
        // points to this instance.
        loadingBottomView = new PlayerLoadingBottomFloatView(getContext()) {
                @Override
                protected int getLayoutId() {
                    return R.layout.small_immersive_player_loading_bottom_view;
                }
            };
        return loadingBottomView;
    }

    @Override
    public SmallDetailPlayerProgressView createProgressView2() {
        return new SmallDetailPlayerProgressView(getContext()) {
            @Override
            protected int getLayoutId() {
                // The layout is chosen each time getLayoutId is called, based on the HostApp
                // check.
                if (HostApp.isKaixinkan()) {
                    return R.layout.ugc_immersive_player_volume_progress_view;
                } else {
                    return R.layout.small_immersive_detail_player_progress_view;
                }
            }
        };
    }

    @Override
    public void onRelease() {
        super.onRelease();
        // The mobile-network notice is hidden on release so it does not carry over to the next
        // playback.
        if (mobileNetworkView != null) {
            mobileNetworkView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isNotWifi() {
        // True only while this whole control view has focus and is visible.
        return ViewUtils.hasFocusAndVisible(SmallImmersivePlayControlView.this);
    }

    @Override
    protected boolean restoreLayerAfterGesture() {
        return false;
    }
}
