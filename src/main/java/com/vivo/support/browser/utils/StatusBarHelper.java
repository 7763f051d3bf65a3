package com.vivo.support.browser.utils;

public class StatusBarHelper {
    public static void setStatusBarStyle(android.widget.ImageView arg0, boolean arg1, boolean arg2, boolean arg3) {
    }

    public static void adjustStatusBarView(android.support.v4.app.FragmentActivity arg0, android.view.View arg1) {
    }
}
