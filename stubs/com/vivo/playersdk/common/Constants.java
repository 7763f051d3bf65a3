/* Stand-in for the com.vivo.playersdk.common SDK class Constants: only the members its callers use. */
package com.vivo.playersdk.common;

public class Constants {
    public static enum PlayCMD {
        OPEN, PAUSE, RELEASE, START, STOP;
    }
    public static enum PlayerState {
        BEGIN_PLAY, BUFFERING_END, BUFFERING_START, END, ERROR, GOP_STARTED, IDLE, INITIALIZED, PAUSED, PLAYBACK_COMPLETED, PREPARED, PREPARING, RENDER_STARTED, STARTED, STOPPED;
    }
    public static enum PlayerType {
        EXO_PLAYER, IJK_PLAYER, MEDIA_PLAYER, UNITED_PLAYER;
    }
}
