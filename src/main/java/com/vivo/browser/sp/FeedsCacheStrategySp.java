/*
 * Holds the "feeds_cache_strategy_pref" preferences at version 1, created through a
 * ClearingVersionListener. The listener's onCreate seeds the new store from four feed cache keys
 * kept in the deprecated browserUniversalConfig preferences.
 */
package com.vivo.browser.sp;

import com.vivo.android.base.sharedpreference.SharedPreferenceBatchEditor;
import com.vivo.android.base.sharedpreference.SharedPreferenceFactory;
import com.vivo.android.base.sharedpreference.SharedPreferenceHelper;
import com.vivo.content.base.utils.CoreContextHolder;

public interface FeedsCacheStrategySp {

    SharedPreferenceHelper feedsCacheStrategy = SharedPreferenceFactory.createWithListener(
            CoreContextHolder.getContext(), "feeds_cache_strategy_pref", 1,
            new SharedPreferenceFactory.ClearingVersionListener() {
                @Override
                public void onCreate(SharedPreferenceHelper helper) {
                    // Adds three float keys and one int key, each taken from
                    // browserUniversalConfig, to one batch editor over the new helper, then writes
                    // them all in a single commit.
                    new SharedPreferenceBatchEditor(helper)
                            .addFloat(BrowserUniversalConfigSp.browserUniversalConfig, "wifiFeedsFlushInterval")
                            .addFloat(BrowserUniversalConfigSp.browserUniversalConfig, "mobileNetworkFeedsFlushInterval")
                            .addFloat(BrowserUniversalConfigSp.browserUniversalConfig, "feedsCacheTime")
                            .addInt(BrowserUniversalConfigSp.browserUniversalConfig, "feedsCachingStrategy")
                            .commit();
                }
            });
}
