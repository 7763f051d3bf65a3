package com.vivo.news.networkreport;

import com.vivo.browser.ui.module.video.news.BrowserVideoPlayer;
import com.vivo.content.common.vcard.ConnectionStateListener;
import com.vivo.content.common.vcard.NetworkStateManager;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;
import com.vivo.news.base.settings.HotNewsSettings;

public class NetworkToastController implements ConnectionStateListener {

    private static NetworkToastController instance;

    private NetworkToastController() {

    }

    /**
     * Lazily created under the class lock, so concurrent first calls get one instance.
     */
    public static synchronized NetworkToastController getInstance() {
        if (instance == null) {
            instance = new NetworkToastController();
        }
        return instance;
    }

    public void registerNetworkListener() {
        NetworkStateManager.getInstance().addListener(this);
        // The card service may have reported before (during the splash): its state is taken now.
        onConnectionChanged(NetworkStateManager.getInstance().isFreeFlowEnabled());
    }

    /**
     * The network state manager's one callback, fired when the free-flow state changes. Uses the
     * current network UI state, not the argument, to decide on the toast.
     */
    @Override
    public void onConnectionChanged(boolean free) {
        if (NetworkUiFactory.getCurrentUi().isFreeNetwork()) {
            // The player's free-data toast: shown once until its mark is reset.
            BrowserVideoPlayer.showDataFreeToast();
        }
    }

    /**
     * A setting of 1 always returns true, 2 returns true only on a free network, and any other
     * value returns false.
     */
    public boolean shouldShowNetworkToast() {
        if (HotNewsSettings.getVideoAutoPlay() == 1) {
            return true;
        }

        if (HotNewsSettings.getVideoAutoPlay() == 2) {
            return NetworkUiFactory.getCurrentUi().isFreeNetwork();
        }
        return false;
    }

    public void unregisterNetworkListener() {
        NetworkStateManager.getInstance().removeListener(this);
    }
}
