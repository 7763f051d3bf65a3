// p12-generated
/* Stand-in for the com.vivo.upgradelibrary.request SDK class UpgradeRequestManager: only the members its callers use. */
package com.vivo.upgradelibrary.request;

public class UpgradeRequestManager {
    public void cancelAll() {  }
    private static com.vivo.upgradelibrary.request.UpgradeRequestManager sInstance2;
    public static com.vivo.upgradelibrary.request.UpgradeRequestManager getInstance() { if (sInstance2 == null) sInstance2 = new com.vivo.upgradelibrary.request.UpgradeRequestManager(); return sInstance2; }
    public static void query(android.content.Context a0, java.lang.String a1, com.vivo.upgradelibrary.request.NetRequestParams.RequestType a2, int a3, com.vivo.upgradelibrary.request.UpgradeRequestManager.QueryListener a4) throws com.vivo.upgradelibrary.utils.NetworkException {  }
    public static void releaseInstance() {  }
    public void stopAllQueryThread() {  }
    public static interface QueryListener {
        void onQueryDone(java.lang.Object a0);
        void onQueryFailed();
    }
}
