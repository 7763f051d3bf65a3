/* Stand-in for the com.vivo.vcard.callback SDK class OnTrafficeInfoListener: only the members its callers use. */
package com.vivo.vcard.callback;

public class OnTrafficeInfoListener {
    public void onTrafficInfoResult(com.vivo.vcard.NetType a0, com.vivo.vcard.ProxyData a1, com.vivo.vcard.enums.VCardStates a2) {  }
}
