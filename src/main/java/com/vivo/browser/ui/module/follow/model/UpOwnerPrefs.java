/*
 * Shared preference store named up_owner_sp, opened with the core context when the interface is
 * first initialized.
 */
package com.vivo.browser.ui.module.follow.model;

import com.vivo.android.base.sharedpreference.SharedPreferenceFactory;
import com.vivo.android.base.sharedpreference.SharedPreferenceHelper;
import com.vivo.content.base.utils.CoreContextHolder;

public interface UpOwnerPrefs {
    SharedPreferenceHelper prefs = SharedPreferenceFactory.create(CoreContextHolder.getContext(), "up_owner_sp", 1);
}
