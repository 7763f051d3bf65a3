/* Stand-in for the WebTurbo SDK's remote config bean: the fields RemoteConfigParser fills. */
package com.vivo.turbo.bean;

import java.util.ArrayList;

public class RemoteConfig {
    public boolean webViewPrepare;
    public boolean packPrepare;
    public boolean useSyncLoad;
    public boolean h5TurboOpen;
    public boolean usePreLoad;
    public long timingDelay;
    public int errorLimitCountForFusing;
    public int errorLimitCountForForeverFusing;
    public long timeLimitCountForForeverFusingRepeat;
    public ArrayList<SourceInfo> preLoadList = new ArrayList<>();
}
