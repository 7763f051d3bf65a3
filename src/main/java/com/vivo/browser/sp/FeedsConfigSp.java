/*
 * Holds the "feeds_config_pref" preferences at version 1 as a constant, along with an empty
 * UserType annotation and a boolean SP fixed at false.
 */
package com.vivo.browser.sp;

import com.vivo.android.base.sharedpreference.SharedPreferenceFactory;
import com.vivo.android.base.sharedpreference.SharedPreferenceHelper;
import com.vivo.content.base.utils.CoreContextHolder;

public interface FeedsConfigSp {

    @interface UserType {
    }

    SharedPreferenceHelper feedsConfig = SharedPreferenceFactory.create(
            CoreContextHolder.getContext(), "feeds_config_pref", 1);

    boolean SP = false;
}
