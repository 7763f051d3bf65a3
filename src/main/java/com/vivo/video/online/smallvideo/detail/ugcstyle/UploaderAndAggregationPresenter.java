/*
 * Shows a swipeable list of small videos for one uploader or one aggregation, fed by a
 * VideoListManager taken from VideoListManagerRegistry. The manager is keyed by aggregation id in
 * single-aggregation mode and by the fragment identify string otherwise. The presenter registers
 * itself as that manager's listener and turns each supported OnlineVideo into a
 * SmallVideoDetailPageItem in pageItems, which is also handed to the adapter built by
 * getDetailView. When sourceType is 6, only videos with status 1 are kept, and positionMap
 * translates between loader positions and page indices. getDetailView must run before loader
 * callbacks or dialog events arrive, because those paths call the adapter without a null check.
 */
package com.vivo.video.online.smallvideo.detail.ugcstyle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.aggregation.AggregationIdHolder;
import com.vivo.video.online.aggregation.dialog.AggregationDataManager;
import com.vivo.video.online.aggregation.dialog.ChangeVideoEvent;
import com.vivo.video.online.aggregation.dialog.IdCountPair;
import com.vivo.video.online.aggregation.net.input.AggregationInput;
import com.vivo.video.online.smallvideo.detail.containpage.adapter.SmallVideoDetailFragmentAdapter;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader.AggregationVideoListManager;
import com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader.VideoListListener;
import com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader.VideoListManager;
import com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader.VideoListManagerRegistry;
import com.vivo.video.online.smallvideo.util.SmallVideoItemFactory;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.share.VideoDeletedEvent;
import com.vivo.video.smallvideo.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description : Model of page by uploader or aggregation.
 **/
public class UploaderAndAggregationPresenter implements DetailContract.DetailPresenter, VideoListListener {
    private static final String TAG = "UploaderAndAggregationPresenter";

    // aggregation
    private AggregationInput aggregationInput;
    /**
     * True when the intent asks for a single aggregation; the manager is then created here and
     * looked up by aggregation id instead of by fragmentIdentify.
     */
    private boolean aggregationSingle;

    // uploader
    private String uploaderId;

    // both
    private SmallVideoDetailFragmentAdapter adapter;
    /**
     * Stays null when the registry has no entry for the key; most methods return early in that
     * case.
     */
    private VideoListManager dataLoader;
    /**
     * Handed to the adapter in getDetailView and rebuilt in place by clearing and refilling, never
     * reassigned.
     */
    private List<SmallVideoDetailPageItem> pageItems = new ArrayList<>();
    /**
     * Filled only when sourceType is 6. It maps a video's index in the loader list to its index in
     * pageItems, because skipped videos shift later indices. Example: loader statuses [1, 0, 1]
     * give {0→0, 2→1}.
     */
    private Map<Integer, Integer> positionMap;
    private String fragmentIdentify;
    /**
     * Set in getPageItems from the loader's current position; isPlayable compares the player's
     * video id against it.
     */
    private String currentVideoId;

    private DetailContract.DetailView view;
    private int sourceType;

    /**
     * Reads the intent right away, so the loader is found and this presenter is listening before
     * any page is requested.
     */
    public UploaderAndAggregationPresenter(DetailContract.DetailView view,
            Intent intent, int sourceType) {
        positionMap = new HashMap<>();
        this.view = view;
        this.sourceType = sourceType;
        readIntent(intent);
    }

    private void readIntent(Intent intent) {
        // With no extras, aggregationInput stays null and aggregationSingle stays false, so the
        // lookup below falls back to fragmentIdentify, which is then null.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            int from = bundle.getInt("from");
            fragmentIdentify = bundle.getString("uploader_fragment_identify");
            uploaderId = bundle.getString("uploader_id");
            aggregationSingle = bundle.getBoolean("uploader_fragment_aggregation_single");
            String id = bundle.getString("jump_aggregation_single_aggregation_id");
            String name = bundle.getString("jump_aggregation_single_aggregation_name");
            int lastEpisode = bundle.getInt("jump_aggregation_single_need_last_episode", 0);
            int num = bundle.getInt("jump_aggregation_single_current_num");
            String videoId = bundle.getString("jump_aggregation_single_video_id");
            // Built whenever extras exist, even in uploader mode, so onRelease later clears the
            // aggregation cache for whatever id was passed.
            aggregationInput = new AggregationInput(id, name, num, 30, 2, 2, lastEpisode);
            Logger.d(TAG, "mIsAggregationSingle  id : " + id + ", name : " + name + ", num : " + num);

            if (aggregationSingle) {
                // Each construction in single mode registers a fresh manager under the aggregation
                // id, and the lookup below reads it back.
                AggregationVideoListManager manager = new AggregationVideoListManager(aggregationInput, videoId, num, from);
                VideoListManagerRegistry.getInstance().put(id, manager);
            }
        }

        if (aggregationSingle) {
            // aggregationInput is non-null here, because aggregationSingle can only be true when
            // extras were present.
            dataLoader = VideoListManagerRegistry.getInstance().get(aggregationInput.getAggregationId());
        } else {
            dataLoader = VideoListManagerRegistry.getInstance().get(fragmentIdentify);
        }
        if (dataLoader != null) {
            // Paired with removeListener in onRelease.
            dataLoader.addListener(this);
        }
    }

    @Override
    public List<SmallVideoDetailPageItem> getPageItems() {
        if (dataLoader == null) {
            return null;
        }

        final List<OnlineVideo> videos = dataLoader.getVideos();
        // An empty loader shows the loading state and starts a refresh. The results arrive later
        // through onVideosLoaded with loading type 0.
        if (EmptyUtils.isCollectionEmpty(videos)) {
            view.showLoading();
            FragmentActivity context = getActivity4();
            dataLoader.refresh(context);
        }

        int realPos = dataLoader.getPosition();
        pageItems.clear();
        int size = videos.size();
        for (int pos = 0; pos < size; pos++) {
            final OnlineVideo item = videos.get(pos);
            Logger.i(TAG, "item : " + item);
            if (item == null) {
                continue;
            }

            if (!isSupportedType(item)) {
                continue;
            }

            // With sourceType 6, videos whose status is not 1 get no page.
            if (sourceType == 6) {
                if (item.status != 1) {
                    continue;
                }
            }

            // The item is tagged with its index in the loader list, not its index in pageItems.
            SmallVideoDetailPageItem pageItem = SmallVideoItemFactory.createItemWithListenerAndTag(item, pos, null, uploaderId);
            // Page type 11 is set here and in reloadAggregation, but not on items built in
            // onVideosLoaded.
            pageItem.setPageType(11);
            pageItems.add(pageItem);

            if (sourceType == 6) {
                positionMap.put(pos, pageItems.size() - 1);
            }
        }
        // getCount maps the loader's position to a page index (through positionMap when sourceType
        // is 6), and setLiked(true) is called on that page. A result of -1 skips this step.
        int currentPage = getCount();
        if (currentPage >= 0 && currentPage < pageItems.size()) {
            pageItems.get(currentPage).setLiked(true);
        }
        try {
            // Reads the id straight from the loader list. An empty list or out-of-range position
            // throws, the exception is logged, and currentVideoId keeps its previous value.
            currentVideoId = dataLoader.getVideos().get(dataLoader.getPosition()).getVideoId();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return pageItems;
    }

    @Override
    public void selectPage(int position) {
        if (dataLoader == null) {
            return;
        }

        // Position 0 asks for a refresh. Any other position loads more if the loader has more,
        // otherwise it shows the no-more-data title.
        if (position == 0) {
            FragmentActivity context = getActivity4();
            dataLoader.refresh(context);
            return;
        }

        if (dataLoader.hasMore()) {
            dataLoader.loadMore(1);
        } else {
            // The host check picks between two variants of the same message, the same choice used
            // in onPageSelected2.
            final int footerNoDataTitleId = HostApp.isKaixinkan() ?
                    R.string.load_more_footer_no_data_ugc : R.string.load_more_footer_no_data;
            view.showTitle(ResourceUtils.getString(footerNoDataTitleId));
        }
    }

    @Override
    public int getCount() {
        if (dataLoader != null) {
            if (sourceType != 6) {
                return dataLoader.getPosition();
            } else {
                int position = dataLoader.getPosition();
                if (positionMap.containsKey(position)) {
                    return positionMap.get(position);
                }
            }
        }
        return -1;
    }

    /**
     * @param position which page index
     */
    @Override
    public void onItemSelected(int position) {
        if (dataLoader != null) {
            if (sourceType == 6) {
                // Reverse lookup by linear scan. Page 1 with map {0→0, 2→1} sets loader position
                // 2. If no entry matches, the loader position is left unchanged.
                for (Map.Entry<Integer, Integer> entry : positionMap.entrySet()) {
                    if (entry.getValue() == position) {
                        dataLoader.setPosition(entry.getKey());
                        break;
                    }
                }
            } else {
                dataLoader.setPosition(position);
            }
        }
    }

    @Override
    public void onRelease() {
        if (pageItems != null) {
            pageItems.clear();
        }
        if (adapter != null) {
            adapter.clearItems();
        }
        if (dataLoader != null) {
            dataLoader.removeListener(this);
        }

        // 移除缓存内容
        if (aggregationInput != null) {
            // Also runs in uploader mode whenever extras existed, because aggregationInput is
            // built for every intent with extras.
            AggregationDataManager.getInstance().removeList(aggregationInput.getAggregationId());
        }
    }

    @Override
    public void onVideosLoaded(List<OnlineVideo> videos, int loadingType, boolean isSuccess) {
        // An empty batch is ignored entirely; the view is not even refreshed.
        if (EmptyUtils.isCollectionEmpty(videos)) {
            return;
        }

        if (view != null) {
            view.refreshPage();
        }

        int size = videos.size();
        switch (loadingType) {
            // refresh
            case 0:
                // setItemPosition is set to -2 before the data change and back to -1 after
                // notifyDataSetChanged, the same pairing used in showDialogR.
                adapter.setItemPosition(-2);
                pageItems.clear();
                // Cleared with pageItems because a refresh restarts loader indices at 0.
                positionMap.clear();
                for (int pos = 0; pos < size; pos ++) {
                    OnlineVideo item = videos.get(pos);
                    if (isSupportedType(item)) {
                        if (sourceType == 6) {
                            if (item.status != 1) {
                                continue;
                            }
                        }
                        SmallVideoDetailPageItem pageItem = SmallVideoItemFactory.createItemWithListenerAndTag(item, pos, null, uploaderId);
                        pageItems.add(pageItem);

                        if (sourceType == 6) {
                            positionMap.put(pos, pageItems.size() - 1);
                        }
                    }
                }
                view.showTitle(null);
                if (aggregationSingle) {
                    // In single mode, jumps with animation to whichever position the loader
                    // reports after the refresh.
                    view.showPageWithAnimation(dataLoader.getPosition(), true);
                }
                break;

            // load more
            case 2:
                // Treats the batch as the tail of the loader list to get the loader index of its
                // first video. Example: 40 videos after a batch of 10 gives startPos 30, so batch
                // item 3 is tagged 33.
                final int startPos = dataLoader.getVideos().size() - size;
                for (int pos = 0; pos < size; ++pos) {
                    OnlineVideo item = videos.get(pos);
                    if (isSupportedType(item)) {
                        if (sourceType == 6) {
                            if (item.status != 1) {
                                continue;
                            }
                        }
                        SmallVideoDetailPageItem pageItem = SmallVideoItemFactory.createItemWithListenerAndTag(
                                item, startPos + pos, null, uploaderId);
                        pageItems.add(pageItem);

                        if (sourceType == 6) {
                            positionMap.put(startPos + pos, pageItems.size() - 1);
                        }
                    }
                }
                break;

            default:
                break;
        }
        // Only the time spent notifying the adapter, plus the optional page change, is measured
        // and logged.
        long startTime = System.currentTimeMillis();
        adapter.notifyDataSetChanged();
        if (aggregationSingle) {
            if (dataLoader != null) {
                view.onPageChanged(dataLoader.getPosition());
            }
        }
        Logger.logFormat(TAG, "onDataChanged cost %sms", System.currentTimeMillis() - startTime);
        adapter.setItemPosition(-1);
    }

    @Override
    public void onLoadError(int loadingType, NetException error) {
        // A refresh failure shows a toast and a title and calls showPage(-1); a load-more failure
        // only sets the footer title.
        switch (loadingType) {
            case 0:
                ToastUtils.showCentered(ResourceUtils.getString(com.vivo.video.online.R.string.pull_to_refresh_header_fail));
                view.showTitle(ResourceUtils.getString(com.vivo.video.online.R.string.pull_to_refresh_header_fail));
                view.showPage(-1);
                break;
            case 2:
                view.showTitle(ResourceUtils.getString(com.vivo.video.online.R.string.load_more_footer_fail));
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageSelected2(int loadingType) {
        // Shows no-data messages: for a refresh (type 0) a toast plus a title, for load-more (type
        // 2) only a title.
        switch (loadingType) {
            case 0:
                final int headerNoDataTitleId = HostApp.isKaixinkan() ?
                        R.string.pull_to_refresh_header_no_data_ugc : R.string.pull_to_refresh_header_no_data;
                ToastUtils.showToast(headerNoDataTitleId);
                view.showTitle(ResourceUtils.getString(headerNoDataTitleId));
                break;
            case 2:
                final int footerNoDataTitleId = HostApp.isKaixinkan() ?
                        R.string.load_more_footer_no_data_ugc : R.string.load_more_footer_no_data;
                view.showTitle(ResourceUtils.getString(footerNoDataTitleId));
                break;
            default:
                break;
        }
    }

    @Override
    public SmallVideoDetailFragmentAdapter getDetailView() {
        // Creates a new adapter on every call and keeps the latest one. Every later callback and
        // event works on that instance.
        FragmentActivity activity = getActivity4();
        FragmentManager fm = getFragmentManager();
        // fm is null when the view is not a Fragment.
        adapter = new SmallVideoDetailFragmentAdapter(activity, fm, pageItems, false, aggregationSingle);
        return adapter;
    }

    @Override
    public void handleEvent(FeedRemoveEvent event, int position) {
        // Feed-removal events are ignored entirely when the host check is true.
        if (HostApp.isKaixinkan()) {
            return;
        }

        final int type = event.getType();
        final String videoId = event.getVideoId();
        Logger.logFormat(TAG, "Type : %s, videoId : %s", type, videoId);

        FragmentActivity activity = getActivity4();
        if (activity == null) {
            return;
        }
        boolean isCurrentActivity = ActivityLifecycleTracker.getInstance().isCurrentActivity(activity);
        // Only reacts when the event names a video, this activity is the current one, and a loader
        // exists.
        if (!TextUtils.isEmpty(videoId) && isCurrentActivity && dataLoader != null) {
            final OnlineVideo video = getVideoAt(dataLoader.getPosition());
            final String curVideoId = video == null ? null : video.getVideoId();
            // If the loader position falls outside pageItems, any non-empty id closes the page.
            // Otherwise the page closes only when the id matches the video at that position.
            boolean isCurrentVideoValid = isCurrentIndexValid() ?
                    videoId.equals(curVideoId) : true;
            if (isCurrentVideoValid) {
                activity.onBackPressed();
            }
        }
    }

    @Override
    public boolean isActivityValid(FragmentActivity activity) {
        return false;
    }

    private FragmentActivity getActivity4() {
        // Returns the view itself if it is an activity, or its host activity if it is a fragment.
        // Callers treat null as "do nothing".
        if (view instanceof FragmentActivity) {
            return (FragmentActivity) view;
        } else if (view instanceof Fragment) {
            return ((Fragment) view).getActivity();
        } else {
            return null;
        }
    }

    private FragmentManager getFragmentManager() {
        FragmentManager fm = null;
        if (view instanceof Fragment) {
            fm = ((Fragment) view).getChildFragmentManager();
        }
        return fm;
    }

    /**
     * 判断当前播放索引市都与播放器中的存储的videoId相同
     * @param playerBean bean
     * @return true is could be played.
     */
    @Override
    public boolean isPlayable(PlayerBean playerBean) {
        // Returns false when there is no bean or no current video id yet, for example before
        // getPageItems has run.
        if (playerBean != null && !TextUtils.isEmpty(currentVideoId)) {
            return currentVideoId.equals(playerBean.videoId);
        } else {
            return false;
        }
    }

    @Override
    public void onPageScrolled2(int position) {

    }

    @Override
    public void onPreLoad(int realPos) {
    }

    @Override
    public void onResumeCheck() {
        // Runs only in single-aggregation mode. It posts the key of the current page's video on
        // EventBus as an AggregationIdHolder.
        if (aggregationSingle == false) {
            return;
        }
        if (EmptyUtils.isCollectionEmpty(pageItems)) {
            return;
        }
        int position = view.getCurrentPage();
        if (position < 0 || position >= pageItems.size()) {
            return;
        }

        String videoId = pageItems.get(position).getVideoKey();
        AggregationIdHolder holder = new AggregationIdHolder(videoId);
        EventBus.getDefault().post(holder);
    }

    private int indexOfVideo(String videoId) {
        // Returns the first match in pageItems, or -1 for an empty id or no match.
        if (TextUtils.isEmpty(videoId)) {
            return -1;
        }

        int index = -1;
        for (int i = 0, size = pageItems.size(); i < size; i++) {
            final SmallVideoDetailPageItem smallVideo = pageItems.get(i);
            if (videoId.equals(smallVideo.getVideoKey())) {
                index = i;
                break;
            }
        }
        return index;
    }

    private OnlineVideo getVideoAt(int index) {
        // Returns null for an empty list, an out-of-range index or a null item, so callers only
        // need one null check.
        if (EmptyUtils.isCollectionEmpty(pageItems)) {
            return null;
        }
        if (index < 0 || index >= pageItems.size()) {
            return null;
        }

        SmallVideoDetailPageItem pageItem = pageItems.get(index);
        if (pageItem == null) {
            return null;
        }
        return pageItem.getVideo();
    }

    private boolean isCurrentIndexValid() {
        return dataLoader.getPosition() < pageItems.size()
                && dataLoader.getPosition() >= 0;
    }

    /**
     * 判断点击删除的视频是否为当前播放的视频
     * @param event VideoDeletedEvent
     */
    @Override
    public void showShareDialog(VideoDeletedEvent event) {
        // A current page outside pageItems is ignored. This assumes the view is a
        // SmallVideoUgcFragment.
        String videoId = event.getVideoId();
        int position = view.getCurrentPage();
        if (position < 0 || position >= pageItems.size()) {
            return;
        }
        // The count is taken from the adapter before any removal. With a single item left,
        // deleting it closes the fragment instead of leaving an empty pager.
        int count = adapter.getCount();
        SmallVideoDetailPageItem item = pageItems.get(position);
        if (!TextUtils.isEmpty(videoId) && videoId.equals(item.getVideoKey())) {
            if (count == 1) {
                ((SmallVideoUgcFragment) view).handleBackPressed();
            } else {
                adapter.removeItem(item);
                adapter.setItemPosition(-2);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showDialogM(IdCountPair pair) {
        FragmentActivity activity = getActivity4();
        if (activity == null) {
            return;
        }
        // 根据 activity.hashCode() 进行过滤
        if (activity.hashCode() != pair.count) {
            return;
        }

        String aggregationId = pair.key;
        if (dataLoader == null) {
            return;
        }

        // Stops before reloadAggregation, so pageItems is never cleared down to an aggregation
        // with no playable videos.
        if (isAggregationEmpty(aggregationId)) {
            return;
        }

        // 替换视图列表数据，不切换选中项
        reloadAggregation(aggregationId);

        adapter.notifyDataSetChanged();
    }

    /**
     * 切换选择
     *
     * @param dialogR 切换 {@link ChangeVideoEvent}
     */
    @Override
    public void showDialogR(ChangeVideoEvent dialogR) {
        FragmentActivity activity = getActivity4();
        if (activity == null) {
            return;
        }
        // 根据 activity.hashCode() 进行过滤
        if (activity.hashCode() != dialogR.activityHash) {
            return;
        }

        String selectVideoId = dialogR.videoId;
        String aggregationId = dialogR.aggregationId;
        if (dataLoader == null) {
            return;
        }

        if (isAggregationEmpty(aggregationId)) {
            return;
        }

        // 替换视图列表数据
        reloadAggregation(aggregationId);

        // 切换选中项
        int selectIndex = -1;
        // Finds the first page whose video key equals the chosen id; a null id never matches.
        int count = pageItems.size();
        for (int i = 0; i < count; ++i) {
            SmallVideoDetailPageItem item = pageItems.get(i);
            if (selectVideoId != null && selectVideoId.equals(item.getVideoKey())) {
                selectIndex = i;
                break;
            }
        }

        // If the chosen video is not among the reloaded pages, the list has already been replaced
        // but the selection and adapter are left untouched.
        if (selectIndex < 0 || selectIndex >= pageItems.size()) {
            return;
        }

        adapter.setItemPosition(-2);
        adapter.setItems(pageItems);
        // The page index is used directly as the loader position, which matches here because
        // reloadAggregation numbers items by their list index.
        dataLoader.setPosition(selectIndex);
        // The chosen page gets setLiked(true), matching the current-page marking in getPageItems.
        pageItems.get(selectIndex).setLiked(true);
        adapter.notifyDataSetChanged();
        view.onPageChanged(selectIndex);
        adapter.setItemPosition(-1);
    }

    /**
     * Converts the playable list on every call and treats both null and empty as empty.
     */
    private boolean isAggregationEmpty(String id) {
        List<OnlineVideo> onlineVideos = AggregationDataManager.getInstance().toOnlineVideos(
                AggregationDataManager.getInstance().getPlayableList(id));
        return onlineVideos == null || onlineVideos.size() == 0;
    }

    /**
     * Appends the converted list to the loader, then rebuilds pageItems from it, tagging items by
     * their index in that list. Unlike getPageItems, it applies no sourceType filter and leaves
     * positionMap untouched.
     */
    private void reloadAggregation(String id) {
        List<OnlineVideo> onlineVideos = AggregationDataManager.getInstance().toOnlineVideos(
                AggregationDataManager.getInstance().getPlayableList(id));
        dataLoader.appendVideos(onlineVideos);

        pageItems.clear();
        int size = onlineVideos.size();
        for (int pos = 0; pos < size; pos++) {
            final OnlineVideo item = onlineVideos.get(pos);
            Logger.i(TAG, "updateSmallVideo item : " + item);
            if (item == null) {
                continue;
            }

            if (!isSupportedType(item)) {
                continue;
            }

            SmallVideoDetailPageItem pageItem = SmallVideoItemFactory.createItemWithListenerAndTag(item, pos, null, uploaderId);
            pageItem.setPageType(11);
            pageItems.add(pageItem);
        }

        Logger.i(TAG, "mSmallVideoList : " + pageItems.size());
    }

    /**
     * Accepts only types 1 and 11. It dereferences item, and getPageItems and reloadAggregation
     * skip null items before calling it.
     */
    public static boolean isSupportedType(OnlineVideo item) {
        return item.getType() == 1
                || item.getType() == 11;
    }

    @Override
    public void onVideoUpdated(OnlineVideo item) {
        // Copies the play URLs and timeout onto the page's own OnlineVideo so it plays with the
        // refreshed addresses. It returns early when the id is not on any page.
        int index = indexOfVideo(item.videoId);
        if (index == -1) {
            Logger.i(TAG, "Get pos in detail page failed.");
            return;
        }

        OnlineVideo video = getVideoAt(index);
        if (video == null) {
            return;
        }
        video.setPlayUrlsStr(item.getPlayUrlsStr());
        video.setPlayUrls(item.getPlayUrls());
        video.setTimeout(item.getTimeout());
    }

    @Override
    public void onCategoryChanged(String id, int commentCount) {
        // Updates only the comment count of the matching page's video.
        int index = indexOfVideo(id);
        if (index == -1) {
            Logger.i(TAG, "Get pos in detail page failed.");
            return;
        }

        OnlineVideo video = getVideoAt(index);
        if (video == null) {
            return;
        }
        video.setCommentCount(commentCount);
    }

    @Override
    public void onCategoryRangeChanged(String id, int likeStatus, int likedCount) {
        int index = indexOfVideo(id);
        if (index == -1) {
            Logger.i(TAG, "Get pos in detail page failed.");
            return;
        }

        OnlineVideo video = getVideoAt(index);
        if (video == null) {
            return;
        }
        video.setUserLiked(likeStatus);
        video.setLikedCount(likedCount);
    }
    @Override
    public void onVideosLoaded(List<OnlineVideo> videos, int loadingType) {
    }
}
