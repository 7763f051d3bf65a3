// p12-generated
/* Stand-in for the com.vivo.playersdk.common SDK class Constants: only the members its callers use. */
package com.vivo.playersdk.common;

public class Constants {
    public static java.lang.Object PlayCMD;
    public static java.lang.Object PlayerState;
    public static java.lang.Object PlayerType;
    public static class PlayCMD {
    }
    public static class PlayerState {
        public static final com.vivo.playersdk.common.Constants.PlayerState END = null;
        public static final boolean ERROR = false;
        public static final boolean IDLE = false;
        public static final com.vivo.playersdk.common.Constants.PlayerState PAUSED = null;
        public static final com.vivo.playersdk.common.Constants.PlayerState PLAYBACK_COMPLETED = null;
        public static final boolean STARTED = false;
        public java.lang.String name() { return null; }
    }
    public static class PlayerType {
    }
}
