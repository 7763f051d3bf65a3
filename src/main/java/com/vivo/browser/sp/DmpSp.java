package com.vivo.browser.sp;

import com.vivo.android.base.sharedpreference.SharedPreferenceFactory;
import com.vivo.android.base.sharedpreference.SharedPreferenceHelper;
import com.vivo.content.base.utils.CoreContextHolder;

public interface DmpSp {

    /**
     * The dmp_pref file, created the first time this field is accessed.
     */
    SharedPreferenceHelper dmp = SharedPreferenceFactory.create(
            CoreContextHolder.getContext(), "dmp_pref", 1);

    /** The same preferences under the name the feed network code uses. */
    SharedPreferenceHelper SpHelper = dmp;

}
