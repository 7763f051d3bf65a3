package com.vivo.news.networkresume;

import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.content.common.vcard.ConnectionStateListener;
import com.vivo.content.common.vcard.NetworkStateManager;

public class NetworkResumeRegistrar {
    /**
     * Each call adds a new anonymous listener that is never kept, so it cannot be removed, and
     * repeated calls register duplicates.
     */
    public static void registerNetworkResumeListener() {
        NetworkStateManager.getInstance().addListener(new ConnectionStateListener() {

            // The network state manager reports a change of the data connection (the proxy or
            // free-flow card switching) through this one callback; it pauses the current video
            // player, which is all this listener ever did.
            @Override
            public void onConnectionChanged(boolean connected) {
                VideoPlayManager.getInstance().pausePlayer();
            }
        });
    }

}
