/* Stand-in for the player SDK's VivoPlayerView: a FrameLayout that holds a TextureView surface for
 * the UnitedPlayer bound to it. The stand-in player renders nothing, so the surface stays empty. */
package com.vivo.playersdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.player.UnitedPlayer;

public class VivoPlayerView extends FrameLayout {

    private final TextureView textureView;
    private UnitedPlayer player;
    private int customViewMode;

    public VivoPlayerView(Context context) {
        this(context, null);
    }

    public VivoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(UnitedPlayer player) {
        if (this.player == player) {
            return;
        }
        unbindPlayer();
        this.player = player;
        if (player != null) {
            player.setVideoTextureView(textureView);
        }
    }

    public UnitedPlayer getPlayer() {
        return player;
    }

    public void unbindPlayer() {
        if (player != null) {
            player.setVideoTextureView(null);
            player = null;
        }
    }

    /** Pauses the bound player, as the view does when its screen goes away. */
    public void onPause() {
        if (player != null) {
            player.pause();
        }
    }

    public void onScreenStateChanged(int screenState) {
    }

    public void beginSwitchScreen() {
    }

    public void setCustomViewMode(int mode) {
        this.customViewMode = mode;
    }

    public void clearCustomViewMode() {
        this.customViewMode = 0;
    }

    public boolean isFrameRendered() {
        if (player == null) {
            return false;
        }
        Constants.PlayerState state = player.getCurrentPlayState();
        return state == Constants.PlayerState.RENDER_STARTED || state == Constants.PlayerState.STARTED
                || state == Constants.PlayerState.PAUSED || state == Constants.PlayerState.PLAYBACK_COMPLETED;
    }

    public Bitmap captureFrame() {
        return textureView.isAvailable() ? textureView.getBitmap() : null;
    }
}
