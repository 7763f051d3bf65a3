/* Stand-in for the com.vivo.analytics.singledb SDK class EventDatabase: only the members its callers use. */
package com.vivo.analytics.singledb;

public class EventDatabase {
    public void clearAll(java.lang.String key) {  }
    public int countEvents(java.lang.String appId) { return 0; }
    public int deleteBatch(java.lang.String key, java.util.ArrayList tasks) { return 0; }
    public int deleteById(java.lang.String appId, int rowId) { return 0; }
    private static com.vivo.analytics.singledb.EventDatabase sInstance5;
    public static com.vivo.analytics.singledb.EventDatabase getInstance(android.content.Context context) { if (sInstance5 == null) sInstance5 = new com.vivo.analytics.singledb.EventDatabase(); return sInstance5; }
    public void initTable(java.lang.String key, java.lang.Object maxSize, java.lang.Object dataExpiration) {  }
    public void insertEvent(java.lang.String appId, java.lang.String text) {  }
    public java.util.ArrayList<com.vivo.analytics.single.SingleTask> queryAll(java.lang.String appId) { return null; }
}
