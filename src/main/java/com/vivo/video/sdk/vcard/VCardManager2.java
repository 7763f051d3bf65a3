package com.vivo.video.sdk.vcard;

import android.content.Context;

import com.vivo.vcard.NetType;
import com.vivo.vcard.ProxyData;
import com.vivo.vcard.callback.OnTrafficeInfoListener;
import com.vivo.vcard.enums.VCardStates;
import com.vivo.vcard.manager.BroadCastManager;
import com.vivo.video.baselibrary.preference.PreferenceManager;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The free data card ("VCard") as the video module sees it: the card state the card service last
 * reported, its proxy, and switches kept in the preferences. Until a state is reported the card is
 * unknown, which means no free data. Listeners hear every state change.
 */
public class VCardManager2 {

    /** Told when the card state changes. */
    public interface VCardListener {
        void onVCardStateChanged();
    }

    static final String APPLY_URL = "https://vcard.example/apply?from=";
    static final String CENTER_URL = "https://vcard.example/center?from=";
    static final String KEY_FLOW_TOAST_SHOWN = "vcard_flow_toast_shown";
    static final String KEY_FREE_DISABLED = "vcard_free_disabled";

    private static final VCardManager2 INSTANCE = new VCardManager2();

    private final List<VCardListener> listeners = new CopyOnWriteArrayList<>();
    private volatile VCardStates state = VCardStates.UNKNOW_CARD;
    private volatile Proxy proxy;
    private volatile String proxyAuth;

    public static VCardManager2 getInstance() {
        return INSTANCE;
    }

    public void addListener(VCardListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(VCardListener listener) {
        listeners.remove(listener);
    }

    /** Starts the card service's client for the app; its reports come to update. */
    public void start(Context context) {
        BroadCastManager.getInstance(context, context.getPackageName(), "").startListen(new OnTrafficeInfoListener() {
            @Override
            public void onTrafficInfoResult(NetType netType, ProxyData proxyData, VCardStates vCardStates) {
                update(vCardStates, proxyData == null ? null : new Proxy(Proxy.Type.HTTP,
                        InetSocketAddress.createUnresolved(proxyData.mDomain, proxyData.mPort)),
                        proxyData == null ? null : proxyData.mOpenID);
            }
        });
    }

    /** The card service's report: the card state, and the proxy and its authorization to use. */
    public void update(VCardStates newState, Proxy newProxy, String auth) {
        state = newState == null ? VCardStates.UNKNOW_CARD : newState;
        proxy = newProxy;
        proxyAuth = auth;
        for (VCardListener listener : listeners) {
            listener.onVCardStateChanged();
        }
    }

    /** The proxy refused the authorization: free data stops until the service reports again. */
    public void onAuthFailed() {
        update(VCardStates.UNKNOW_CARD, null, null);
    }

    public VCardStates getVCardState() {
        return state;
    }

    public Proxy getProxy() {
        return isFreeFlowEnabled() ? proxy : null;
    }

    /** The proxy authorization for a request url, or null when no free proxy is in use. */
    public String getProxyAuth(String url) {
        return getProxy() == null ? null : proxyAuth;
    }

    public String getProxyAuth() {
        return getProxyAuth(null);
    }

    public boolean isVCardUser() {
        return state != null && state != VCardStates.UNKNOW_CARD;
    }

    public boolean isCardRegistered() {
        return VCardUtils.isOrdinaryCard(state) || VCardUtils.isPartFree(state)
                || VCardUtils.isAllFreeNetwork(state);
    }

    public boolean isFreeFlowEnabled() {
        return !isFreeDisabled() && VCardUtils.isFreeNetworkAvailable(state);
    }

    public boolean isAllFreeAutoPlay() {
        return isFreeFlowEnabled() && VCardUtils.isAllFreeNetwork(state);
    }

    public boolean shouldShowAllFreeToast() {
        return isAllFreeAutoPlay() && !isFlowToastShown();
    }

    public boolean isFreeDisabled() {
        return PreferenceManager.getInstance().getPreferences().getBoolean(KEY_FREE_DISABLED, false);
    }

    /** A paused download or video resumes by itself only on free data. */
    public boolean isAutoResumeDisabled() {
        return !isFreeFlowEnabled();
    }

    public boolean isApplyEnabled() {
        return !isCardRegistered();
    }

    public boolean canApplyCard() {
        return isApplyEnabled();
    }

    public boolean isCenterEntryEnabled() {
        return isVCardUser();
    }

    public String getApplyUrl(String from) {
        return APPLY_URL + from;
    }

    public String getCenterUrl(String from) {
        return CENTER_URL + from;
    }

    public boolean isFlowToastShown() {
        return PreferenceManager.getInstance().getPreferences().getBoolean(KEY_FLOW_TOAST_SHOWN, false);
    }

    public void setFlowToastShown(boolean shown) {
        PreferenceManager.getInstance().getPreferences().putBoolean(KEY_FLOW_TOAST_SHOWN, shown);
    }
}
