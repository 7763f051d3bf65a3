/* Stand-in for the com.vivo.pointsdk.report SDK class ReportCounter: only the members its callers use. */
package com.vivo.pointsdk.report;

public class ReportCounter {
    public int getCount() { return 0; }
    public long getStartTime() { return 0; }
    public void increment() {  }
    public void reset() {  }
}
