/*
 * Keeps one lazily created preferences store bound to the app context. It hands out a per-install
 * identifier, which is a random UUID hashed to hex, generated once and then reused from storage.
 */
package com.vivo.adsdk.common.report;

import android.text.TextUtils;

import com.vivo.ic.spmanager.BaseSharePreference;

import java.util.UUID;

public class AdSettingPreferences extends BaseSharePreference {

    private AdSettingPreferences() {
        super();
        init(AppContextHolder.getContext(),"com.vivo.adsdk_sp_setting", true);
    }

    public static AdSettingPreferences getInstance() {
        return AdSettingHolder.instance;
    }

    public String getUuid() {
        // An empty value means no identifier has been stored yet, so the first call generates and
        // saves one and later calls return the saved value.
        String uuId = getString("KEY_GNERATEUUID", "");
        if (TextUtils.isEmpty(uuId)) {
            uuId = HashUtils.md5HexOfString(UUID.randomUUID().toString());
            AdsdkLog.logDebug("ADSettingSp", "we can not retrive imei, so we generate uuid: " + uuId);
            putString("KEY_GNERATEUUID", uuId);
        }
        return uuId;
    }

    private static class AdSettingHolder {
        private static final AdSettingPreferences instance = new AdSettingPreferences();
    }


}
