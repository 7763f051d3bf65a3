/* Stand-in for the com.vivo.playersdk.common SDK class PlaySDKConfig: only the members its callers use. */
package com.vivo.playersdk.common;

public class PlaySDKConfig {
    private static com.vivo.playersdk.common.PlaySDKConfig sInstance1;
    public static com.vivo.playersdk.common.PlaySDKConfig getInstance() { if (sInstance1 == null) sInstance1 = new com.vivo.playersdk.common.PlaySDKConfig(); return sInstance1; }
    public void init(android.content.Context a0, com.vivo.playersdk.common.PlaySDKConfig.PlayerTypeConfig a1) {  }
    public void setForceUseSurfaceView(boolean a0) {  }
    public void setRedirectTimeOut(int a0) {  }
    public void setReusePlayer(boolean a0) {  }
    public void setRunInWorkThread(boolean a0) {  }
    public void setShouldClearSurface(boolean a0) {  }
    public void setUseBlockingProxy(boolean a0) {  }
    public boolean useBlockingProxy() { return false; }
    public static class PlayerTypeConfig {
        public boolean ijkEnable;
    }
}
