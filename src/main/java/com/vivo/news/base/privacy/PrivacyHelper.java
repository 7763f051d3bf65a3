/*
 * Opens the privacy and permission screen through ARouter unless the privacy declaration is signed
 * and first-use permissions were already requested; both are needed to skip it.
 */
package com.vivo.news.base.privacy;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.news.base.settings.HotNewsSettings;

/**
 * 隐私政策以及权限相关逻辑
 */
public class PrivacyHelper {
    public static void ensurePrivacyAccepted() {
        if (HotNewsSettings.hasSignedPrivacyDeclare() && HotNewsSettings.hasRequestedPermissionsFirstUse()) {
            return;
        }
        ARouter.getInstance().build("/app/privacyPermissionActivity").navigation();
    }
}
