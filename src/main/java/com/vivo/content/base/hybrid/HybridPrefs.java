/*
 * Gives every implementer one shared preference helper named "hybrid_pref". It is created on the
 * interface's first use, so CoreContextHolder's context must be ready by then.
 */
package com.vivo.content.base.hybrid;

import com.vivo.android.base.sharedpreference.SharedPreferenceFactory;
import com.vivo.android.base.sharedpreference.SharedPreferenceHelper;
import com.vivo.content.base.utils.CoreContextHolder;

public interface HybridPrefs {

    SharedPreferenceHelper prefs = SharedPreferenceFactory.create(CoreContextHolder.getContext(), "hybrid_pref", 1);
}
