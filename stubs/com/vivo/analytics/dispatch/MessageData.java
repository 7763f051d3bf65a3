/* Stand-in for the com.vivo.analytics.dispatch SDK class MessageData: only the members its callers use. */
package com.vivo.analytics.dispatch;

public class MessageData {
    public MessageData(java.lang.String a0) {  }
    public MessageData(java.lang.String a0, com.vivo.analytics.single.SingleEvent a1) {  }
    public MessageData(java.lang.String a0, int a1, com.vivo.analytics.single.SingleEvent a2) {  }
    public MessageData() {  }
    public java.lang.String getAppId() { return null; }
    public java.lang.Object getData() { return null; }
    public com.vivo.analytics.single.SingleEvent getEvent() { return null; }
    public java.lang.String getKey() { return null; }
    public java.util.ArrayList<com.vivo.analytics.single.SingleTask> getTasks() { return null; }
    public java.util.List<com.vivo.analytics.trace.TraceEvent> getTraceEvents() { return null; }
    public int getType() { return 0; }
    public void setSingleTasks(java.util.ArrayList a0) {  }
    public void setTasks(java.util.ArrayList a0) {  }
    public void setTraceEvents(java.util.List a0) {  }
    public void setTraceHelper(com.vivo.analytics.trace.TraceHelper a0) {  }
}
