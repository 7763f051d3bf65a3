/*
 * Eagerly created singleton that stores one shared PlayerController and PlayerView. The getters
 * log a warning and return null when nothing usable is stored.
 */
package com.vivo.video.player;

import com.vivo.video.baselibrary.log.Logger;

public class PlayerManager {

    private static final String TAG = "PlayerManager";

    private PlayerController sharedPlayerController;
    private PlayerView sharedPlayerView;
    private static PlayerManager instance = new PlayerManager();
    private boolean initialized=true;

    public static PlayerManager getInstance() {
        return instance;
    }

    private PlayerManager() {
        
    }


    public void setSharedPlayerView(PlayerView sharedPlayerView) {
    	this.sharedPlayerView = sharedPlayerView;
    }

    public void setSharedPlayerController(PlayerController sharedPlayerController) {
    	this.sharedPlayerController = sharedPlayerController;
    }

	public PlayerView getSharedPlayerView() {
		if (sharedPlayerView != null) {
			return sharedPlayerView;
		} else {
			Logger.warn(TAG, "getSharedPlayerView will return null !");
			return null;
		}
	}

	/**
	 * A released controller is never returned, though it stays stored until it is replaced, so
	 * callers must handle null.
	 */
	public PlayerController getSharedPlayerController() {
		if (sharedPlayerController != null) {
			if (!sharedPlayerController.isReleased()) {
				return sharedPlayerController;
			} else {
				Logger.warn(TAG, "getSharedPlayerController: controller is released ! controller : " + sharedPlayerController);
			}
		}
		Logger.warn(TAG, "getSharedPlayerController will return null !");
		return null;
	}

}
