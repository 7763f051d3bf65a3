/*
 * Pauses video when the network proxy changes. It registers a VCardCallback with
 * NetworkStateManager in which only onProxyChanged acts, pausing the shared VideoPlayManager
 * player. Each call adds a new listener, and no reference to it is kept here, so it cannot be
 * removed through this class.
 */
package com.vivo.news.networkresume;

import android.content.Context;
import android.support.annotation.NonNull;

import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.content.common.vcard.VCardCallback;

public class NetworkResumeRegistrar {
    public static void registerNetworkResumeListener() {
        NetworkStateManager.getInstance().addListener(new VCardCallback() {

            @Override
            public void onInitStart() {

            }

            @Override
            public void onStateChanged(boolean free) {

            }

            @Override
            public void onProxyChanged() {
                VideoPlayManager.getInstance().pausePlayer();
            }

            @Override
            public void onOpenUrl(@NonNull Context context, @NonNull String path) {

            }
        });
    }

}
