/* Stand-in for the com.vivo.android.base.base.databases SDK class MigrationHelper: only the members its callers use. */
package com.vivo.android.base.base.databases;

public class MigrationHelper {
    public static java.lang.Object migrate(android.database.sqlite.SQLiteDatabase a0, com.vivo.android.base.base.databases.MigrationHelper.TablesListener a1, java.lang.Class a2) { return null; }
    public static class TablesListener {
        public void createAllTables(java.lang.Object a0, boolean a1) {  }
        public void dropAllTables(java.lang.Object a0, boolean a1) {  }
    }
}
