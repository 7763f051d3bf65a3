package com.vivo.content.common.vcard;

/**
 * Told by NetworkStateManager when the network or the free-data state changes; free is true while
 * data goes through the free-data card.
 */
public interface ConnectionStateListener {

    void onConnectionChanged(boolean free);
}
