/*
 * On destroy, dismisses dialogs and popups still attached to this activity before the superclass
 * tears down. It also forwards configuration and multi-window changes to the current dialog when
 * that dialog implements ConfigChangeListener. It sits above the skin and navigation base classes,
 * so their lifecycle work runs through the super calls.
 */
package com.vivo.support.browser.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import com.vivo.support.browser.common.WindowDismissHelper;

import java.util.LinkedList;
import java.util.Queue;

public class BaseActivity extends BaseSkinChangeableActivity {
    private Queue<DialogHolder> pendingTasks = new LinkedList<>();
    private DialogHolder currentDialog = null;

    @Override
    public boolean isInMultiWindowMode() {
        // isInMultiWindowMode exists only from API 24 (N), so older devices report false instead
        // of calling a missing method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return super.isInMultiWindowMode();
        }

        return false;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Dialogs and popups are dismissed before super.onDestroy, so none is left showing over a
        // window being destroyed.
        WindowDismissHelper.collectAndDismissDialogs(this);
        WindowDismissHelper.dismissPopups(this);
        super.onDestroy();
        pendingTasks.clear();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both the holder and its dialog may be null; only dialogs that implement
        // ConfigChangeListener get the callback.
        if (currentDialog != null && currentDialog.dialog != null) {
            if (currentDialog.dialog instanceof ConfigChangeListener)
                ((ConfigChangeListener)currentDialog.dialog).onConfigurationChange();
        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        if (currentDialog != null && currentDialog.dialog != null) {
            if (currentDialog.dialog instanceof ConfigChangeListener)
                ((ConfigChangeListener)currentDialog.dialog).onMultiWindowChange(isInMultiWindowMode);
        }
    }

    public static class DialogHolder {
        Dialog dialog;
    }
}
