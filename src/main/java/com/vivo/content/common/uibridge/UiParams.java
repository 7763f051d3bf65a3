/*
 * Mutable display settings for a Ui. create sets only the title bar and navigation bar flags,
 * leaving fullScreen and hideStatusBar false and loadPageMode at 1.
 */
package com.vivo.content.common.uibridge;

public class UiParams {
    private boolean showTitleBar = false;
    private boolean showNavBar = false;
    private boolean fullScreen = false;
    private boolean hideStatusBar = false;

    @Ui.LoadPageMode
    private int loadPageMode = 1;

    public static UiParams create(boolean showTitleBar, boolean showNavBar) {
        UiParams params = new UiParams();
        params.setTitleBarVisible(showTitleBar);
        params.setNavBarVisible(showNavBar);
        return params;
    }

    public void setTitleBarVisible(boolean visible) {
        showTitleBar = visible;
    }

    public void setNavBarVisible(boolean visible) {
        showNavBar = visible;
    }

    public void setLoadPageMode(@Ui.LoadPageMode int loadPageMode) {
        this.loadPageMode = loadPageMode;
    }

    /**
     * Stays 0 until setFrom is called; like the other fields, it has no getter in this class.
     */
    private int from;

    public void setFrom(int from) {
        this.from = from;
    }
}
