/* Stand-in for the com.vivo.vcard.callback SDK class ProxyStateListener: only the members its callers use. */
package com.vivo.vcard.callback;

public class ProxyStateListener {
    public void onResult(int a0) {  }
}
