package com.vivo.video.online;

public class ViewThemeHelper {
    private static final ViewThemeHelper sInstance = new ViewThemeHelper();

    public static ViewThemeHelper getInstance() {
        return sInstance;
    }


    // TODO method getInstance()
    // TODO method applyTheme(android.widget.TextView)
}
