// p12-generated
/* Stand-in for the com.vivo.turbo.bean SDK class RemoteConfig: only the members its callers use. */
package com.vivo.turbo.bean;

public class RemoteConfig {
    public java.lang.Object cacheEnabled;
    public java.lang.Object errorLimitCountForForeverFusing;
    public java.lang.Object errorLimitCountForFusing;
    public java.lang.Object fuseCount;
    public java.lang.Object fuseWindow;
    public boolean h5TurboOpen;
    public java.util.ArrayList<com.vivo.turbo.model.ConfigItem> items;
    public java.lang.Object packPrepare;
    public java.lang.Object preLoadList;
    public java.lang.Object reportEnabled;
    public java.lang.Object timeLimitCountForForeverFusingRepeat;
    public java.lang.Object timingDelay;
    public boolean upgradePack;
    public boolean usePreLoad;
    public boolean useSyncLoad;
    public boolean webViewPrepare;
}
