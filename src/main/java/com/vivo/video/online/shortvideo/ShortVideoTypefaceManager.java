/*
 * Process-wide holder for two Typefaces that callers set and later apply to TextViews. getInstance
 * creates the single instance lazily under a class lock. Each apply method uses whichever typeface
 * its matching setter last stored.
 */
package com.vivo.video.online.shortvideo;

import android.graphics.Typeface;
import android.widget.TextView;

public class ShortVideoTypefaceManager {
    private static ShortVideoTypefaceManager instance;

    private Typeface primaryTypeface;
    private Typeface secondaryTypeface;

    public static ShortVideoTypefaceManager getInstance() {
        if (instance == null) {
            synchronized (ShortVideoTypefaceManager.class) {
                if (instance == null) {
                    instance = new ShortVideoTypefaceManager();
                }
            }
        }
        return instance;
    }

    public void setPrimaryTypeface(Typeface typeface) {
        primaryTypeface = typeface;
    }

    public void applyPrimaryTypeface(TextView view) {
        // Until setPrimaryTypeface has been given a non-null typeface, and for a null view, this
        // returns without touching the view, which keeps its current typeface.
        if (primaryTypeface == null) {
            return;
        }
        if (view == null) {
            return;
        }
        view.setTypeface(primaryTypeface);
    }

    public void setSecondaryTypeface(Typeface typeface) {
        secondaryTypeface = typeface;
    }

    public void applySecondaryTypeface(TextView view) {
        // Same guard as the primary path, applied to the secondary typeface.
        if (secondaryTypeface == null) {
            return;
        }
        if (view == null) {
            return;
        }
        view.setTypeface(secondaryTypeface);
    }
}
