// p12-generated
/* Stand-in for the com.evmerel.account.sdk.util SDK class ConfigManager: only the members its callers use. */
package com.evmerel.account.sdk.util;

public class ConfigManager {
    public static com.evmerel.account.sdk.util.ConfigManager getInstance() { return null; }
    public void init(android.content.Context a0) {  }
}
