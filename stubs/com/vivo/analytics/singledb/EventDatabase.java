/* Stand-in for the com.vivo.analytics.singledb SDK class EventDatabase: only the members its callers use. */
package com.vivo.analytics.singledb;

public class EventDatabase {
    public void clearAll(java.lang.String a0) {  }
    public int countEvents(java.lang.String a0) { return 0; }
    public int deleteBatch(java.lang.String a0, java.util.ArrayList a1) { return 0; }
    public int deleteById(java.lang.String a0, int a1) { return 0; }
    private static com.vivo.analytics.singledb.EventDatabase sInstance5;
    public static com.vivo.analytics.singledb.EventDatabase getInstance(android.content.Context a0) { if (sInstance5 == null) sInstance5 = new com.vivo.analytics.singledb.EventDatabase(); return sInstance5; }
    public void initTable(java.lang.String a0, java.lang.Object a1, java.lang.Object a2) {  }
    public void insertEvent(java.lang.String a0, java.lang.String a1) {  }
    public java.util.ArrayList<com.vivo.analytics.single.SingleTask> queryAll(java.lang.String a0) { return null; }
}
