package com.vivo.video.player;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Process-wide typeface for the player's time labels, set by the host through the export API.
 */
public class PlayerFontManager {
    private static final PlayerFontManager sInstance = new PlayerFontManager();
    private Typeface typeface;

    public static PlayerFontManager getInstance() {
        return sInstance;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /**
     * Leaves the view's typeface as it is until the host has set one.
     */
    public void apply(TextView textView) {
        if (typeface != null && textView != null) {
            textView.setTypeface(typeface);
        }
    }
}
