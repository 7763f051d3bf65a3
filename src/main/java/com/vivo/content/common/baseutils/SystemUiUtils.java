package com.vivo.content.common.baseutils;

import android.app.Activity;
import android.view.View;

public class SystemUiUtils {
    /**
     * Shows the status and navigation bars again after a full-screen page.
     */
    public static void restoreSystemUi(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }
}
