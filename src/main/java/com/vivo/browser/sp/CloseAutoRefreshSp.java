/*
 * Holds the "close_auto_refresh_pref" preferences, version 1, as a constant built from the context
 * that SkinDrawables supplies.
 */
package com.vivo.browser.sp;

import com.vivo.android.base.sharedpreference.SharedPreferenceFactory;
import com.vivo.android.base.sharedpreference.SharedPreferenceHelper;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;

public interface CloseAutoRefreshSp {

    SharedPreferenceHelper closeAutoRefresh = SharedPreferenceFactory.create(
            SkinDrawables.getContext(), "close_auto_refresh_pref", 1);

}
