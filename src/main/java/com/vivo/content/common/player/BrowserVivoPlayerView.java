package com.vivo.content.common.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import com.vivo.content.base.utils.DeviceFeatures;
import com.vivo.content.base.utils.ScreenshotHelper;
import com.vivo.playersdk.player.UnitedPlayer;
import com.vivo.playersdk.ui.VivoPlayerView;

/**
 * Player view that keeps its own handle on the parent's surface view so it can refresh the surface
 * and grab frames from it.
 */
public class BrowserVivoPlayerView extends VivoPlayerView {
    /**
     * The parent's surface view, read by reflection and used to refresh the surface
     */
    private View surfaceView;

    public BrowserVivoPlayerView(Context context) {
        this(context, null);
    }

    public BrowserVivoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The field read may leave surfaceView null; every method below checks for that before
        // using it.
        surfaceView = (View) ScreenshotHelper.getFieldValue(VivoPlayerView.class, this, "surfaceView");
    }

    @Override
    public void onScreenStateChanged(int screenState) {
        refreshSurface();
    }

    private void refreshSurface() {
        if (surfaceView == null) {
            return;
        }
        int vis = surfaceView.getVisibility();
        // Flips visibility and then restores it, so the surface is re-applied while its final
        // visibility stays unchanged.
        surfaceView.setVisibility(vis == View.VISIBLE ? View.INVISIBLE : View.VISIBLE);
        surfaceView.setVisibility(vis);
    }

    /**
     * Returns null unless the surface is a TextureView.
     */
    public Bitmap getSnapshot() {
        if (surfaceView instanceof TextureView) {
            TextureView textureView = (TextureView) surfaceView;
            return textureView.getBitmap();
        }
        return null;
    }

    /**
     * 暂停播放
     */
    @Override
    public void onPause() {
        beginSwitchScreen();
        UnitedPlayer player = getPlayer();
        // Pausing is skipped when no player is attached.
        if (player != null) {
            player.pause();
        }
    }

    /**
     * 是否支持获取关键帧
     */
    public boolean canSnapshot() {
        // Needs a TextureView surface, an API level above KITKAT_WATCH, and a device that does not
        // block snapshots.
        return surfaceView instanceof TextureView &&
                Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH &&
                !DeviceFeatures.getInstance().isSnapshotBlocked();
    }

    public void beginSwitchScreen() {
    }

    public Bitmap captureFrame() {
        return null;
    }

    public boolean isFrameRendered() {
        return false;
    }

    private int backgroundColor;

    public void setBackgroundColor(int arg0) {
        this.backgroundColor = arg0;
    }

    private int customViewMode;

    public void setCustomViewMode(int arg0) {
        this.customViewMode = arg0;
    }

    public void clearCustomViewMode() {
    }

    public void unbindPlayer() {
    }


}
