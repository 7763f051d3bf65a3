package com.vivo.content.common.vcard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.content.common.vcard.ui.module.networkui.NetworkUiFactory;
import com.vivo.ic.NetUtils;
import com.vivo.vcard.ProxyData;
import com.vivo.video.sdk.vcard.VCardManager2;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.SocketAddress;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The content side's view of the network and the free-data card: the card state and its proxy come
 * from VCardManager2, and each change of either is handed to the registered listeners.
 */
public class NetworkStateManager {

    private static final String TAG = "NetworkStateManager";

    private static final NetworkStateManager INSTANCE = new NetworkStateManager();

    public Context appContext;

    private final List<ConnectionStateListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<VCardCallback> callbacks = new CopyOnWriteArrayList<>();

    private volatile ProxyData proxyData;
    private volatile boolean freeFlowEnabled;

    private final VCardManager2.VCardListener cardListener = new VCardManager2.VCardListener() {
        @Override
        public void onVCardStateChanged() {
            updateNetworkState();
            notifyListeners("vcardStateChanged");
        }
    };

    /** A network change sets the players' network UI for the new network, then tells the listeners. */
    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkUiFactory.setCurrentUi(NetUtils.isConnectWifi(context) ? 4097 : NetUtils.isConnectMobile(context) ? 4096 : 4099);
            notifyListeners("networkChanged");
        }
    };

    public static NetworkStateManager getInstance() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        Context previous = appContext;
        appContext = context == null ? null : context.getApplicationContext();
        for (VCardCallback callback : callbacks) {
            callback.onInitStart();
        }
        VCardManager2.getInstance().addListener(cardListener);
        updateNetworkState();
        if (appContext != null && appContext != previous) {
            appContext.registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void addListener(ConnectionStateListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeListener(ConnectionStateListener listener) {
        connectionListeners.remove(listener);
    }

    public void addListener(VCardCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeListener(VCardCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * Reads the card state again: the proxy in use and whether data is free.
     */
    public void updateNetworkState() {
        Proxy proxy = VCardManager2.getInstance().getProxy();
        ProxyData data = null;
        if (proxy != null) {
            SocketAddress address = proxy.address();
            if (address instanceof InetSocketAddress) {
                data = new ProxyData();
                data.mDomain = ((InetSocketAddress) address).getHostString();
                data.mPort = ((InetSocketAddress) address).getPort();
            }
        }
        proxyData = data;
        freeFlowEnabled = VCardManager2.getInstance().isFreeFlowEnabled();
    }

    /** The proxy the listeners were last told of: they hear onProxyChanged only when it changes. */
    private Proxy notifiedProxy;

    public void notifyListeners(String reason) {
        LogUtils2.i(TAG, "notifyListeners from=" + reason + " free=" + freeFlowEnabled);
        boolean free = freeFlowEnabled;
        Proxy proxy = getProxy();
        boolean proxyChanged = !Objects.equals(proxy, notifiedProxy);
        notifiedProxy = proxy;
        for (ConnectionStateListener listener : connectionListeners) {
            listener.onConnectionChanged(free);
        }
        for (VCardCallback callback : callbacks) {
            callback.onStateChanged(free);
            if (proxyChanged) {
                callback.onProxyChanged();
            }
        }
    }

    /**
     * The proxy failed: free data stops until the card service reports a state again.
     */
    public void closeProxy() {
        VCardManager2.getInstance().onAuthFailed();
        proxyData = null;
    }

    public boolean isProxyEnabled() {
        return proxyData != null;
    }

    public ProxyData getProxyData() {
        return proxyData;
    }

    public Proxy getProxy() {
        return proxyData == null ? null : VCardManager2.getInstance().getProxy();
    }

    /**
     * The Proxy-Authorization value for a request to url, or null when no proxy is in use.
     */
    public String createProxyAuthorization(String url) {
        return proxyData == null ? null : VCardManager2.getInstance().getProxyAuth(url);
    }

    public boolean isFreeFlowEnabled() {
        return freeFlowEnabled;
    }

    /** The user holds a free-data card. */
    public boolean isFreeDataEnabled() {
        return VCardManager2.getInstance().isVCardUser();
    }

    /** Data is free on the network now in use. */
    public boolean isFreeDataActive() {
        return freeFlowEnabled && appContext != null && NetworkUtilities.isMobileNetworkConnected(appContext);
    }

    /** The free-data tip is worth showing: on mobile data that the card makes free. */
    public boolean shouldShowTip() {
        return isFreeDataActive();
    }

    public String getFreeDataUrl(String from) {
        return VCardManager2.getInstance().getApplyUrl(from);
    }

    public void openUrl(@NonNull Context context, @NonNull String url) {
        for (VCardCallback callback : callbacks) {
            callback.onOpenUrl(context, url);
        }
    }
}
