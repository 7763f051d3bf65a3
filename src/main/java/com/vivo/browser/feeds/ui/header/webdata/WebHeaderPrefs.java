/*
 * Exposes one SharedPreferenceHelper named web_header_sp, built with the number 1 when the
 * interface is first initialized, so the core context must already be set by then.
 */
package com.vivo.browser.feeds.ui.header.webdata;

import com.vivo.android.base.sharedpreference.SharedPreferenceFactory;
import com.vivo.android.base.sharedpreference.SharedPreferenceHelper;
import com.vivo.content.base.utils.CoreContextHolder;

public interface WebHeaderPrefs {
    SharedPreferenceHelper sharedPrefs = SharedPreferenceFactory.create(CoreContextHolder.getContext(), "web_header_sp", 1);
}
