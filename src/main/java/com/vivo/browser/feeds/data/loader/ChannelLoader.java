/*
 * Declares a loader that delivers a ChannelList, or a failure, to the given Callback2.
 */
package com.vivo.browser.feeds.data.loader;

import com.vivo.browser.feeds.channel.ChannelList;

public interface ChannelLoader extends Callbacks {
    void loadChannels(Callback2<ChannelList> callback2);
}
