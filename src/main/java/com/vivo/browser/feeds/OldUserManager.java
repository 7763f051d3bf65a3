/*
 * Provides a lazily created singleton. On first use, it copies the old-user flag from the older
 * pendant_sp preferences into the feeds config, but only when the feeds config lacks the key.
 * getOldUserFlag then reads only the feeds config and returns -1 when the flag is unset.
 */
package com.vivo.browser.feeds;

import android.content.Context;

import com.vivo.browser.sp.FeedsConfigSp;
import com.vivo.content.base.utils.CoreContextHolder;

public class OldUserManager {

    public static OldUserManager getInstance() {
        return InstanceHolder.instance;
    }

    private OldUserManager() {
        // Runs once per process, at construction. Even a copied -1 creates the key, so the pendant
        // preference is not consulted again.
        if(!FeedsConfigSp.feedsConfig.contains("com.vivo.browser.old_user")) {
            //历史版本兼容
            int oldUserInt = CoreContextHolder.getContext()
                    .getSharedPreferences("pendant_sp", Context.MODE_PRIVATE)
                    .getInt("com.vivo.browser.old_user", -1);
            FeedsConfigSp.feedsConfig.putInt2("com.vivo.browser.old_user", oldUserInt);
        }
    }

    public int getOldUserFlag() {
        int oldUserSp = FeedsConfigSp.feedsConfig.getInt("com.vivo.browser.old_user", -1);
        return oldUserSp;
    }


    /**
     * The JVM initializes this holder on the first getInstance call, creating the instance exactly
     * once.
     */
    private static class InstanceHolder {
        private static OldUserManager instance = new OldUserManager();
    }
}
