/*
 * Merges the channel list fetched from the network with the locally stored one and publishes the
 * result. saveChannelData checks and splits the network list, then mergeChannelData posts the
 * merge onto FeedsWorkerHandler. There, local and network channels are combined according to
 * channelConfig.isDefaultChannelDefined and isSuggestChannelDefined, particular channel ids are
 * repositioned, and buildChannelList places the deleted-list channels at their sort indexes. The
 * finished list is saved through channelConfig on the worker and posted to the main thread, which
 * refills channelItems, notifies the listener with 2 and copies the list into the static
 * globalChannels. Subclasses can adjust the merge through onChannelsSorted, isFixedChannelEnabled
 * and getFixedChannelPosition.
 */
package com.vivo.browser.feeds.channel;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.common.feeds.channel.IChannelModel;
import com.vivo.browser.feeds.database.ChannelDataRecorder;
import com.vivo.browser.feeds.database.ChannelStore;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.ChannelPinHelper;
import com.vivo.browser.feeds.util.FeedsChannelUtils;
import com.vivo.browser.feeds.util.FeedsWorkerHandler;
import com.vivo.browser.feeds.util.NewsPrefsHelper;
import com.vivo.content.base.utils.DeviceModelUtils;
import com.vivo.support.browser.utils.BrowserUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseChannelModel implements IChannelModel {
    /**
     * Static, so it is shared by every BaseChannelModel instance; setGlobalChannels replaces its
     * contents in place.
     */
    protected static ArrayList<ChannelItem> globalChannels = new ArrayList<>();
    /**
     * The live list handed out by getChannelItems. Updates clear and refill it rather than
     * replacing the object, so callers holding the reference see the new contents. The merge only
     * touches it from the main-thread post.
     */
    protected ArrayList<ChannelItem> channelItems = new ArrayList<>();
    protected Context context;
    /**
     * Bound to the main looper so the merge result is applied to channelItems and reported to the
     * listener on the UI thread.
     */
    protected Handler mainHandler = new Handler(Looper.getMainLooper());
    protected ChannelUpdateListener channelListener;
    /**
     * Not assigned in this class; getChannelList and the merge task dereference it, so it must be
     * set before either runs.
     */
    protected ChannelStore channelConfig;
    protected com.vivo.browser.ui.module.home.HomeChannelFilter homeChannelHelper;

    public interface ChannelUpdateListener {
        /**
         * Receives 3 after updateChannelItems and 2 after a merge finishes.
         */
        void onChannelsUpdated(int type);
    }

    protected BaseChannelModel(Context context){
        this.context = context;
        homeChannelHelper = new com.vivo.browser.ui.module.home.HomeChannelFilter();
    }

    public void setChannelListener(ChannelUpdateListener listener) {
        this.channelListener = listener;
    }

    public ArrayList<ChannelItem> getChannelItems() {
        return this.channelItems;
    }

    /**
     * Replaces the contents only when BrowserUtils.isNonActivityContext returns true for the
     * stored context; otherwise the call does nothing and no listener is notified.
     */
    public void updateChannelItems(ArrayList<ChannelItem> newChannelItems) {
        if (BrowserUtils.isNonActivityContext(this.context)) {
            this.channelItems.clear();
            this.channelItems.addAll(newChannelItems);
            if (this.channelListener != null) {
                this.channelListener.onChannelsUpdated(3);
            }
        }
    }

    /**
     * Reads the stored channels on the calling thread and filters them through homeChannelHelper,
     * passing returnCopy through unchanged.
     */
    public ArrayList<ChannelItem> getChannelList(boolean returnCopy) {
        return homeChannelHelper.filterChannels(this.channelConfig.getChannels(), returnCopy);
    }

    /**
     * Entry point for a network response. A null or empty main list stops the call without merging
     * and resets the first-enter flag. The same happens when, after deleted channels are removed,
     * the list lacks either a default part (type 0 or 3) or a suggest part (type 1 or 4). The
     * other three lists may be null and are then passed on as null.
     */
    public void saveChannelData(ChannelList channelList, ChannelList channelDeletedList, ChannelList channelModifiedList, ChannelList channelIntrustList) {
        if (channelList == null || !channelList.hasItems()) {
            FeedsChannelUtils.setFirstEnterFlag(false);
            return;
        }
        if (AppPackageUtils.isNewsApp()) {
            ChannelDataRecorder.recordNetChannels(channelList.getItems());
        }
        ChannelList defaultChannels = new ChannelList();
        ChannelList suggestChannels = new ChannelList();
        // Deleted channels are taken out of the network list first so they cannot reach either
        // group; buildChannelList later reinserts them by sort index.
        channelList.removeChannels(channelDeletedList);
        channelList.splitChannelsByType(defaultChannels, suggestChannels);
        // Sorting the deleted list by ascending sort index matters because buildChannelList
        // inserts the items in list order and pushes its lower bound forward after each insert.
        if (channelDeletedList != null && channelDeletedList.hasItems()) {
            channelDeletedList.ensureItems();
        }
        if (!defaultChannels.hasItems() || !suggestChannels.hasItems()) {
            FeedsChannelUtils.setFirstEnterFlag(false);
            return;
        }
        // Only exceptions raised while posting are caught here; the merge itself runs later on the
        // worker thread.
        try {
            mergeChannelData(defaultChannels.getItems(), suggestChannels.getItems(), channelDeletedList == null ? null : channelDeletedList.getItems(), channelModifiedList == null ? null : channelModifiedList.getItems(), channelIntrustList == null ? null : channelIntrustList.getItems());
        } catch (Exception e) {
            LogUtils2.error("BaseChannelModel", "channelListData-saveData-Exception-e is = " + e.getMessage());
        }
    }

    /**
     * Hook called on the worker thread after local channels are split and before any network
     * channels are added, so an override can change the four lists in place. Does nothing by
     * default.
     */
    protected void onChannelsSorted(List<ChannelItem> netDefaultChannels, List<ChannelItem> netSuggestChannels, List<ChannelItem> localDefaultChannels, List<ChannelItem> localSuggestChannels) {
    }

    /**
     * When an override returns true, the merge calls ChannelPinHelper.ensureFollowChannelFirst on
     * the combined list.
     */
    protected boolean isFixedChannelEnabled() {
        return false;
    }

    /**
     * Target index for channel 1111 in moveFixedChannel, clamped there to the list size.
     */
    protected int getFixedChannelPosition() {
        return 3;
    }

    /**
     * Builds the final ordered list in one worker task. Local items of type 0 or 3 form the local
     * default group, and every other type goes to the suggest group.
     */
    protected void mergeChannelData(final List<ChannelItem> netDefaultChannels, final List<ChannelItem> netSuggestChannels, final List<ChannelItem> deletedChannels, final List<ChannelItem> modifiedChannels, final List<ChannelItem> trustChannels) {
        FeedsWorkerHandler.post(new Runnable() {
            public void run() {
                int cityIndex;
                List<ChannelItem> localChannelItems = BaseChannelModel.this.channelConfig.getChannels();
                ArrayList<ChannelItem> localDefaultChannels = new ArrayList<>();
                ArrayList<ChannelItem> localSuggestChannels = new ArrayList<>();
                for (ChannelItem channelItem : localChannelItems) {
                    if (channelItem.getChannelType() == 3 || channelItem.getChannelType() == 0) {
                        localDefaultChannels.add(channelItem);
                    } else {
                        localSuggestChannels.add(channelItem);
                    }
                }
                BaseChannelModel.this.onChannelsSorted(netDefaultChannels, netSuggestChannels, localDefaultChannels, localSuggestChannels);
                // Snapshot of all local channels taken before any network item is appended. It
                // serves both the contains checks below and the flags recording whether channels
                // 20001 and 1111 were already present locally.
                ArrayList<ChannelItem> defaultOrSuggetsChannels = (ArrayList) localDefaultChannels.clone();
                ArrayList<ChannelItem> netDefaultAndSuggestChannels = new ArrayList(netDefaultChannels);
                defaultOrSuggetsChannels.addAll(localSuggestChannels);
                netDefaultAndSuggestChannels.addAll(netSuggestChannels);
                boolean haveSortVideo = false;
                boolean haveSortFollow = false;
                for (ChannelItem item : defaultOrSuggetsChannels) {
                    if ("20001".equals(item.getChannelId())) {
                        haveSortVideo = true;
                    }
                    if ("1111".equals(item.getChannelId())) {
                        haveSortFollow = true;
                    }
                }
                ArrayList<ChannelItem> defaultChannels = new ArrayList();
                ArrayList<ChannelItem> suggestChannels = new ArrayList();
                // With a user-defined default group, local order wins and only network defaults
                // absent locally are appended, skipping type 3. Without it the network order is
                // taken, but a local type-3 item replaces the network type-3 item at the same
                // index. For example, net [a, t3net, b] with a local t3local gives [a, t3local,
                // b].
                if (BaseChannelModel.this.channelConfig.isDefaultChannelDefined()) {
                    LogUtils2.info("BaseChannelModel", "default channel defined ");
                    for (ChannelItem n : netDefaultChannels) {
                        if (!defaultOrSuggetsChannels.contains(n) && n.getChannelType() != 3) {
                            LogUtils2.info("BaseChannelModel", "default channel user defined, add");
                            localDefaultChannels.add(n);
                        }
                    }
                    defaultChannels.addAll(localDefaultChannels);
                } else {
                    LogUtils2.info("BaseChannelModel", "default channel user not defined, keep with net");
                    defaultChannels.addAll(netDefaultChannels);
                    ChannelItem newCityItem = null;
                    for (ChannelItem c : localDefaultChannels) {
                        if (c.getChannelType() == 3) {
                            newCityItem = c;
                            break;
                        }
                    }
                    cityIndex = -1;
                    for (ChannelItem netChannel : netDefaultChannels) {
                        if (netChannel.getChannelType() == 3) {
                            cityIndex = netDefaultChannels.indexOf(netChannel);
                            break;
                        }
                    }
                    if (!(newCityItem == null || cityIndex == -1)) {
                        LogUtils2.info("BaseChannelModel", "replace the city item");
                        defaultChannels.set(cityIndex, newCityItem);
                    }
                }
                // Same rule for suggest channels, without the type-3 exclusion.
                if (BaseChannelModel.this.channelConfig.isSuggestChannelDefined()) {
                    LogUtils2.info("BaseChannelModel", "suggest channel defined ");
                    for (ChannelItem netChannel : netSuggestChannels) {
                        if (!defaultOrSuggetsChannels.contains(netChannel)) {
                            LogUtils2.info("BaseChannelModel", "suggest channel user defined, add");
                            localSuggestChannels.add(netChannel);
                        }
                    }
                    suggestChannels.addAll(localSuggestChannels);
                } else {
                    LogUtils2.info("BaseChannelModel", "suggest channel user not defined, keep with net");
                    suggestChannels.addAll(netSuggestChannels);
                }
                // From here on defaultChannels holds the whole merged list: the default group
                // followed by the suggest group.
                defaultChannels.addAll(suggestChannels);
                if (AppPackageUtils.isBrowserApp()) {
                    ChannelPinHelper.ensureImportantChannelFirst(defaultChannels);
                }
                if (BaseChannelModel.this.isFixedChannelEnabled()) {
                    ChannelPinHelper.ensureFollowChannelFirst(defaultChannels);
                }
                ChannelFilter deletedChanneIdsFilter = new ChannelFilter(deletedChannels);
                // Pruning against the network lists and deleted ids happens only when at least one
                // group is user-defined; otherwise both groups came straight from the network.
                if (BaseChannelModel.this.channelConfig.isSuggestChannelDefined() || BaseChannelModel.this.channelConfig.isDefaultChannelDefined()) {
                    NewsPrefsHelper.removeUnusedChannels(defaultChannels, netDefaultAndSuggestChannels, deletedChanneIdsFilter.getItemIds());
                }
                LogUtils2.info("BaseChannelModel", "haveSortVideo: " + haveSortVideo);
                int index97 = -1;
                int index98 = -1;
                // Only one anchor is searched: channel 97 on special devices and 98 otherwise, so
                // the other index stays -1. cityIndex is reused as the list size here and below.
                if (!DeviceModelUtils.isSpecialDevice()) {
                    cityIndex = defaultChannels.size();
                    for (int i = 0; i < cityIndex; i++) {
                        if ("98".equals(defaultChannels.get(i).getChannelId())) {
                            index98 = i;
                            break;
                        }
                    }
                } else {
                    cityIndex = defaultChannels.size();
                    for (int i = 0; i < cityIndex; i++) {
                        if ("97".equals(defaultChannels.get(i).getChannelId())) {
                            index97 = i;
                            break;
                        }
                    }
                }
                // Move the video channel right behind channel 98 or 97, or to position 1
                if (!(haveSortVideo && BaseChannelModel.this.channelConfig.isDefaultChannelDefined())) {
                    // The move is skipped only when channel 20001 was already local and the
                    // default group is user-defined, which keeps the stored placement.
                    cityIndex = defaultChannels.size();
                    int videoIndex = -1;
                    for (int i = 0; i < cityIndex; i++) {
                        if ("20001".equals(defaultChannels.get(i).getChannelId())) {
                            videoIndex = i;
                            break;
                        }
                    }
                    if (videoIndex != -1) {
                        ChannelItem videoItem = defaultChannels.get(videoIndex);
                        // Removing the item shifts later indexes down by one, so an anchor after
                        // it is decremented. For example, ids [x, 20001, y, 98] give index98 3,
                        // which becomes 2 after removal, and 20001 is inserted at 3, giving [x, y,
                        // 98, 20001]. With no anchor it goes to index 1. It is also given type 0,
                        // the default group's type.
                        defaultChannels.remove(videoItem);
                        if (videoIndex < index98) {
                            index98--;
                        }
                        if (videoIndex < index97) {
                            index97--;
                        }
                        videoItem.setChannelType(0);
                        if (index98 != -1) {
                            defaultChannels.add(index98 + 1, videoItem);
                        } else if (index97 != -1) {
                            defaultChannels.add(index97 + 1, videoItem);
                        } else {
                            defaultChannels.add(1, videoItem);
                        }
                    }
                }
                // Channel 1111 follows the same skip rule as 20001, using haveSortFollow.
                BaseChannelModel.this.moveFixedChannel(defaultChannels, haveSortFollow, BaseChannelModel.this.channelConfig.isDefaultChannelDefined());
                // Duplicates by id are dropped, keeping the first occurrence, before
                // buildChannelList runs. The lower insertion bound for deleted channels is 3 when
                // channel 98 was found and 2 otherwise, so it is always 2 on special devices.
                ArrayList<ChannelItem> newChannels = (ArrayList<ChannelItem>) BaseChannelModel.this.buildChannelList(BaseChannelModel.this.removeDuplicateChannels(defaultChannels), deletedChannels, modifiedChannels, trustChannels, BaseChannelModel.this.channelConfig.isSuggestChannelDefined(), index98 == -1 ? 2 : 3);
                // The UI update is only posted here, while the save on the next line runs right
                // away on the worker, so the two are not ordered with each other.
                BaseChannelModel.this.mainHandler.post(new Runnable() {
                    public void run() {
                        BaseChannelModel.this.channelItems.clear();
                        // Only the in-memory channelItems goes through homeChannelHelper; the
                        // saved list is unfiltered.
                        BaseChannelModel.this.channelItems.addAll(BaseChannelModel.this.homeChannelHelper.filterChannels(newChannels, false));
                        if (BaseChannelModel.this.channelListener != null) {
                            BaseChannelModel.this.channelListener.onChannelsUpdated(2);
                        }
                        BaseChannelModel.this.setGlobalChannels(BaseChannelModel.this.channelItems);
                    }
                });
                BaseChannelModel.this.channelConfig.saveChannels(newChannels);
            }
        });
    }

    /**
     * Keeps the first item for each channel id and drops later ones; for example, ids [a, b, a, c]
     * give [a, b, c]. The id check is a linear search, so the cost grows with the square of the
     * list size.
     */
    private ArrayList<ChannelItem> removeDuplicateChannels(List<ChannelItem> list) {
        ArrayList<ChannelItem> result = new ArrayList();
        ArrayList<String> idList = new ArrayList();
        for (ChannelItem channel : list) {
            if (!idList.contains(channel.getChannelId())) {
                idList.add(channel.getChannelId());
                result.add(channel);
            }
        }
        return result;
    }

    /**
     * Returns null for a null or empty input. Otherwise it removes excludeChannels by id and
     * decides, for each deleted channel, whether to keep its current position or move it. It then
     * inserts the remaining deleted channels at their sort indexes, restores a leading -1000 item
     * and removes duplicates by id.
     */
    private List<ChannelItem> buildChannelList(List<ChannelItem> channels, List<ChannelItem> deletedChannels, List<ChannelItem> modifiedChannels, List<ChannelItem> excludeChannels, boolean isDefineSuggestChannel, int firstSuggestChannelIndex) {
        if (channels == null || channels.isEmpty()) {
            return null;
        }
        ChannelItem currentCity = null;
        boolean addCurrentCity = false;
        ChannelItem firstChannel = channels.get(0);
        // The leading current-city item is kept aside and put back at the front afterwards
        if (firstChannel != null && "-1000".equals(firstChannel.getChannelId())) {
            currentCity = firstChannel;
            channels.remove(0);
            addCurrentCity = true;
        }
        ChannelFilter channelFilter = new ChannelFilter(channels);
        if (!(excludeChannels == null || excludeChannels.isEmpty())) {
            channelFilter.removeChannelsIn(excludeChannels);
        }
        ChannelFilter deletedChannelFilter = new ChannelFilter(deletedChannels);
        if (!deletedChannelFilter.isEmpty()) {
            for (ChannelItem deletedChannel : deletedChannels) {
                if (channelFilter.containsChannel(deletedChannel)) {
                    LogUtils2.debug("BaseChannelModel", "forceChannel delet" + deletedChannel + ", define ? " + isDefineSuggestChannel + ", update ? " + isChannelChanged(deletedChannel, modifiedChannels));
                    // A deleted channel already in the list is pulled out, to be reinserted by
                    // sort index below. The exception is a user-defined suggest group with the
                    // channel's sort index unchanged in modifiedChannels: the channel then stays
                    // where it is and leaves the deleted list.
                    if (!isDefineSuggestChannel || isChannelChanged(deletedChannel, modifiedChannels)) {
                        channelFilter.removeChannel(deletedChannel);
                    } else {
                        deletedChannelFilter.removeChannel(deletedChannel);
                    }
                }
            }
            deletedChannels = deletedChannelFilter.getItems();
            channels = channelFilter.getItems();
        }
        if (!(deletedChannels == null || deletedChannels.isEmpty())) {
            for (ChannelItem channel : deletedChannels) {
                int newIndex = channel.getSortIndex();
                // Items with a sort index of 0 or less, and type-3 items, are not inserted.
                if (newIndex > 0 && channel.getChannelType() != 3) {
                    // The index is clamped to the list bounds and to a lower bound that moves past
                    // each insert, and then one is subtracted. With 10 channels and bound 3, sort
                    // index 5 gives max(3, min(9, 5)) = 5, the bound becomes 6 and the item goes
                    // to index 4. A following sort index 2 gives max(6, min(10, 2)) = 6, the bound
                    // becomes 7 and the item goes to index 5.
                    int minIndex = Math.max(firstSuggestChannelIndex, Math.min(channels.size() - 1, newIndex));
                    firstSuggestChannelIndex = minIndex + 1;
                    minIndex--;
                    LogUtils2.info("BaseChannelModel", "insert ---------" + channel + ", at " + minIndex);
                    channels.add(minIndex, channel);
                }
            }
        }
        // Put back only after all insertions, so the sort-index positions are counted without it.
        if (addCurrentCity && currentCity != null) {
            channels.add(0, currentCity);
        }
        return removeDuplicateChannels(channels);
    }

    /**
     * True when there is no modified list, when the channel is not in it, or when its entry,
     * matched by id, has a different sort index. False only for a matching id with the same sort
     * index.
     */
    private boolean isChannelChanged(ChannelItem channel, List<ChannelItem> modifiedChannels) {
        if (modifiedChannels == null || modifiedChannels.isEmpty()) {
            return true;
        }
        for (ChannelItem item : modifiedChannels) {
            if (TextUtils.equals(item.getChannelId(), channel.getChannelId())) {
                return item.getSortIndex() != channel.getSortIndex();
            }
        }
        return true;
    }

    /**
     * Moves channel 1111 to getFixedChannelPosition, or to the end when the list, after the item
     * is removed, has no more items than that position. With position 3, five remaining items put
     * it at index 3 and two remaining items at index 2. It is skipped under the same rule as
     * 20001.
     */
    private void moveFixedChannel(ArrayList<ChannelItem> defaultChannels, boolean haveSortFollow, boolean isDefineDefaultChannel) {
        if (!haveSortFollow || !isDefineDefaultChannel) {
            int new1111Index = -1;
            int channelSize = defaultChannels.size();
            for (int i = 0; i < channelSize; i++) {
                if ("1111".equals(defaultChannels.get(i).getChannelId())) {
                    new1111Index = i;
                    break;
                }
            }
            if (new1111Index != -1) {
                ChannelItem follow1111Item = defaultChannels.get(new1111Index);
                defaultChannels.remove(follow1111Item);
                follow1111Item.setChannelType(0);
                int limitPosition = getFixedChannelPosition();
                limitPosition = defaultChannels.size() < limitPosition + 1 ? defaultChannels.size() : limitPosition;
                defaultChannels.add(limitPosition, follow1111Item);
            }
        }
    }

    /**
     * Clears the shared static list and copies the given items in; null or empty input leaves it
     * empty.
     */
    public void setGlobalChannels(ArrayList<ChannelItem> channels) {
        globalChannels.clear();
        if (channels != null && channels.size() > 0) {
            globalChannels.addAll(channels);
        }
    }
}
