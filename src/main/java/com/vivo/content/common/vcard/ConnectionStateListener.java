package com.vivo.content.common.vcard;

public interface ConnectionStateListener {

    default void onConnectionChanged(boolean connected) {
    }
}
