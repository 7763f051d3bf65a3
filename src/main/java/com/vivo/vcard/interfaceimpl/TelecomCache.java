/*
 * Works out the Telecom card state and proxy from the config's disable flag and the SIM data
 * cached by SimHelper. Both methods first treat a config with code 0 and teleDisableFlag 1 as
 * switched off. After that, they use the cached proxy only when it has a non-empty domain and a
 * nonzero port.
 */
package com.vivo.vcard.interfaceimpl;

import android.text.TextUtils;

import com.vivo.vcard.ConfigData;
import com.vivo.vcard.ProxyData;
import com.vivo.vcard.enums.VCardStates;
import com.vivo.vcard.ic.LogUtil;
import com.vivo.vcard.interfaceabs.GetCacheInterface;
import com.vivo.vcard.utils.SimHelper;

public class TelecomCache implements GetCacheInterface {
    private static final String TAG = "TelecomProxyCache";

    public VCardStates getVCardState(ConfigData configData) {
        VCardStates statu = VCardStates.UNKNOW_CARD;
        if (configData != null && configData.code == 0 && configData.teleDisableFlag == 1) {
            return VCardStates.CHINA_TELECOM_NOT_FREE;
        }
        ProxyData proxyData = SimHelper.getCacheProxyData();
        String openId = SimHelper.getCurrentSimOpenID();
        // Vcard state 7 is checked before the proxy, so it wins even when a usable proxy is
        // cached.
        if (7 == SimHelper.getVcardState()) {
            return VCardStates.CHINA_TELECOM_ORDINARY_VCARD;
        }
        if (proxyData != null && !TextUtils.isEmpty(proxyData.mDomain) && proxyData.mPort != 0) {
            return VCardStates.CHINA_TELECOM_ALL_FREE;
        }
        // With no usable proxy, an empty openId gives NOT_FREE and any other openId gives
        // PART_FREE.
        if (TextUtils.isEmpty(openId)) {
            return VCardStates.CHINA_TELECOM_NOT_FREE;
        }
        return VCardStates.CHINA_TELECOM_PART_FREE;
    }

    public ProxyData getProxyCache(ConfigData configData) {
        LogUtil.d(TAG, "get telecom proxyCache");
        if (configData != null && configData.code == 0 && configData.teleDisableFlag == 1) {
            LogUtil.d(TAG, "get proxy cache telecom has been downlined");
            return null;
        }
        ProxyData proxyCache = SimHelper.getCacheProxyData();
        // A cached entry that lacks its domain or port is dropped, so callers get either a
        // complete proxy or null.
        if (proxyCache != null && (TextUtils.isEmpty(proxyCache.mDomain) || proxyCache.mPort == 0)) {
            proxyCache = null;
        }
        return proxyCache;
    }
}
