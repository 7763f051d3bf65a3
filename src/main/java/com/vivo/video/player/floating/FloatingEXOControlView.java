/*
 * Floating play controller identical to FloatingControlView except that getPlayerType returns
 * UNITED_PLAYER instead of MEDIA_PLAYER; everything else, including the completion callback, is
 * inherited.
 */
package com.vivo.video.player.floating;

import android.content.Context;
import android.support.annotation.NonNull;

import com.vivo.video.player.PlayerType;

public class FloatingEXOControlView extends FloatingControlView {
    public FloatingEXOControlView(@NonNull Context context, FloatingControlView.CompletionListener completionListener) {
        super(context,completionListener);
    }

    @Override
    protected PlayerType getPlayerType() {
        return PlayerType.UNITED_PLAYER;
    }
}
