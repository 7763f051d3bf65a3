/*
 * Works out the Unicom card state from the config's uniDisableFlag and SimHelper's cached vcard
 * state. This class never supplies a proxy.
 */
package com.vivo.vcard.interfaceimpl;

import com.vivo.vcard.ConfigData;
import com.vivo.vcard.ProxyData;
import com.vivo.vcard.enums.VCardStates;
import com.vivo.vcard.interfaceabs.GetCacheInterface;
import com.vivo.vcard.utils.SimHelper;

public class UnicomCache implements GetCacheInterface {

    public VCardStates getVCardState(ConfigData configData) {
        VCardStates statu = VCardStates.UNKNOW_CARD;
        // A config with code 0 and uniDisableFlag 1 overrides the cached state and reports
        // NOT_FREE.
        if (configData != null && configData.code == 0 && configData.uniDisableFlag == 1) {
            return VCardStates.CHINA_UNICOM_NOT_FREE;
        }
        // Values 0 through 4 map to fixed states. Any other value, for example 7, falls to default
        // and returns UNKNOW_CARD.
        switch (SimHelper.getVcardState()) {
            case 0:
                return VCardStates.UNKNOW_CARD;
            case 1:
                return VCardStates.CHINA_UNICOM_PART_FREE;
            case 2:
                return VCardStates.CHINA_UNICOM_ALL_FREE;
            case 3:
                return VCardStates.CHINA_UNICOM_ORDINARY_VCARD;
            case 4:
                return VCardStates.CHINA_UNICOM_NOT_FREE;
            default:
                return statu;
        }
    }

    public ProxyData getProxyCache(ConfigData configData) {
        // Always returns null, so GetCacheEntrance.getProxyCache returns null for this operator.
        return null;
    }
}
