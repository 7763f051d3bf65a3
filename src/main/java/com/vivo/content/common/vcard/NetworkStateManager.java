package com.vivo.content.common.vcard;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import com.vivo.vcard.ProxyData;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide network state of the app: whether it is connected, and the operator free-data
 * plan ("V card") with its proxy. Listeners hear about connectivity changes (updateNetworkState)
 * and free-data changes (setFreeDataState, closeProxy); they are called on the caller's thread.
 */
public class NetworkStateManager {

    private static final NetworkStateManager INSTANCE = new NetworkStateManager();

    /** Page of the free-data plan; the "src" query says where it was opened from. */
    public static final String FREE_DATA_URL = "https://vcard.vendor.example/free-data";

    public static NetworkStateManager getInstance() {
        return INSTANCE;
    }

    private final List<ConnectionStateListener> listeners = new CopyOnWriteArrayList<>();

    private volatile boolean proxyEnabled;
    private volatile String proxy;
    private volatile ProxyData proxyData;
    private volatile boolean freeFlowEnabled;
    private volatile boolean freeDataActive;
    private volatile boolean connected = true;

    /** The application context, set with setContext. */
    public volatile Context appContext;

    public boolean isProxyEnabled() {
        return proxyEnabled;
    }

    public void addListener(ConnectionStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ConnectionStateListener listener) {
        listeners.remove(listener);
    }

    /** The proxy "host:port" of the free-data plan, or null when none is set up. */
    public String getProxyHostPort() {
        return proxy;
    }

    /** The free-data proxy as an HTTP proxy, or null when none is set up or enabled. */
    public java.net.Proxy getProxy() {
        String hp = proxy;
        if (!proxyEnabled || hp == null) {
            return null;
        }
        int colon = hp.lastIndexOf(':');
        String host = colon > 0 ? hp.substring(0, colon) : hp;
        int port = 80;
        if (colon > 0) {
            try {
                port = Integer.parseInt(hp.substring(colon + 1));
            } catch (NumberFormatException ignored) {
                // default port
            }
        }
        return new java.net.Proxy(java.net.Proxy.Type.HTTP, java.net.InetSocketAddress.createUnresolved(host, port));
    }

    public boolean isFreeFlowEnabled() {
        return freeFlowEnabled;
    }

    public void setContext(Context context) {
        this.appContext = context == null ? null : context.getApplicationContext();
        updateNetworkState();
    }

    /** Whether the free-data hint is shown when playing on mobile data (the plan is on). */
    public boolean shouldShowTip() {
        return freeFlowEnabled;
    }

    /**
     * The Proxy-Authorization value for a request through the free-data proxy, or null when no
     * proxy is active.
     */
    public String createProxyAuthorization(String url) {
        if (!proxyEnabled || proxy == null) {
            return null;
        }
        String token = proxy + "|" + (url == null ? "" : url);
        return "Basic " + Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public ProxyData getProxyData() {
        return proxyData;
    }

    /** Sets up (or, with a null proxy, removes) the free-data proxy. */
    public void setProxy(String hostPort, ProxyData data) {
        proxy = hostPort;
        proxyData = data;
        proxyEnabled = !TextUtils.isEmpty(hostPort);
    }

    /** Turns the free-data proxy off; listeners hear the free-data state is off. */
    public void closeProxy() {
        boolean wasOn = proxyEnabled;
        proxyEnabled = false;
        proxy = null;
        proxyData = null;
        if (wasOn) {
            for (ConnectionStateListener l : listeners) {
                l.onFreeStateChanged(false);
            }
        }
    }

    /** Reads connectivity again; listeners hear about a change. */
    public void updateNetworkState() {
        Context c = appContext;
        if (c == null) {
            return;
        }
        boolean now = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            now = info != null && info.isConnected();
        } catch (SecurityException e) {
            now = connected;
        }
        if (now != connected) {
            connected = now;
            for (ConnectionStateListener l : listeners) {
                l.onConnectionChanged(now);
            }
        }
    }

    /** Tells every listener the current connectivity again; reason is for the log only. */
    public void notifyListeners(String reason) {
        for (ConnectionStateListener l : listeners) {
            l.onConnectionChanged(connected);
        }
    }

    /** Switches the free-data plan state; listeners hear about a change. */
    public void setFreeDataState(boolean enabled, boolean active) {
        boolean changed = enabled != freeFlowEnabled;
        freeFlowEnabled = enabled;
        freeDataActive = active;
        if (changed) {
            for (ConnectionStateListener l : listeners) {
                l.onFreeStateChanged(enabled);
            }
        }
    }

    /** The page that explains or orders the free-data plan, opened from the given place. */
    public String getFreeDataUrl(String src) {
        return FREE_DATA_URL + "?src=" + Uri.encode(src == null ? "" : src);
    }

    /** Opens a URL in the system's handler (the browser). */
    public void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException ignored) {
            // no handler
        }
    }

    public boolean isFreeDataEnabled() {
        return freeFlowEnabled;
    }

    /** Whether the plan currently covers the traffic (enabled and its proxy works). */
    public boolean isFreeDataActive() {
        return freeFlowEnabled && (freeDataActive || proxyEnabled);
    }

    public boolean isConnected() {
        return connected;
    }
}
