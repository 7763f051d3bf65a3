/* Stand-in for the com.evmerel.account.sdk.util SDK class ConfigManager: only the members its callers use. */
package com.evmerel.account.sdk.util;

public class ConfigManager {
    private static com.evmerel.account.sdk.util.ConfigManager sInstance1;
    public static com.evmerel.account.sdk.util.ConfigManager getInstance() { if (sInstance1 == null) sInstance1 = new com.evmerel.account.sdk.util.ConfigManager(); return sInstance1; }
    public void init(android.content.Context context) {  }
}
