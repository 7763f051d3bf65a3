/*
 * Exposes the deprecated "browser_universal_config" preferences, version 1, as an interface
 * constant built from the core context.
 */
package com.vivo.browser.sp;

import com.vivo.android.base.sharedpreference.SharedPreferenceFactory;
import com.vivo.android.base.sharedpreference.SharedPreferenceHelper;
import com.vivo.content.base.utils.CoreContextHolder;

@Deprecated
public interface BrowserUniversalConfigSp {

    SharedPreferenceHelper browserUniversalConfig = SharedPreferenceFactory.create(CoreContextHolder.getContext(), "browser_universal_config", 1);
}
