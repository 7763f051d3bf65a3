/*
 * Registers a player view and controller as the ones PlayerManager shares. One helper first starts
 * a screen switch, and another moves a player view into a new parent before sharing only the view.
 */
package com.vivo.video.player;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.video.baselibrary.utils.ViewUtils;
import com.vivo.video.player.view.UnitedPlayerView;

public class PlayerViewUtils {

    public static void attachPlayer(PlayerView contentView, PlayerController controller) {
        if(contentView == null || controller == null) {
            return;
        }
        PlayerManager.getInstance().setSharedPlayerView(contentView);
        PlayerManager.getInstance().setSharedPlayerController(controller);
    }

    /**
     * Unlike attachPlayer, this registers nothing unless the view already holds a player, and it
     * begins the screen switch before the shared view and controller are replaced.
     */
    public static void switchScreenAndAttach(PlayerView contentView, PlayerController controller) {
        if(contentView == null || controller == null) {
            return;
        }
        UnitedPlayerView playerView = contentView.getUnitedPlayerView();
        if(playerView != null && playerView.getPlayer() != null) {
            playerView.beginSwitchScreen();
            PlayerManager.getInstance().setSharedPlayerView(contentView);
            PlayerManager.getInstance().setSharedPlayerController(controller);
        }
    }

    public static void addPlayerView(@NonNull ViewGroup parent, @NonNull PlayerView child) {
        // Detaching first lets the view be re-parented. Index 0 places it beneath the parent's
        // existing children, and only the shared view is updated, not the controller.
        ViewUtils.removeFromParent(child);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        child.setLayoutParams(lp);
        parent.addView(child, 0);
        PlayerManager.getInstance().setSharedPlayerView(child);
    }
}
