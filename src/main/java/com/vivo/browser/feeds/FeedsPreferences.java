/*
 * Holds the single feeds preference helper, built when the interface's constant is first
 * initialized, under the file name com.vivo.browser.feeds.sp with the core application context.
 */
package com.vivo.browser.feeds;

import com.vivo.android.base.sharedpreference.SharedPreferenceFactory;
import com.vivo.android.base.sharedpreference.SharedPreferenceHelper;
import com.vivo.content.base.utils.CoreContextHolder;

/**
 * Feeds模块所有SharedPreference文件
 */
public interface FeedsPreferences {

    SharedPreferenceHelper feedsSp = SharedPreferenceFactory.createWithListener(CoreContextHolder.getContext(),
            "com.vivo.browser.feeds.sp", 1, null);

}
