/* Stand-in for the com.vivo.chromium.adblock SDK class AdBlockPlus: only the members its callers use. */
package com.vivo.chromium.adblock;

public class AdBlockPlus {
    private static com.vivo.chromium.adblock.AdBlockPlus sInstance1;
    public static com.vivo.chromium.adblock.AdBlockPlus getInstance() { if (sInstance1 == null) sInstance1 = new com.vivo.chromium.adblock.AdBlockPlus(); return sInstance1; }
    public void setFilteringEnabled(boolean filteringEnabled) {  }
}
