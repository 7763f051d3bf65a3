package com.vivo.video.player;

/**
 * The layer a play control view shows over the video.
 */
public enum PlayerControllerViewLayerType {
    LAYER_NONE,
    LAYER_PLAY_CONTROL,
    LAYER_LOCK,
    LAYER_LOADING_PROGRESS,
    LAYER_MOBILE_NETWORK,
    LAYER_NETWORK_ERROR,
    LAYER_RESOURCE_NOT_FOUND,
    LAYER_VIP_RESOURCE,
    LAYER_REPLAY,
    LAYER_PLAY_ADS_CONTROL
}
