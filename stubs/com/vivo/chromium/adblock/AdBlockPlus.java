// p12-generated
/* Stand-in for the com.vivo.chromium.adblock SDK class AdBlockPlus: only the members its callers use. */
package com.vivo.chromium.adblock;

public class AdBlockPlus {
    public static com.vivo.chromium.adblock.AdBlockPlus getInstance() { return null; }
    public void setFilteringEnabled(boolean a0) {  }
}
