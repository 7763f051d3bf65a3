/* Stand-in for the com.vivo.analytics.util SDK class PrefsManager: only the members its callers use. */
package com.vivo.analytics.util;

public class PrefsManager {
    public static android.content.Context getContext(android.content.Context a0) { return null; }
    public static android.content.Context getStorageContext(android.content.Context a0) { return null; }
    public static void init(android.content.Context a0, java.lang.String a1) {  }
    public static void moveDatabase(android.content.Context a0, java.lang.String a1) {  }
}
