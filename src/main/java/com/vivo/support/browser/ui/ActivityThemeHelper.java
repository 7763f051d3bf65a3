/*
 * Sets theme state for each activity: for BaseNavActivity pages it sends a skin-change broadcast,
 * and it locks night mode for pages opened from the pendant and unlocks it for all others.
 */
package com.vivo.support.browser.ui;

import android.app.Activity;

import com.vivo.content.base.skinresource.app.skin.SkinManager;
import com.vivo.content.base.skinresource.app.skin.SkinModeUtils;
import com.vivo.support.browser.ui.base.BaseNavActivity;
import com.vivo.support.browser.ui.base.PendantPage;

public class ActivityThemeHelper {
    private ActivityThemeHelper() {
    }

    public static final ActivityThemeHelper instance = new ActivityThemeHelper();

    public static ActivityThemeHelper getInstance() {
        return instance;
    }

    public void applyTheme(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity instanceof BaseNavActivity) {
            SkinManager.getInstance().sendSkinChangedBroadcast(false);
        }
        if (isFromPendant(activity)) {
            SkinModeUtils.setNightModeLocked(true);
        } else {
            SkinModeUtils.setNightModeLocked(false);
        }
    }

    /**
     * A page counts as from the pendant if it implements PendantPage or its intent has either
     * extra, fromPendant or from_pendant, set to true; any exception while reading the intent
     * counts as false.
     */
    public boolean isFromPendant(Activity activity) {
        if (activity instanceof PendantPage) return true;
        try {
            if (activity.getIntent().getBooleanExtra("fromPendant", false)) return true;

            return activity.getIntent().getBooleanExtra("from_pendant", false);
        } catch (Exception e) {
            return false;
        }
    }
}
