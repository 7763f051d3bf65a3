/* Stand-in for the player engine's play listener: the events BasePlayerImpl hands to its listeners. */
package com.vivo.playersdk.player.base;

import com.vivo.playersdk.common.Constants;

import java.util.Map;

public interface IPlayerListener {
    void onBufferingSpeedUpdate(long speed);

    void onBufferingUpdate(int percent);

    void onCmd(Constants.PlayCMD cmd);

    void onError(int errorCode, String errorMsg, Map<String, Object> extra);

    void onReleased();

    void onStateChanged(Constants.PlayerState state);

    void onTrackChanged(int trackType);

    void onVideoSizeChanged(int width, int height);

    /** Sent when an engine switches to another clarity; this engine plays one stream, so it never switches. */
    default void onClaritySelected(int clarity) {
    }
}
