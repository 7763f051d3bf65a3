/* Stand-in for the com.vivo.android.base.base.databases SDK class DbMigrationHelper: only the members its callers use. */
package com.vivo.android.base.base.databases;

public class DbMigrationHelper {
    public static java.lang.Object migrate(java.lang.Object a0, com.vivo.android.base.base.databases.DbMigrationHelper.TablesCallback a1, java.lang.Class a2, java.lang.Class a3) { return null; }
    public static class TablesCallback {
        public void createTables(java.lang.Object a0, boolean a1) {  }
        public void dropTables(java.lang.Object a0, boolean a1) {  }
    }
}
