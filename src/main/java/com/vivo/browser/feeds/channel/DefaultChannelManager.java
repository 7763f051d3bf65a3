package com.vivo.browser.feeds.channel;

import android.support.v4.app.FragmentActivity;

/**
 * The channel manager of the news feed's channel strip: the news app's channel model, which starts
 * from the channel list read at start.
 */
public class DefaultChannelManager extends HotNewsChannelModel {
    public DefaultChannelManager(FragmentActivity activity) {
        super(activity);
    }
}
