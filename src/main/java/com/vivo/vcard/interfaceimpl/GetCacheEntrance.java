/*
 * Sends proxy and card-state queries to a per-operator implementation, chosen by the default data
 * SIM's operator type. Each call reads the cached config data, builds a new implementation through
 * getReal, and passes the config to it. Operator types that have no implementation give null proxy
 * data or UNKNOW_CARD.
 */
package com.vivo.vcard.interfaceimpl;

import com.vivo.vcard.ConfigData;
import com.vivo.vcard.ProxyData;
import com.vivo.vcard.enums.VCardStates;
import com.vivo.vcard.ic.BaseLib;
import com.vivo.vcard.ic.LogUtil;
import com.vivo.vcard.interfaceabs.GetCacheInterface;
import com.vivo.vcard.sp.CachedSimInfoManager;
import com.vivo.vcard.utils.DefaultDataSimInfoHelper;

public class GetCacheEntrance {
    private static final String TAG = "ProxyCache";

    public ProxyData getProxyCache() {
        // Returns null before reading the cache when the base library has no context.
        if (BaseLib.isContextNull()) {
            return null;
        }
        ProxyData proxyData = null;
        ConfigData configData = CachedSimInfoManager.getInstance().getConfigData();
        GetCacheInterface real = getReal(DefaultDataSimInfoHelper.getOperatorType());
        if (real != null) {
            proxyData = real.getProxyCache(configData);
        }
        return proxyData;
    }

    public VCardStates getVCardState() {
        LogUtil.d(TAG, "get real time state");
        ConfigData configData = CachedSimInfoManager.getInstance().getConfigData();
        // Unlike getProxyCache, this method skips the context check. UNKNOW_CARD is returned only
        // when getReal gives null.
        VCardStates statu = VCardStates.UNKNOW_CARD;
        GetCacheInterface real = getReal(DefaultDataSimInfoHelper.getOperatorType());
        if (real != null) {
            return real.getVCardState(configData);
        }
        return statu;
    }

    // Picks the cache implementation for the operator type; null when none applies
    GetCacheInterface getReal(int operatorType) {
        // A new instance is built on every call. For example, type 2 gives TelecomCache, while
        // type 1 falls to default and stays null.
        LogUtil.d(TAG, "operatorType: " + operatorType);
        GetCacheInterface real = null;
        switch (operatorType) {
            case 2:
                real = new TelecomCache();
                break;
            case 3:
                real = new UnicomCache();
                break;
            default:
                break;
        }
        return real;
    }
}
