package com.vivo.support.browser.preferences;

import com.vivo.android.base.sharedpreference.SharedPreferenceFactory;
import com.vivo.android.base.sharedpreference.SharedPreferenceHelper;
import com.vivo.content.base.utils.CoreContextHolder;

public interface BrowserPrefs {
    /**
     * 公共参数存储
     **/
    SharedPreferenceHelper prefs = SharedPreferenceFactory.createWithListener(
            CoreContextHolder.getContext(), "browser_common_pref", 1, null);

    /** A string of the common preferences. */
    static String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }
}
