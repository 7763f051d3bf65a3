package com.vivo.video.player;

/**
 * Kinds of play error that the control views tell apart.
 */
public enum PlayerErrorType {
    ERROR_UNKNOWN,
    ERROR_NETWORK_UNAVAILABLE,
    ERROR_MOBILE_NETWORK_CONFIRM,
    ERROR_RESOURCE_NOT_FOUND,
    ERROR_VIP_RESOURCE
}
