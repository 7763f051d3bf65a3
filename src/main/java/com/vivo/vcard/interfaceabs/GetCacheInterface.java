/*
 * Operator-specific lookups that map cached config data to a proxy setting and a card state.
 */
package com.vivo.vcard.interfaceabs;

import com.vivo.vcard.ConfigData;
import com.vivo.vcard.ProxyData;
import com.vivo.vcard.enums.VCardStates;

public interface GetCacheInterface {
    ProxyData getProxyCache(ConfigData configData);

    VCardStates getVCardState(ConfigData configData);
}
