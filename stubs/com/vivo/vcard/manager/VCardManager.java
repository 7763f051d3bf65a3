/* Stand-in for the com.vivo.vcard.manager SDK class VCardManager: only the members its callers use. */
package com.vivo.vcard.manager;

public class VCardManager {
    public void checkProxyState(com.vivo.vcard.ProxyData a0, com.vivo.vcard.callback.ProxyStateListener a1) {  }
    public void cleanAndRefresh() {  }
    private static com.vivo.vcard.manager.VCardManager sInstance3;
    public static com.vivo.vcard.manager.VCardManager getInstance() { if (sInstance3 == null) sInstance3 = new com.vivo.vcard.manager.VCardManager(); return sInstance3; }
}
