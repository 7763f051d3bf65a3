/*
 * Builds the dialog shown when loading is suspended. It has a title, a message, a cancel button
 * and a button that opens the device network settings. The dialog is returned created but not
 * shown, so the caller must call show().
 */
package com.vivo.support.browser.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.utils.NetworkUtils;

public class LoadSuspendedDialogs {
    public static BrowserAlertDialog.Builder newBuilder(Context context) {
        return new BrowserAlertDialog.Builder(context);
    }

    public static AlertDialog createLoadSuspendedDialog(Context context) {
        return buildLoadSuspendedDialog(context, true);
    }

    public static AlertDialog buildLoadSuspendedDialog(Context context, boolean shouldUseLightTheme) {
        // shouldUseLightTheme goes to setLightStyle, which stores it as the builder's night-mode
        // flag. The positive button's lambda captures context to open the settings screen.
        return newBuilder(context)
                .setLightStyle(shouldUseLightTheme)
                .setTitleResource(R.string.loadSuspendedTitle)
                .setMessageResource(R.string.loadSuspended)
                .setNegativeButtonResource(R.string.cancel, null)
                .setPositiveButtonResource(R.string.set_network, (dialog, which) -> NetworkUtils.openNetworkSettings(context))
                .setButtonStyle(DialogStyle.BtnStyle.WHITE_TXT_BLUE_BG)
                .create();
    }
}
