/* Stand-in for the com.vivo.turbo.bean SDK class RemoteConfig: only the members its callers use. */
package com.vivo.turbo.bean;

public class RemoteConfig {
    public boolean cacheEnabled;
    public int errorLimitCountForForeverFusing;
    public int errorLimitCountForFusing;
    public int fuseCount;
    public long fuseWindow;
    public boolean h5TurboOpen;
    public java.util.ArrayList<com.vivo.turbo.bean.SourceInfo> items;
    public boolean packPrepare;
    public java.util.List preLoadList;
    public boolean reportEnabled;
    public long timeLimitCountForForeverFusingRepeat;
    public long timingDelay;
    public boolean upgradePack;
    public boolean usePreLoad;
    public boolean useSyncLoad;
    public boolean webViewPrepare;
}
