package com.vivo.video.player;

import android.graphics.Typeface;
import android.widget.TextView;

import com.vivo.video.baselibrary.typeface.TypefaceManager;

/**
 * Styles the duration label of video items for the news host: the label takes the host's
 * typeface when the host supplies one.
 */
public class PlayDurationStyler {

    private static final PlayDurationStyler INSTANCE = new PlayDurationStyler();

    public static PlayDurationStyler getInstance() {
        return INSTANCE;
    }

    public void applyStyle(TextView durationView) {
        Typeface typeface = TypefaceManager.getTypeface();
        if (typeface != null) {
            durationView.setTypeface(typeface);
        }
    }
}
