/* Stand-in for the com.vivo.vcard.sp SDK class CachedSimInfoManager: only the members its callers use. */
package com.vivo.vcard.sp;

public class CachedSimInfoManager {
    public com.vivo.vcard.ConfigData getConfigData() { return null; }
    private static com.vivo.vcard.sp.CachedSimInfoManager sInstance2;
    public static com.vivo.vcard.sp.CachedSimInfoManager getInstance() { if (sInstance2 == null) sInstance2 = new com.vivo.vcard.sp.CachedSimInfoManager(); return sInstance2; }
    public long getLastRequestTime(java.lang.String subscriId) { return 0; }
    public long getSimResetTime(java.lang.String subscriId) { return 0; }
    public void setSimReqCount(java.lang.String subscriId, int value) {  }
    public void setSimResetTime(java.lang.String subscriId, long nextMonthFirstDayTime) {  }
}
