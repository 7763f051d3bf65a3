/*
 * Reads and writes small SharedPreferences values for the news feed, each in its own preference
 * file. These are per-channel start-recording times, whether the user picked a city, and top-news
 * versions for the feed and the pendant. Alongside these sit channel-id checks and a pruning pass
 * over a saved channel list. Every write uses apply(), so it is committed to disk asynchronously
 * while a read right after already sees the in-memory value.
 */
package com.vivo.browser.feeds.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.content.base.utils.DeviceInfo;
import com.vivo.content.base.utils.DeviceModelUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NewsPrefsHelper {
    private final static String SOURCE_DATA = "SourceData";

    /**
     * The key carries the app's version code, so versions saved under an earlier build are not
     * found after an upgrade, and reads then fall back to an empty string.
     */
    private static final String topNewsVersionKey = "pref_key_tops_news_version" + DeviceInfo.getInstance().getVersionCode();

    /**
     * 设置新闻渠道开始统计的时间
     *
     */
    public static void saveStartRecordingTime(Context context,String channelName) {
        LogUtils2.info(SOURCE_DATA, "setStartRecordingTime, channelName is = " + channelName);
        long time = System.currentTimeMillis();
        // The channel name names both the preference file and the key inside it, so each channel
        // gets its own file.
        SharedPreferences.Editor editor = context.getSharedPreferences(channelName, Context.MODE_PRIVATE).edit();
        editor.putLong(channelName,time);
        editor.apply();
    }

    /**
     * 获取新闻渠道开始统计的时间
     */
    public static long getFirstEnterTime(Context context, String channelName){
        LogUtils2.info("SourceData", "getFirstEnterTime, channelName is = " + channelName);
        // Returns 0 when no start time has been saved for this channel.
        return context.getSharedPreferences(channelName, Context.MODE_PRIVATE).getLong(channelName, 0);
    }

    /**
     * 当新闻应用中用户在主动选择了城市，把这个标记存起来
     */
    public static void saveCitySelected(Context context,boolean selected){
        SharedPreferences.Editor editor = context.getSharedPreferences("news_city", android.content.Context.MODE_PRIVATE).edit();
        editor.putBoolean("city_selected", selected);
        editor.apply();
    }

    /**
     * 获取新闻应用中该用户是否有主动选择城市
     *
     */
    public static boolean isCitySelected(Context context){
        SharedPreferences pref = context.getSharedPreferences("news_city", android.content.Context.MODE_PRIVATE);
        return pref.getBoolean("city_selected", false);
    }

    /**
     * 清理不再需要的旧的频道
     * @param newsChannels 新的频道列表
     * @param followChannels 关注的频道列表
     */
    public static void removeUnusedChannels(ArrayList<ChannelItem> channelItems, ArrayList<ChannelItem> newsChannels, List<String> followChannels) {
        // Items are removed through the iterator, which avoids a ConcurrentModificationException
        // from removing during the loop. channelItems and newsChannels must be non-null;
        // followChannels may be null.
        Iterator<ChannelItem> itChannelItem = channelItems.iterator();
        while (itChannelItem.hasNext()) {
            ChannelItem item = itChannelItem.next();
            boolean inFollowChannels = followChannels != null && followChannels.contains(item.getChannelId());

            // An item is kept when any of these holds: the new list contains it (by
            // ChannelItem.equals), its channel type is 3 or 4, its category is 4 or 7, or its id
            // is in followChannels. Only items matching none of these are dropped.
            if (!newsChannels.contains(item)
                    && item.getChannelType() != 3
                    && item.getChannelType() != 4
                    && item.getCategory() != 4
                    && item.getCategory() != 7
                    && !inFollowChannels ) {
                LogUtils2.info(SOURCE_DATA, "removeChannelItem " + item);
                itChannelItem.remove();
            }
        }
    }
    /**
     *  判断频道是否可作为置顶频道
     */
    public static  boolean isTopChannelAllowed(String channelId){
        // "97" is always allowed. "98" is allowed in the news app, and elsewhere only when the
        // device is not a special device.
        if (AppPackageUtils.isNewsApp()) {//新闻应用
            return "97".equals(channelId) || "98".equals(channelId);
        }else{
            return  "97".equals(channelId) || (!DeviceModelUtils.isSpecialDevice() && "98".equals(channelId));
        }
    }

    /* top news version start*/
    public static String getTopNewsVersion(Context context,String channelId) {
        // Feed and pendant versions use the same key but separate preference files, so one channel
        // can hold a different version in each. A missing entry gives an empty string.
        return context.getSharedPreferences("top_news_version",Context.MODE_PRIVATE).getString(topNewsVersionKey +"_"+channelId, "");
    }

    public static void saveTopNewsVersion(Context context,String channelId, String version) {
        SharedPreferences.Editor editor = context.getSharedPreferences("top_news_version",Context.MODE_PRIVATE).edit();
        editor.putString(topNewsVersionKey +"_"+channelId, version);
        editor.apply();
    }
    public static void removeTopNewsVersion(Context context,String channelId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("top_news_version",Context.MODE_PRIVATE).edit();
        editor.remove(topNewsVersionKey +"_"+channelId);
        editor.apply();
    }
    /* top news version end*/

    /* pendant top news version start */
    public static String getPendantTopNewsVersion(Context context,String channelId) {
        return context.getSharedPreferences("pendant_top_news_version",Context.MODE_PRIVATE).getString(topNewsVersionKey +"_"+channelId, "");
    }

    public static void savePendantTopNewsVersion(Context context,String channelId, String version) {
        SharedPreferences.Editor editor = context.getSharedPreferences("pendant_top_news_version",Context.MODE_PRIVATE).edit();
        editor.putString(topNewsVersionKey +"_"+channelId, version);
        editor.apply();
    }
    public static void removePendantTopNewsVersion(Context context,String channelId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("pendant_top_news_version",Context.MODE_PRIVATE).edit();
        editor.remove(topNewsVersionKey +"_"+channelId);
        editor.apply();
    }
    /* pendant top news version end */

    /** The recommend channel is id "98" (ChannelItem's category 0). */
    public static boolean isRecommendChannel(String channelId) {
        return "98".equals(channelId);
    }

    /** The subscribe channel is id "sub" (the channel SubscribeHeader adds, and its push tag). */
    public static boolean isSubscribeChannel(String channelId) {
        return "sub".equals(channelId);
    }
}
