/*
 * Adapts a BasePlayControlView to PlayControlView by forwarding each call either to the view or to
 * its current PlayerController. While the view has no controller, controller-backed queries fall
 * back to null, false or 0 and commands are skipped. Attaching adds the view to a container,
 * either filling it or, when HostApp.isMusic() is true, sized to a 16:9 box, and then hands the
 * view its bean.
 */
package com.vivo.video.player;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.player.lifecycle.ReleaseCallback;
import com.vivo.video.player.error.PlayErrorListener;
import com.vivo.video.player.fullscreen2.FullscreenListener;
import com.vivo.video.player.model.OnlineVideoRetryModel;
import com.vivo.video.player.preload.PreloadPlayerManager;

/**
 * 播放控件外部控制器包裹类
 *
 * @param <T> {@link BasePlayControlView}的子类
 */
public class PlayControlWrapper<T extends BasePlayControlView> implements PlayControlView<T> {

    protected T view;

    public PlayControlWrapper(T view) {
        this.view = view;
    }

    @Override
    public T getView() {
        return view;
    }

    /**
     * Comes from the controller rather than the view, and is null when there is no controller.
     */
    @Override
    public PlayerBean getPlayerBean() {
        PlayerController controller = view.getPlayerController();
        if (controller != null) {
            return controller.getCurrentBean();
        }
        return null;
    }

    @Override
    public boolean isPlaying() {
        if (view.getPlayerController() != null) {
            return view.getPlayerController().isPlaying();
        }
        return false;
    }

    @Override
    public boolean isPrepared() {
        if (view.getPlayerController() != null) {
            return view.getPlayerController().isReady();
        }
        return false;
    }

    @Override
    public boolean isFullScreen() {
        if (view.getPlayerController() != null) {
            return view.isAdPlaying();
        }
        return false;
    }

    @Override
    public boolean isLocked() {
        if (view.getPlayerController() != null) {
            return view.getPlayerController().isReleased();
        }
        return false;
    }

    @Override
    public int getCurrentPosition() {
        if (view.getPlayerController() != null) {
            return view.getPlayerController().getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (view.getPlayerController() != null) {
            return view.getPlayerController().getDuration();
        }
        return 0;
    }

    @Override
    public void play() {
        if (view.getPlayerController() != null) {
            view.getPlayerController().start();
        }
    }

    @Override
    public void pause() {
        if (view.getPlayerController() != null) {
            view.getPlayerController().pause();
        }
    }

    @Override
    public void stopPlayback() {
        PlayerController controller = view.getPlayerController();
        // Skips a controller that is already released, so release() runs once per controller.
        if (controller == null || controller.isReleased()) {
            return;
        }

        controller.release();
        //释放完毕后清除与外部的ui绑定
        controller.setListener((PlayerEventListener) null);
    }

    @Override
    public void seekTo(int percent) {
        PlayerController controller = view.getPlayerController();
        if (controller != null) {
            controller.seekTo(percent);
        }
    }

    @Override
    public void setMuted(boolean mute) {
        if (view.getPlayerController() != null) {
            view.getPlayerController().setMuted(mute);
        }
    }

    @Override
    public void setOnPlayCompleteListener(ReleaseCallback completeListener) {
        view.setOnPlayCompleteListener(completeListener);
    }

    @Override
    public void setLockStateListener(FullscreenListener lockStateListener) {
        view.setLockStateListener(lockStateListener);
    }

    @Override
    public void setRetryUrlModel(OnlineVideoRetryModel model) {
        view.setRetryUrlModel(model);
    }

    @Override
    public void setReportHandler(ReportHandler reportHandler) {
        view.setReportHandler(reportHandler);
    }

    @Override
    public void setPlayerListener(PlayErrorListener playErrorListener) {
        if (view.getPlayerController() != null) {
            view.getPlayerController().setErrorHandler(playErrorListener);
        }
    }

    @Override
    public void setPlayerBean(PlayerBean bean, boolean start) {
        // The flag reaches setPlayBean unchanged, while attachToView passes the inverse of its
        // withoutReplay in the same position.
        view.setPlayBean(bean, start);
    }

    @Override
    public void setLooping(boolean looping) {
        if (view.getPlayerController() != null) {
            view.getPlayerController().loadWithoutReplay(looping);
        }
    }

    @Override
    public void attachToView(ViewGroup dv, PlayerBean bean, boolean withoutReplay) {
        if (dv == null) {
            return;
        }
        // In default preload mode the container is emptied first, so the player view becomes its
        // only child; otherwise existing children stay.
        if (PreloadPlayerManager.isDefaultMode()) {
            dv.removeAllViews();
        }
        if (HostApp.isMusic()) {
            attachKeepAspect(dv);
        } else {
            if (PreloadPlayerManager.isDefaultMode()) {
                dv.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            } else {
                // Outside default mode the view goes in at index 0, beneath the container's
                // existing children, which draw on top of it.
                dv.addView(view, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }

        }
        // Negated, so withoutReplay true reaches setPlayBean as false.
        view.setPlayBean(bean, !withoutReplay);
    }

    @Override
    public void attachToViewWithoutFlag(ViewGroup dv, PlayerBean bean) {
        if (dv == null) {
            return;
        }

        if (HostApp.isMusic()) {
            attachKeepAspect(dv);
        } else {
            dv.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        view.loadPlayBean(bean);
    }

    private void attachKeepAspect(ViewGroup dv) {
        int width = dv.getMeasuredWidth();
        // A width of 0 means the container has not been measured yet, so the view simply fills it.
        if(width == FrameLayout.LayoutParams.MATCH_PARENT || width == 0) {
            dv.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            // Integer arithmetic truncates before Math.round sees the value: a container 1080 px
            // wide gets a view 607 px tall.
            int height = Math.round(width * 9 / 16);
            dv.addView(view, new FrameLayout.LayoutParams(width, height));
        }
    }

    @Override
    public void onResume() {
        // Ties player view binding to the host's lifecycle: onResume binds and onDestroy unbinds.
        view.bindPlayerView();
    }

    @Override
    public void onDestroy() {
        view.unbindPlayerView();
    }

    @Override
    public Bitmap getCoverBitmap() {
        return view.getCoverBitmap();
    }

    @Override
    public Bitmap getCurrentFrame() {
        return view.getCurrentFrame();
    }

    /**
     * Sets the controller volume directly, separate from setMuted, and is skipped when there is no
     * controller.
     */
    public void adjustVolumeLevel(float volumeLevel) {
        if (view.getPlayerController() != null) {
            view.getPlayerController().setVolume(volumeLevel);
        }
    }
}
