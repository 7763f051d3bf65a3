/*
 * A full-screen short video controller that turns VCard support off and the seek hint on. After
 * the parent layout is set up, a play button that is a PausePlayVCardView is told not to support
 * VCard.
 */
package com.vivo.video.online.shortvideo.player.fullscreen;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.vivo.video.sdk.vcard.widget.PausePlayVCardView;

/**
 * Full screen short video controller with VCard support turned off.
 */

public class NoVCardShortVideoFullScreenControlView extends ShortVideoFullScreenControlView {
    public NoVCardShortVideoFullScreenControlView(@NonNull Context context) {
        super(context);
    }

    public NoVCardShortVideoFullScreenControlView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSetupLayout() {
        super.onSetupLayout();
        if (playBtn != null && playBtn instanceof PausePlayVCardView) {
            ((PausePlayVCardView) playBtn).setSupportVCard(false);
        }
    }

    @Override
    public boolean isSupportVCard() {
        // Returning false also stops the parent's onEventCode from requesting post ads.
        return false;
    }

    @Override
    protected boolean isSeekHintEnabled() {
        return true;
    }
}
