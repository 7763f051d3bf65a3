package com.vivo.browser.sp;

import com.vivo.android.base.sharedpreference.SharedPreferenceFactory;
import com.vivo.android.base.sharedpreference.SharedPreferenceHelper;
import com.vivo.content.base.utils.CoreContextHolder;

public interface BrowserConfigSp {

    /**
     * The browser_config_sp file, created the first time this field is accessed.
     */
    SharedPreferenceHelper browserConfig = SharedPreferenceFactory.create(
            CoreContextHolder.getContext(),
            "browser_config_sp", 1);

    /** The same preferences under the name the cold-start cache reads. */
    SharedPreferenceHelper SP = browserConfig;
}
