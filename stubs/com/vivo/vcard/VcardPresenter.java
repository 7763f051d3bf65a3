/* Stand-in for the com.vivo.vcard SDK class VcardPresenter: asks the card server (the local content server
 * under the "content.server" setting) for the free-data card of the SIM in use, by its subscriber id, and
 * reports the card state to the manager; the last answer is kept for callBackFromCache. */
package com.vivo.vcard;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vivo.vcard.enums.VCardStates;
import com.vivo.vcard.ic.BaseLib;
import com.vivo.vcard.manager.BroadCastManager;
import com.vivo.vcard.net.HttpConnect;

import org.json.JSONObject;

import java.util.HashMap;

public class VcardPresenter {

    private static final String CARD_URL = "https://vcard.example/card/state";

    private String clientId;
    private OnRequestResultListener listener;
    /** The card server's last answer; null until it answered. */
    private volatile VCardStates lastState;

    public VcardPresenter(java.lang.String mClientID, java.lang.String mAppSecret, com.vivo.vcard.manager.BroadCastManager broadCastManager) {
        this.clientId = mClientID;
        this.listener = broadCastManager;
    }
    public VcardPresenter() {  }

    /** Reports the last answer again, when there is one. */
    public void callBackFromCache() {
        if (lastState != null && listener != null) {
            listener.onRequestResult(NetType.TYPE_MOBILE, null, lastState);
        }
    }

    public boolean checkIsVcard() {
        return lastState != null && lastState != VCardStates.UNKNOW_CARD;
    }

    /** An app that names its client id is a partner of the card service. */
    public boolean checkPartner() {
        return !TextUtils.isEmpty(clientId);
    }

    public void checkVcrad(java.lang.String token, com.vivo.vcard.callback.OnActivationListener listener, int operator) {  }

    /** Asks the card server off the main thread; the manager hears the card state, unknown when none or no answer. */
    public void requestDataTrafficeInfo(boolean mIsForceRefreshing) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Context context = BaseLib.getContext();
                HashMap<String, String> params = new HashMap<>();
                params.put("imsi", subscriberId(context));
                String server = System.getProperty("content.server");
                String answer = new HttpConnect(context, null, null).connect(server == null ? CARD_URL
                        : CARD_URL.replaceFirst("^https://", server + "/"), null, params, 1, 0, null, null);
                VCardStates state = VCardStates.UNKNOW_CARD;
                try {
                    JSONObject card = new JSONObject(answer).optJSONObject("data");
                    if (card != null) {
                        state = VCardStates.valueOf(card.getString("state"));
                    }
                } catch (Exception e) {
                    // no answer, or no card: the state stays unknown
                }
                lastState = state;
                BroadCastManager.setUnderRequesting(false);
                if (listener != null) {
                    listener.onRequestResult(NetType.TYPE_MOBILE, null, state);
                }
            }
        }, "vcard-request").start();
    }

    private static String subscriberId(Context context) {
        try {
            TelephonyManager telephony = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String id = telephony == null ? null : telephony.getSubscriberId();
            return id == null ? "" : id;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static interface OnRequestResultListener {
        void onRequestResult(com.vivo.vcard.NetType netType, com.vivo.vcard.ProxyData proxyData, com.vivo.vcard.enums.VCardStates vCardStates);
    }
}
