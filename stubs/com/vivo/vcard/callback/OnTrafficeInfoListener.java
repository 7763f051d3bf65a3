/* Stand-in for the com.vivo.vcard.callback SDK class OnTrafficeInfoListener: only the members its callers use. */
package com.vivo.vcard.callback;

public class OnTrafficeInfoListener {
    public void onTrafficInfoResult(com.vivo.vcard.NetType state, com.vivo.vcard.ProxyData proxy, com.vivo.vcard.enums.VCardStates vcardStates) {  }
}
