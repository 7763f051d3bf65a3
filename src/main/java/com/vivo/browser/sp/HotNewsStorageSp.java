/*
 * Holds the "hot_news_storage_pref" preferences, version 1, as a constant built from the context
 * that SkinDrawables supplies.
 */
package com.vivo.browser.sp;

import com.vivo.android.base.sharedpreference.SharedPreferenceFactory;
import com.vivo.android.base.sharedpreference.SharedPreferenceHelper;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

public interface HotNewsStorageSp {

    SharedPreferenceHelper hotNewsStorage = SharedPreferenceFactory
            .create(SkinDrawables.getContext(), "hot_news_storage_pref", 1);
}
