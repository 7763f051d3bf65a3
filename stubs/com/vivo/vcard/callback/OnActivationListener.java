/* Stand-in for the com.vivo.vcard.callback SDK class OnActivationListener: only the members its callers use. */
package com.vivo.vcard.callback;

public class OnActivationListener {
    public void onActivationResult(boolean a0, java.lang.Object a1, int a2) {  }
}
