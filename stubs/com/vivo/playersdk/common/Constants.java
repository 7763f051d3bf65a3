// p12-generated
/* Stand-in for the com.vivo.playersdk.common SDK class Constants: only the members its callers use. */
package com.vivo.playersdk.common;

public class Constants {
    public static enum PlayCMD {
        OPEN, PAUSE, RELEASE, START, STOP;
    }
    public static enum PlayerState {
        BEGIN_PLAY, END, ERROR, IDLE, PAUSED, PLAYBACK_COMPLETED, RENDER_STARTED, STARTED, STOPPED;
    }
    public static enum PlayerType {
        EXO_PLAYER, IJK_PLAYER, MEDIA_PLAYER, UNITED_PLAYER;
    }
}
