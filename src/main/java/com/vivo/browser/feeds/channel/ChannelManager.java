/*
 * Keeps the feed's channel list in the inherited channelItems, which the UI shows, and
 * globalChannels, which holds the last stored list. loadChannels fills channelItems at once with
 * defaults or the cached list, then reads the stored list on the worker thread and swaps both
 * lists through mainHandler. startLoading asks for the current list either from a ChannelLoader
 * or, when none is set, from the page host. onChannelsSorted records in channelConfig whether the
 * default and suggested lists differ from their previous versions, ignoring type-3 entries. A city
 * channel can be queued by updateCityChannel and put into the type-3 slot by replaceCityChannel,
 * while saveChannels reports channel names off the main thread.
 */
package com.vivo.browser.feeds.channel;

import android.content.Context;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.AppComponents;
import com.vivo.browser.common.feedsconfig.FeedsCacheStrategyUtils;
import com.vivo.browser.common.feedsconfig.FeedsCallback;
import com.vivo.browser.common.feedsconfig.UpSlidePreloadConfigUtils;
import com.vivo.browser.feeds.FeedsPreferences;
import com.vivo.browser.feeds.FeedsStatisticsUtils;
import com.vivo.browser.feeds.city.CityItem;
import com.vivo.browser.feeds.data.loader.Callbacks;
import com.vivo.browser.feeds.data.loader.ChannelLoader;
import com.vivo.browser.feeds.database.ChannelDao;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.ChannelPinHelper;
import com.vivo.browser.feeds.util.FeedsWorkerHandler;
import com.vivo.browser.feeds.util.NewsPrefsHelper;
import com.vivo.browser.ui.module.follow.model.FollowChannelModel;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.DeviceModelUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements FeedsCallback so that startLoading can register this object with the page host when
 * no loader has been set.
 */
public class ChannelManager extends BaseChannelModel implements FeedsCallback {

    /**
     * City channel waiting for the type-3 slot; set by updateCityChannel only when it is not
     * already shown, and cleared once replaceCityChannel has used it.
     */
    private ChannelItem pendingCityChannel = null;
    /**
     * When this is null, startLoading registers with the page host instead of loading.
     */
    private ChannelLoader dataLoader;

    public ChannelManager(Context context) {
        super(context);
        channelConfig = new ChannelDao();
    }

    public void setDataLoader(ChannelLoader dataLoader) {
        this.dataLoader = dataLoader;
    }

    @Override
    protected boolean isFixedChannelEnabled() {
        return true;
    }

    /**
     * Index of the fixed channel: 3 normally, 4 while the follow channel is shown.
     */
    @Override
    protected int getFixedChannelPosition() {
        return FollowChannelModel.getInstance().isFollowChannelShown() ? 4 : 3;
    }

    /**
     * Fills channelItems synchronously first: with no stored list yet it holds the follow-channel
     * pinning, the important channel and, except on special devices, the recommend channel;
     * otherwise it copies the previous globalChannels and moves the follow channel first.
     */
    public void loadChannels() {
        channelItems.clear();
        if (globalChannels.size() == 0) {
            ChannelPinHelper.ensureFollowChannelFirst(channelItems);
            channelItems.add(ChannelPinHelper.createImportantChannel());
            if (!DeviceModelUtils.isSpecialDevice()) {
                channelItems.add(ChannelPinHelper.createRecommendChannel());
            }
        } else {
            channelItems.addAll(globalChannels);
            ChannelPinHelper.ensureFollowChannelFirst(channelItems);
        }
        // The stored list is read on the worker thread, and the swap of both lists plus the update
        // callback (code 1) are posted back through mainHandler rather than done on the worker.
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
                        if (channelListener != null) {
                            channelListener.onChannelsUpdated(1);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onChannelsSorted(List<ChannelItem> defaultChannels,
            List<ChannelItem> suggestedChannel,
            List<ChannelItem> oldDefaultChannel,
            List<ChannelItem> oldSuggestedChannel) {
        // Once the flag below is set, every later sort returns here and the stored defined flags
        // keep their values.
        if (FeedsPreferences.feedsSp.getBoolean("com.vivo.browser.reset.channel", false)) {
            return;
        }

        // 只在第一次加载频道时比较新旧频道是否被改动
        FeedsPreferences.feedsSp.putBoolean2("com.vivo.browser.reset.channel", true);

        // The comparison runs only when both lists exist and the default list was already marked
        // defined. Example: old [A,B,C] against new [A,C,B] differs at index 1 with neither side
        // type 3, so it is marked defined; old [A,B] against new [A,B,C] differs in size and is
        // marked defined too.
        if (oldDefaultChannel != null
                && defaultChannels != null
                && BrowserPrefsHolder.getInstance().getBoolean("com.vivo.browser.channel_default_defined", false)) {

            boolean flag = false;
            // Items with id "98" or "97" are taken out of both lists before they are compared
            // position by position.
            List<ChannelItem> oldTmpDefaultChannel = removeDuplicateChannels(oldDefaultChannel);
            List<ChannelItem> tmpDefaultChannel = removeDuplicateChannels(defaultChannels);
            if (oldTmpDefaultChannel.size() == tmpDefaultChannel.size()) {
                //结构没有改变但内容可能改变
                for (int i = 0; i < oldTmpDefaultChannel.size(); i++) {
                    if (!oldTmpDefaultChannel.get(i).equals(tmpDefaultChannel.get(i))) {

                        // 类型为 3 的频道变动不计入
                        if ((oldTmpDefaultChannel.get(i).getType() == 3
                                || tmpDefaultChannel.get(i).getType() == 3)) {
                            continue;
                        }

                        channelConfig.setDefaultChannelDefined(true);
                        flag = true;
                        break;
                    }
                }
                // Every difference found involved a type-3 item, or there was none, so the mark is
                // cleared.
                if (!flag) {
                    channelConfig.setDefaultChannelDefined(false);
                }
            } else {
                channelConfig.setDefaultChannelDefined(true);
            }
        }

        if (oldSuggestedChannel != null
                && suggestedChannel != null
                && BrowserPrefsHolder.getInstance().getBoolean("com.vivo.browser.channel_suggest_defined", false)) {
            // Same rule for suggested channels: a mismatch where either side is type 3 is ignored.
            // Example: [A,city1] and [A,city2] stay undefined.
            boolean flag = false;
            List<ChannelItem> oldTmpSuggestChannel = removeDuplicateChannels(oldSuggestedChannel);
            List<ChannelItem> tmpSuggestedChannel = removeDuplicateChannels(suggestedChannel);
            if (oldTmpSuggestChannel.size() == tmpSuggestedChannel.size()) {
                //结构没有改变但内容可能改变
                for (int i = 0; i < oldTmpSuggestChannel.size(); i++) {
                    if (!oldTmpSuggestChannel.get(i).equals(tmpSuggestedChannel.get(i))) {
                        // 类型为 3 的频道变动不计入
                        if ((oldTmpSuggestChannel.get(i).getType() != 3)
                                && tmpSuggestedChannel.get(i).getType() != 3){
                            channelConfig.setSuggestChannelDefined(true);
                            flag = true;
                            break;
                        }
                    }
                }
                if (!flag) {
                    channelConfig.setSuggestChannelDefined(false);
                }
            } else {
                channelConfig.setSuggestChannelDefined(true);
            }
        }
    }

    /**
     * Builds a new list, so the caller's list is left unchanged; an item is kept only when the
     * device is not special and its id is neither "98" nor "97". A null list gives an empty
     * result.
     */
    private List<ChannelItem> removeDuplicateChannels(List<ChannelItem> tmpChannelList) {
        List<ChannelItem> channels = new ArrayList<>();
        if (tmpChannelList == null) {
            return channels;
        }
        for (ChannelItem item : tmpChannelList) {
            if (!DeviceModelUtils.isSpecialDevice()
                    && (!"98".equals(item.getId())) && (!"97".equals(item.getId()))) {
                channels.add(item);
            }
        }
        return channels;
    }

    /**
     * Renames and re-ids the channel at cityPosition in place. Index 0 and out-of-range positions
     * are skipped, yet the listener is still told with code 3. Example: with 5 items, position 5
     * changes nothing but still notifies.
     */
    public void updateCityItem(CityItem cityItem, int cityPosition) {
        if (cityItem != null && cityPosition > 0 && cityPosition < channelItems.size()) {
            ChannelItem channelItem = channelItems.get(cityPosition);
            channelItem.setName(cityItem.getCityName());
            channelItem.setId(cityItem.getCityId());
        }
        if (channelListener != null) {
            channelListener.onChannelsUpdated(3);
        }
    }

    // 上报用户频道
    public void saveChannels() {
        // Runs on the worker thread and reads the list from channelConfig, not from channelItems.
        FeedsWorkerHandler.post(new Runnable() {
            @Override
            public void run() {
                Context context = CoreContextHolder.getContext();
                if (!FeedsStatisticsUtils.shouldReportChannels(context)) {
                    return;
                }
                ArrayList<ChannelItem> channelItems = ((ArrayList<ChannelItem>) channelConfig.getChannels());
                ArrayList<ChannelItem> tempChannelItems = new ArrayList<>(channelItems.size());
                for (ChannelItem item : channelItems) {
                    // Only type 0 and type 3 channels are reported, by name and in list order.
                    if (item.getType() == 0
                            || item.getType() == 3) {
                        tempChannelItems.add(item);
                    }
                }

                String[] channelArray = new String[tempChannelItems.size()];
                for (int i = 0; i < tempChannelItems.size(); i++) {
                    channelArray[i] = tempChannelItems.get(i).getName();
                }
                FeedsStatisticsUtils.reportUserChannels(context, channelArray);
            }

        });
    }

    /**
     * With a loader, the server's list is merged with the stored one by saveChannelData, which
     * publishes and stores the result. Without one, this object waits for page-host callbacks
     * instead. The preload config is requested in both cases; the cache strategy only in the
     * browser app.
     */
    public void startLoading() {
        if (dataLoader != null) {
            dataLoader.loadChannels(new Callbacks.Callback2<ChannelList>() {

                @Override
                public void onSuccess(ChannelList result) {
                    saveChannelData(result, null, null, null);
                }

                @Override
                public void onFailure(IOException exception) {
                    LogUtils2.error("ChannelModel", "IOException : " + exception.getMessage());
                }
            });
        } else {
            // This object implements FeedsCallback, so the page host can call back into it.
            AppComponents.getInstance().getPageHost().register(this);
        }
        UpSlidePreloadConfigUtils.requestUpSlidePreloadConfig();
        if (AppPackageUtils.isBrowserApp()) {
            FeedsCacheStrategyUtils.requestCacheStrategy();
        }

    }

    /**
     * Queues the city channel instead of inserting it; an item already present is not queued. A
     * repeated call replaces the queued item, and a later replaceCityChannel puts it in place.
     */
    public void updateCityChannel(ChannelItem cityChannel) {
        LogUtils2.info("ChannelModel", "updateCityChannel, item is " + cityChannel);
        if (!getChannelItems().contains(cityChannel)) {
            LogUtils2.info("ChannelModel", "!mChannelItems.contains(item)");
            this.pendingCityChannel = cityChannel;
        }
    }

    /**
     * Puts the queued city channel at the first type-3 position and returns true. It returns false
     * and keeps the queue when isCitySelected is true, when no type-3 item exists, or when nothing
     * is queued. Example: [rec, city(type 3), tech] with a queued item replaces index 1.
     */
    public boolean replaceCityChannel() {
        if (NewsPrefsHelper.isCitySelected(context)) {
            return false;
        }
        int cityPos = -1;
        for (ChannelItem item : channelItems) {
            if (item.getType() == 3) {
                cityPos = channelItems.indexOf(item);
                break;
            }
        }
        if (cityPos != -1 && pendingCityChannel != null) {
            LogUtils2.info("ChannelModel", "replaceCityChannel");
            channelItems.set(cityPos, pendingCityChannel);
            pendingCityChannel = null;
            return true;
        }
        return false;
    }

    /**
     * Same as setDataLoader; it only takes effect on a later startLoading.
     */
    public void setChannelLoader(ChannelLoader loader) {
        setDataLoader(loader);
    }

    /**
     * Shows the stored channels first, then asks for the current list.
     */
    public void init() {
        loadChannels();
        startLoading();
    }

    /** Reports the user's channels when a report is due. */
    public void syncChannels() {
        saveChannels();
    }

    public ArrayList<ChannelItem> getCurrentChannels() {
        return getChannelItems();
    }
}
