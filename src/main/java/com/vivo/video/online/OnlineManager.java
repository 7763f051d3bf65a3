package com.vivo.video.online;

import android.graphics.Typeface;

/** Settings the host app hands to the online video module at start. */
public class OnlineManager {
    private static final OnlineManager sInstance = new OnlineManager();

    private Typeface typeface;

    public static OnlineManager getInstance() {
        return sInstance;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
