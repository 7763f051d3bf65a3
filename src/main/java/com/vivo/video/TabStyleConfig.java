package com.vivo.video;

/**
 * Tab bar styling that the host app puts in place of the module's own; 0 keeps the module's own.
 */
public class TabStyleConfig {

    private static final TabStyleConfig INSTANCE = new TabStyleConfig();

    private volatile int moreIconBackground;

    public static TabStyleConfig getInstance() {
        return INSTANCE;
    }

    public int getMoreIconBackground() {
        return moreIconBackground;
    }

    public void setMoreIconBackground(int moreIconBackground) {
        this.moreIconBackground = moreIconBackground;
    }
}
