package com.vivo.browser.feeds.presenter;

import android.content.Context;
import android.support.annotation.NonNull;

import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.ui.fragment.FeedFragment;

/**
 * The presenter of a feed list fragment: the channel's {@link FeedListPresenter}.
 */
public class FeedRecyclePresenter extends FeedListPresenter {
    public FeedRecyclePresenter(Context context, @NonNull ChannelItem channelItem, int feedPosition, FeedFragment fragment) {
        super(context, channelItem, feedPosition, fragment);
    }
}
