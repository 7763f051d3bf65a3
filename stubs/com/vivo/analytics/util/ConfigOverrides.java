/* Stand-in for the com.vivo.analytics.util SDK class ConfigOverrides: only the members its callers use. */
package com.vivo.analytics.util;

public class ConfigOverrides {
    private static com.vivo.analytics.util.ConfigOverrides sInstance1;
    public static com.vivo.analytics.util.ConfigOverrides getInstance() { if (sInstance1 == null) sInstance1 = new com.vivo.analytics.util.ConfigOverrides(); return sInstance1; }
    public java.lang.String getString(java.lang.String onrtKey, java.lang.String onrtHost) { return null; }
    public void init(android.content.Context context) {  }
}
