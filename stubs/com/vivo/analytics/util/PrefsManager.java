/* Stand-in for the analytics SDK's storage helper: its preferences and databases live in the
 * device-protected storage (readable before the first unlock), moved there from the app's own
 * storage on first use. */
package com.vivo.analytics.util;

import android.content.Context;

public class PrefsManager {

    public static Context getContext(Context context) {
        return getStorageContext(context);
    }

    public static Context getStorageContext(Context context) {
        return context.isDeviceProtectedStorage() ? context : context.createDeviceProtectedStorageContext();
    }

    public static void init(Context context, String prefsName) {
        getStorageContext(context).moveSharedPreferencesFrom(context, prefsName);
    }

    public static void moveDatabase(Context context, String dbName) {
        getStorageContext(context).moveDatabaseFrom(context, dbName);
    }
}
