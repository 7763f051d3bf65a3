/*
 * Gives one shared preference helper, stored under the name sub_channel_sp, that is created when
 * the interface is first used.
 */
package com.vivo.browser.feeds.subchannel.sp;

import com.vivo.android.base.sharedpreference.SharedPreferenceFactory;
import com.vivo.android.base.sharedpreference.SharedPreferenceHelper;
import com.vivo.content.base.utils.CoreContextHolder;

public interface SubChannelSp {
    SharedPreferenceHelper subChannelSp = SharedPreferenceFactory.create(CoreContextHolder.getContext(), "sub_channel_sp", 1);
}
