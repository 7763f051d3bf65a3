/*
 * Keeps one process-wide record of whether the new-user guide has been shown. The singleton reads
 * the flag once from HotNewsSettings when it is first created. markShown() sets the flag and
 * writes it back only on its first call. isDialogShowing() treats a null dialog as not showing.
 */
package com.vivo.news.hotspot.manager;

import android.app.Dialog;

import com.vivo.news.base.settings.HotNewsSettings;

public class GuideDialogMgr {
    private static class DialogMgrHolder {
        private static final GuideDialogMgr instance = new GuideDialogMgr();
    }

    public static GuideDialogMgr getInstance() {
        return DialogMgrHolder.instance;
    }

    private boolean shown;
    private boolean shouldShow;

    Dialog dialog;

    private GuideDialogMgr() {
        shown = HotNewsSettings.hasShownNewUserGuide();
    }

    public void refreshShouldShow() {
        shouldShow = !shown;
    }

    public boolean isDialogShowing() {
        if (dialog == null) {
            return false;
        } else {
            return dialog.isShowing();
        }
    }

    public void markShown() {
        if (shown) {
            return;
        }
        shown = true;
        HotNewsSettings.setShownNewUserGuide(true);
    }

    public boolean isShown() {
        return shown;
    }
}
