/* Stand-in for the com.vivo.pointsdk.report SDK class ReportManager: only the members its callers use. */
package com.vivo.pointsdk.report;

public class ReportManager {
    public void clearDisableMap() {  }
    public java.util.Map<java.lang.String,com.vivo.pointsdk.report.DisableItem> getDisableMap() { return null; }
    public void initActionCache() {  }
    public void saveDisableMap() {  }
}
