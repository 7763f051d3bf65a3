/* Stand-in for the com.vivo.vcard.callback SDK class SimChangedListener: only the members its callers use. */
package com.vivo.vcard.callback;

public class SimChangedListener {
    public void onSimChanged() {  }
}
