/*
 * Keeps special channels at the head of a mutable channel list. The follow channel (id "-1000")
 * and the important-news channel (id "97") are each found by a scan for the first item with that
 * id. The found item is then moved to index 0, or, when absent, a new one is created and inserted
 * there. The create methods build fresh items of type 0 whose names come from string resources
 * through the context held by CoreContextHolder. All methods edit the caller's list in place.
 */
package com.vivo.browser.feeds.util;

import android.content.res.Resources;

import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.ui.module.follow.model.FollowChannelModel;
import com.vivo.content.base.utils.CoreContextHolder;

import java.util.List;

public class ChannelPinHelper {
    /**
     * 确保关注在第一个栏目
     */
    public static boolean ensureFollowChannelFirst(List<ChannelItem> channelItems) {
        // Does nothing and returns false when the list is null or the follow channel is not shown.
        // It returns true only when a new follow item had to be inserted, so callers can tell the
        // list grew by one.
        if (channelItems != null && FollowChannelModel.getInstance().isFollowChannelShown()) {
            ChannelItem followChannel = null;
            for (ChannelItem item : channelItems) { // 找到关注频道
                if (item != null && "-1000".equals(item.getChannelId())) {
                    followChannel = item;
                    break;
                }
            }
            if (followChannel != null) { // 如果找到关注
                // A found item means the list is non-empty, so get(0) cannot fail here. remove
                // works by equals, so it takes out the first element equal to the found item
                // before reinserting it at the head.
                if (!followChannel.equals(channelItems.get(0))) { // 但是不在第一个位置
                    channelItems.remove(followChannel);
                    channelItems.add(0, followChannel); // 放到第一个位置
                }
                return false;
            } else { // 没有找到关注
                // This also runs on an empty list, which then holds just the new follow item.
                channelItems.add(0, createFollowChannel()); // 添加关注频道到第一个位置
                return true;
            }
        }
        return false;
    }

    /**
     * 确保重要资讯在第一个栏目
     */
    public static void ensureImportantChannelFirst(List<ChannelItem> channelItems) {
        // Unlike the follow case, an empty list is left empty rather than getting a new important
        // channel.
        if (channelItems == null || channelItems.size() == 0) {
            return;
        }

        ChannelItem impChannel = null;
        for (ChannelItem channelItem : channelItems) { // 找到重要资讯频道
            if (channelItem != null && "97".equals(channelItem.getChannelId())) {
                impChannel = channelItem;
                break;
            }
        }

        if (impChannel != null) { // 如果找到重要资讯
            if (!impChannel.equals(channelItems.get(0))) { // 但是不在第一个位置
                channelItems.remove(impChannel);
                channelItems.add(0, impChannel); // 放到第一个位置
            }
        } else { // 如果没有找到重要资讯
            channelItems.add(0, createImportantChannel()); // 添加重要资讯频道到第一个位置
        }
    }

    /**
     * 从资讯中移除重要资讯栏目
     */
    public static void removeImportantChannel(List<ChannelItem> channelItems) {
        if (channelItems == null || channelItems.size() < 1) {
            return;
        }

        ChannelItem impChannel = null;
        for (ChannelItem channelItem : channelItems) { // 找到重要资讯频道
            if (channelItem != null && "97".equals(channelItem.getChannelId())) {
                impChannel = channelItem;
                break;
            }
        }

        // Only the first item with id "97" is removed; any later duplicates stay.
        if (null != impChannel) { // 如果找到重要资讯
            channelItems.remove(impChannel);
        }
    }

    public static ChannelItem createImportantChannel() { // 创建重要资讯Channel
        ChannelItem item = new ChannelItem();
        item.setChannelId("97");
        item.setChannelName(CoreContextHolder.getContext().getString(R.string.channel_important_news));
        item.setChannelType(0);
        return item;
    }

    public static ChannelItem createFollowChannel() { // 创建关注Channel
        ChannelItem item = new ChannelItem();
        item.setChannelId("-1000");
        item.setChannelName(CoreContextHolder.getContext().getString(R.string.channel_follow));
        item.setChannelType(0);
        return item;
    }

    public static ChannelItem createRecommendChannel() {
        ChannelItem item = new ChannelItem();
        item.setChannelId("98");
        Resources resource = CoreContextHolder.getContext().getResources();
        item.setChannelName(resource.getString(R.string.channel_recommend));
        item.setChannelType(0);
        return item;
    }
}
