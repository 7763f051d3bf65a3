/* Stand-in for the player SDK's global settings. The stand-in engine draws and caches nothing, so
 * of the settings the callers give only the blocking-proxy switch is read back (by the player). */
package com.vivo.playersdk.common;

import android.content.Context;

public class PlaySDKConfig {
    private static PlaySDKConfig instance;
    private volatile boolean useBlockingProxy;

    public static synchronized PlaySDKConfig getInstance() {
        if (instance == null) {
            instance = new PlaySDKConfig();
        }
        return instance;
    }

    public void init(Context context, PlayerTypeConfig config) {
    }

    public void setForceUseSurfaceView(boolean forceUseSurfaceView) {
    }

    public void setRedirectTimeOut(int redirectTimeOut) {
    }

    public void setReusePlayer(boolean reusePlayer) {
    }

    public void setRunInWorkThread(boolean runInWorkThread) {
    }

    public void setShouldClearSurface(boolean shouldClearSurface) {
    }

    public void setUseBlockingProxy(boolean useBlockingProxy) {
        this.useBlockingProxy = useBlockingProxy;
    }

    public boolean useBlockingProxy() {
        return useBlockingProxy;
    }

    public static class PlayerTypeConfig {
        public boolean ijkEnable;
    }
}
