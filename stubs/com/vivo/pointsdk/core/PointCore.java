/* Stand-in for the com.vivo.pointsdk.core SDK class PointCore: only the members its callers use. */
package com.vivo.pointsdk.core;

public class PointCore {
    public com.vivo.pointsdk.bean.NotifyConfigBean.Toasts findToast(int type) { return null; }
    public java.lang.String getAccountMessage() { return null; }
    public com.vivo.pointsdk.core.ConfigCache getConfigCache() { return null; }
    public android.content.Context getContext() { return null; }
    private static com.vivo.pointsdk.core.PointCore sInstance5;
    public static com.vivo.pointsdk.core.PointCore getInstance() { if (sInstance5 == null) sInstance5 = new com.vivo.pointsdk.core.PointCore(); return sInstance5; }
    public com.vivo.pointsdk.report.ReportManager getReportManager() { return null; }
    public int getTimeout() { return 0; }
    public java.lang.String getToastMessage(int type) { return null; }
    public boolean isInitialized() { return false; }
}
