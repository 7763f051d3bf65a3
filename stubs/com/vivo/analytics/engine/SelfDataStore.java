/* Stand-in for the com.vivo.analytics.engine SDK class SelfDataStore: only the members its callers use. */
package com.vivo.analytics.engine;

public class SelfDataStore {
    public java.util.List<com.vivo.analytics.single.SingleEvent> getCostRecords(java.lang.String appId) { return null; }
    public java.util.List<com.vivo.analytics.single.SingleEvent> getCreateRecords(java.lang.String appId) { return null; }
    public java.util.List<com.vivo.analytics.single.SingleEvent> getDelayedRecords(java.lang.String appId) { return null; }
    public java.util.List<com.vivo.analytics.single.SingleEvent> getEventRecords(java.lang.String appId) { return null; }
    private static com.vivo.analytics.engine.SelfDataStore sInstance5;
    public static com.vivo.analytics.engine.SelfDataStore getInstance(android.content.Context context) { if (sInstance5 == null) sInstance5 = new com.vivo.analytics.engine.SelfDataStore(); return sInstance5; }
    public java.util.List<com.vivo.analytics.single.SingleEvent> getPendingEvents() { return null; }
    public java.util.List<com.vivo.analytics.single.SingleEvent> getSkippedRecords(java.lang.String appId) { return null; }
    public void recordCost(java.lang.String appId, int eventType, long dataCost) {  }
    public void recordCreate(java.lang.String appId, int eventType, int count) {  }
    public void recordDelayed(java.lang.String appId, int eventType, int count) {  }
    public void recordEvent(java.lang.String appId, int eventType, int count) {  }
    public void recordSkipped(java.lang.String appId, int eventType, int count) {  }
    public static void saveHttpErrors() {  }
}
