/* Stand-in for the com.vivo.analytics.util SDK class TableUtil: only the members its callers use. */
package com.vivo.analytics.util;

public class TableUtil {
    public static boolean tableExists(android.database.sqlite.SQLiteDatabase a0, java.lang.String a1) { return false; }
}
