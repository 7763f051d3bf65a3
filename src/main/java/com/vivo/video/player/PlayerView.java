/*
 * Hosts the video surface for a PlayerController. Depending on PlayerType it inflates a united
 * player view or holds a third-party screen view supplied from outside. setPlayerType must run
 * before sizing or capture, which return early or null while neither view exists, and
 * PlayerController.setPlayerView calls it before attaching the player.
 */
package com.vivo.video.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.playersdk.common.PlaySDKConfig;
import com.vivo.video.player.feature.PlayerFeatureRegistry;
import com.vivo.video.player.view.UnitedPlayerView;
import com.vivo.video.player.view.VideoSizeType;

public class PlayerView extends FrameLayout {

    private PlayerType playerType;

    // 强制使用SurfaceView的标志，默认为FALSE。
    boolean forceSurfaceView = false;
    /**
     * Set only by initUnitedView; the sizing methods do nothing while it is null.
     */
    private UnitedPlayerView unitedPlayerView;

    private View thirdScreenView;

    public PlayerView(@NonNull Context context) {
        this(context, null);
    }

    public PlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Each call may drop and rebuild the children. PRE_UNITED_PLAYER and THIRD_MGTV_PLAYER have no
     * case, so they leave the current children and forceSurfaceView unchanged. The third-party
     * types take forceSurfaceView from the registry's availability and rebuild the united view
     * only when the registry asks for a surface recreate.
     */
    public void setPlayerType(PlayerType type) {
        playerType = type;
        switch (type) {
            case UNITED_PLAYER:
                forceSurfaceView = false;
                initUnitedView();
                break;
            case MEDIA_PLAYER:
                forceSurfaceView = true;// 系统播放器强制使用SurfaceView
                initUnitedView();
                break;
            case IJK_PLAYER:
                forceSurfaceView = false;
                initUnitedView();
                break;
            case THIRD_FUSHION_PLAYER:
                forceSurfaceView = PlayerFeatureRegistry.getInstance().isAvailable(type);
                if (PlayerFeatureRegistry.getInstance().needsSurfaceRecreate(type)) {
                    initUnitedView();
                }
                break;
            case THIRD_SOHU_PLAYER:
                forceSurfaceView = PlayerFeatureRegistry.getInstance().isAvailable(type);
                if (PlayerFeatureRegistry.getInstance().needsSurfaceRecreate(type)) {
                    initUnitedView();
                } else {
                        initThirdScreen();
                }
                break;
        }
    }

    /**
     * setSize first resets the mode to 0 and fills the parent; the mode for the requested type is
     * applied after that, and any other type keeps 0.
     */
    public void setVideoDimension(VideoSizeType type) {
        if (unitedPlayerView == null) {
            return;
        }
        setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        switch (type) {
            case FIT_XY:
                unitedPlayerView.setCustomViewMode(3);
                break;
            case FIX_WIDTH:
                unitedPlayerView.setCustomViewMode(1);
                break;
            case FIT_HEIGHT:
                unitedPlayerView.setCustomViewMode(2);
                break;
            default:
                unitedPlayerView.setCustomViewMode(0);
                break;
        }
    }

    /**
     * lp is this view's own params object, so those params must be FrameLayout.LayoutParams or the
     * cast throws; the same object, now centered, is then given to the child.
     */
    public void setSize(int width, int height) {
        if (unitedPlayerView == null) {
            return;
        }
        unitedPlayerView.setCustomViewMode(0);
        LayoutParams lp = (LayoutParams) getLayoutParams();
        lp.width = width;
        lp.height = height;
        lp.gravity = Gravity.CENTER;
        unitedPlayerView.setLayoutParams(lp);
    }

    /**
     * Prefers the united view; otherwise a third-party view is captured through the registry; with
     * neither, the result is null.
     */
    public Bitmap captureFrame() {
        if (unitedPlayerView != null) {
            return unitedPlayerView.captureBitmap();
        } else if (thirdScreenView != null) {
            return PlayerFeatureRegistry.getInstance().captureFrame(playerType, thirdScreenView);
        }
        return null;
    }

    /**
     * Below Lollipop, SurfaceView is forced whatever the flag says. PlaySDKConfig is one shared
     * instance, so the setting is global and is made before the new view is inflated.
     */
    private void initUnitedView() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            PlaySDKConfig.getInstance().setForceUseSurfaceView(true);
        } else {
            PlaySDKConfig.getInstance().setForceUseSurfaceView(forceSurfaceView);
        }
        removeAllViews();
        inflate(getContext(), R.layout.player_united_player_layout, this);
        unitedPlayerView = findViewById(R.id.player_united_player_view);
    }

    public UnitedPlayerView getUnitedPlayerView(){
        return unitedPlayerView;
    }

    public View getThirdScreenView() {
        return thirdScreenView;
    }

    /**
     * A view can have only one parent, so it is detached from any previous parent before being
     * added to fill this view.
     */
    public void setThirdScreenView(View thirdScreenView){
        this.thirdScreenView = thirdScreenView;
        if (null != thirdScreenView.getParent()) {
            ((ViewGroup) thirdScreenView.getParent()).removeView(thirdScreenView);
        }
        addView(thirdScreenView,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.thirdScreenView.setKeepScreenOn(true);
    }

    private void initThirdScreen(){
    }

}
