/* Stand-in for the com.vivo.vcard.callback SDK class OnActivationListener: only the members its callers use. */
package com.vivo.vcard.callback;

public class OnActivationListener {
    public void onActivationResult(boolean enabled, java.lang.Object value, int value2) {  }
}
