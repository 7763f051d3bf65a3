package com.vivo.video.online;

public class OnlineManager {
    private static final OnlineManager sInstance = new OnlineManager();

    public static OnlineManager getInstance() {
        return sInstance;
    }


    // TODO method getInstance()
    private Typeface typeface;

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
