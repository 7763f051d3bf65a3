// p12-generated
/* Stand-in for the com.vivo.adsdk.common.player SDK class VideoPlayer: only the members its callers use. */
package com.vivo.adsdk.common.player;

public class VideoPlayer {
    public static interface VideoCallback {
        void onComplete();
        void onError(java.lang.String a0);
        void onPlayStart();
    }
}
