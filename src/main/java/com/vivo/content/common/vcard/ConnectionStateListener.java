package com.vivo.content.common.vcard;

/** Told by NetworkStateManager when connectivity or the free-data (proxy) state changes. */
public interface ConnectionStateListener {

    default void onConnectionChanged(boolean connected) {
    }

    /** The free-data plan was switched on or off. */
    default void onFreeStateChanged(boolean isFreeStateOn) {
    }
}
