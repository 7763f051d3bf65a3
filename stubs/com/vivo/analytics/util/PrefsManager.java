/* Stand-in for the com.vivo.analytics.util SDK class PrefsManager: only the members its callers use. */
package com.vivo.analytics.util;

public class PrefsManager {
    public static android.content.Context getContext(android.content.Context context) { return null; }
    public static android.content.Context getStorageContext(android.content.Context appContext) { return null; }
    public static void init(android.content.Context context, java.lang.String prefsName) {  }
    public static void moveDatabase(android.content.Context context, java.lang.String dbName) {  }
}
