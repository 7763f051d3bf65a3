// p12-generated
/* Stand-in for the com.vivo.ic.spmanager SDK class BaseSharePreference: only the members its callers use. */
package com.vivo.ic.spmanager;

public class BaseSharePreference {
    public void init(android.content.Context a0, java.lang.String a1, boolean a2) {  }
}
