/*
 * Variant of ChannelManager whose loadChannels prefers the list already held by
 * HotChannelModel.INSTANCE and falls back to the inherited stored-list read on the worker thread
 * only when that list is null or empty. Unlike the parent, its default list has no important
 * channel, and on the fallback path it notifies the listener both before and after the read.
 */
package com.vivo.browser.feeds.channel;

import android.content.Context;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.HotChannelModel;
import com.vivo.browser.feeds.util.ChannelPinHelper;
import com.vivo.browser.feeds.util.FeedsWorkerHandler;

import java.util.ArrayList;

public class HotNewsChannelModel extends ChannelManager {

    public HotNewsChannelModel(Context context) {
        super(context);
    }

    @Override
    public void loadChannels() {
        // Placeholder list, built first; it is replaced below whenever HotChannelModel has
        // channels.
        channelItems.clear();
        if (globalChannels.size() == 0) {
            ChannelPinHelper.ensureFollowChannelFirst(channelItems);
            channelItems.add(ChannelPinHelper.createRecommendChannel());
        } else {
            channelItems.addAll(globalChannels);
            ChannelPinHelper.ensureFollowChannelFirst(channelItems);
        }
        // A non-empty in-memory list is used directly and reported synchronously with code 1, with
        // no database read.
        if (HotChannelModel.INSTANCE.getChannelItemList() != null &&
                HotChannelModel.INSTANCE.getChannelItemList().size() > 0) {
            channelItems.clear();
            channelItems.addAll(HotChannelModel.INSTANCE.getChannelItemList());
            LogUtils2.info("HotNewsChannelModel", "obtainChannelData--->");
            ChannelPinHelper.ensureFollowChannelFirst(channelItems);
            if (channelListener != null) {
                LogUtils2.info("HotNewsChannelModel","obtainChannelData onChannelDataChange 1");
                channelListener.onChannelsUpdated(1);
            }
        } else {
            // Notifies once with the placeholder so the view has content, then again after the
            // worker read.
            if (channelListener != null) {
                LogUtils2.info("HotNewsChannelModel", "obtainChannelData onChannelDataChange 2");
                channelListener.onChannelsUpdated(1);
            }
            FeedsWorkerHandler.post(new Runnable() {

                @Override
                public void run() {
                    final ArrayList<ChannelItem> oldChannelItems = getChannelList(true);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            globalChannels.clear();
                            globalChannels.addAll(oldChannelItems);
                            channelItems.clear();
                            channelItems.addAll(oldChannelItems);
                            // The follow channel is pinned again after the stored list is copied,
                            // a step the parent's version of this callback does not take.
                            ChannelPinHelper.ensureFollowChannelFirst(channelItems);
                            if (channelListener != null) {
                                channelListener.onChannelsUpdated(1);
                            }
                        }
                    });
                }
            });
        }
    }

}
