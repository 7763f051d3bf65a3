/* Stand-in for the com.vivo.playersdk.common SDK class PlaySDKConfig: only the members its callers use. */
package com.vivo.playersdk.common;

public class PlaySDKConfig {
    private static com.vivo.playersdk.common.PlaySDKConfig sInstance1;
    public static com.vivo.playersdk.common.PlaySDKConfig getInstance() { if (sInstance1 == null) sInstance1 = new com.vivo.playersdk.common.PlaySDKConfig(); return sInstance1; }
    public void init(android.content.Context context, com.vivo.playersdk.common.PlaySDKConfig.PlayerTypeConfig config) {  }
    public void setForceUseSurfaceView(boolean forceUseSurfaceView) {  }
    public void setRedirectTimeOut(int redirectTimeOut) {  }
    public void setReusePlayer(boolean reusePlayer) {  }
    public void setRunInWorkThread(boolean runInWorkThread) {  }
    public void setShouldClearSurface(boolean shouldClearSurface) {  }
    public void setUseBlockingProxy(boolean useBlockingProxy) {  }
    public boolean useBlockingProxy() { return false; }
    public static class PlayerTypeConfig {
        public boolean ijkEnable;
    }
}
