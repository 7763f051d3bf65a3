/*
 * Drives a pageable detail feed backed by a ChannelVideoLoader. readIntent stores the source type,
 * ids and size from the Intent. getPageItems picks a loader by source type, registers this
 * presenter as its callback, seeds it with cached videos and turns those videos into page items.
 * getDetailView wraps the same mPageItems list in an adapter. The loader's callbacks then add to,
 * refresh or patch mPageItems and notify mAdapter; they use mAdapter and mController without null
 * checks, so getPageItems and getDetailView must both run before any load result arrives.
 */
package com.vivo.video.online.smallvideo.detail.ugcstyle;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.event.FeedRemoveEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.PullRefreshConfig;
import com.vivo.video.online.aggregation.dialog.ChangeVideoEvent;
import com.vivo.video.online.aggregation.dialog.IdCountPair;
import com.vivo.video.online.cache.ChannelVideoLoader;
import com.vivo.video.online.cache.VideoCacheManager;
import com.vivo.video.online.interest.InterestUpData;
import com.vivo.video.online.interest.InterestUpDataCache;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.smallvideo.ISmallVideoConstant;
import com.vivo.video.online.smallvideo.SmallVideoLoadCallback;
import com.vivo.video.online.smallvideo.SmallVideoTabController;
import com.vivo.video.online.smallvideo.util.SmallVideoItemFactory;
import com.vivo.video.online.smallvideo.detail.containpage.adapter.SmallVideoDetailFragmentAdapter;
import com.vivo.video.online.smallvideo.detail.containpage.VideoSelectionListener;
import com.vivo.video.online.smallvideo.detail.containpage.SelectedVideoManager;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.smallvideo.holder.PositionHolder;
import com.vivo.video.online.smallvideo.holder.VideoTextState;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.player.PlayerBean;
import com.vivo.video.share.VideoDeletedEvent;
import com.vivo.video.smallvideo.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UgcDetailPresenter implements SmallVideoLoadCallback, DetailContract.DetailPresenter {
    private DetailContract.DetailView mView;
    private SmallVideoTabController mController;
    /**
     * Source type 2 builds a loader from the channel name; types 3, 4 and 5 build one from the
     * channel, subject and module ids. Any other value leaves mController null, and getPageItems
     * returns null.
     */
    private int mSourceType;
    private int mCategoryId;
    private String mChannelId;
    private String mChannelName;
    private String mSubjectId;
    private String mModuleId;
    private String mVideoId;
    /**
     * mWidth and mHeight are copied onto the item at the loader's page index, the one the detail
     * page opens on.
     */
    private int mWidth;
    private int mHeight;
    private SmallVideoDetailFragmentAdapter mAdapter;
    /**
     * Filled only for source type 4 with the ids of the cached videos, so the first refresh can
     * skip them. It is set to null after the first type 0 or 1 load, and later reads go through
     * EmptyUtils.isCollectionEmpty.
     */
    private List<String> mFilteredIds = new ArrayList<>();
    /**
     * This list is handed to the adapter in getDetailView, so every add, remove or clear here
     * changes what the adapter shows.
     */
    private List<SmallVideoDetailPageItem> mPageItems = new ArrayList<>();
    /**
     * Position in mPageItems of the opening item. It is not the index in the loader's list,
     * because non-extended videos are skipped.
     */
    private int mPos = 0;

    //用来判断是否通过Uri跳转进入
    public boolean fromUri = false;

    public UgcDetailPresenter(DetailContract.DetailView view, Intent intent) {
        mView = view;
        readIntent(intent);
    }

    /**
     * Reads only Intent extras. Missing ints default to 0, and a source type of 0 later leads
     * getPageItems to return null.
     */
    private void readIntent(Intent intent) {
        mVideoId = intent.getStringExtra("key_video_id");
        mWidth = intent.getIntExtra("key_width", 0);
        mHeight = intent.getIntExtra("key_height", 0);
        mSourceType = intent.getIntExtra("key_source", 0);
        mCategoryId = intent.getIntExtra("key_category_id", 0);
        mChannelId = intent.getStringExtra("key_channel_id");
        mChannelName = intent.getStringExtra("key_channel_name");
        mSubjectId = intent.getStringExtra("key_subject_id");
        mModuleId = intent.getStringExtra("key_module_id");
        if (intent.getData() != null) {
            fromUri = true;
        }
    }

    @Override
    public List<SmallVideoDetailPageItem> getPageItems() {
        if (mSourceType == 2) {
            mController = new ChannelVideoLoader(mCategoryId, mChannelName, true);
        } else if (mSourceType == 3
                || mSourceType == 4
                || mSourceType == 5) {
            mController = new ChannelVideoLoader(mCategoryId, mChannelId, mSubjectId, mSourceType, mModuleId);
        }

        if (mController == null) {
            return null;
        }

        // The loader's category is set to the opening video id before this presenter is registered
        // as its callback.
        mController.setCategory(mVideoId);
        mController.setLoadCallback(this);
        if (mVideoId == null && VideoHelper.isFlagEnabled()) {
            mController.release();
        }

        List<OnlineVideo> videos = null;
        if (mSourceType == 2) {
            // The cache is keyed by the category id as a string for source type 2, and by the
            // subject id for types 3 to 5.
            videos = VideoCacheManager.getInstance().getVideoList(String.valueOf(mCategoryId));
            ((ChannelVideoLoader) mController).replaceVideos(videos);
        } else if (mSourceType == 3
                || mSourceType == 4
                || mSourceType == 5) {
            videos = VideoCacheManager.getInstance().getVideoList(mSubjectId);
            ((ChannelVideoLoader) mController).replaceVideos(videos);
        }

        if (mSourceType == 4) {
            //数据没有真正加载之前要将要过滤的video记录下来
            for (OnlineVideo video : videos) {
                mFilteredIds.add(video.getVideoId());
            }
        }

        // max is the loader's page index, the video the page opens on. min stays 0 for types 2 to
        // 5, so items are built from the start of the cached list.
        int max = mController.getPageIndex();
        int min = 0;
        if (mSourceType != 2
                && mSourceType != 3
                && mSourceType != 4
                && mSourceType != 5) {
            min = max;
        }
        mPageItems.clear();
        // An empty list, or a start index outside it, returns the cleared list with no items.
        if (min < 0 || min >= videos.size()) {
            return mPageItems;
        }
        // Only extended-type videos become items, while the factory is given i, the index in the
        // video list. For videos [A ext, B, C ext] with max 2, items are [A, C] and mPos becomes
        // 1.
        for (int i = min; i < videos.size(); i++) {
            OnlineVideo video = videos.get(i);
            if (VideoHelper.isExtendedVideoType(video)) {
                List<InterestUpData> list = InterestUpDataCache.getInstance().getList();
                if (!EmptyUtils.isCollectionEmpty(list)) {
                    for (InterestUpData upData : list) {
                        String userId;
                        // The id matched against followed uploaders depends on the host app:
                        // userId in one host, uploaderId in the other.
                        if (HostApp.isKaixinkan()) {
                            userId = video.userId;
                        } else {
                            userId = video.uploaderId;
                        }
                        // The first matching followed entry marks the video as followed and ends
                        // the search.
                        if (upData != null && TextUtils.equals(upData.upId, userId)) {
                            video.setFollowed(1);
                            break;
                        }
                    }
                }

                SmallVideoDetailPageItem pageItem = SmallVideoItemFactory.createItemWithListener(video, i,
                    mSelectionListener);
                mPageItems.add(pageItem);
            }
            if (mPageItems.size() != 0 && i == max) {
                mPos = mPageItems.size() - 1;
                SmallVideoDetailPageItem item = mPageItems.get(mPos);
                item.width = mWidth;
                item.height = mHeight;
                item.setLiked(true);
            }
        }
        return mPageItems;
    }

    @Override
    public void selectPage(int index) {
        if (mController != null) {
            if (mSourceType == 4 && !EmptyUtils.isCollectionEmpty(mFilteredIds)) {
                FragmentActivity activity = getActivity();
                mController.attachAtPosition(activity,
                    1);
            } else {
                mController.setLoadFrom(1);
            }
        }
    }

    private FragmentActivity getActivity() {
        FragmentActivity activity;
        if (mView instanceof FragmentActivity) {
            activity = (FragmentActivity) mView;
        } else if (mView instanceof Fragment) {
            activity = ((Fragment) mView).getActivity();
        } else {
            activity = null;
        }
        return activity;
    }

    private FragmentManager getFragmentManager() {
        FragmentManager fragmentManager;
        if (mView instanceof Fragment) {
            fragmentManager = ((Fragment) mView).getChildFragmentManager();
        } else {
            fragmentManager = null;
        }
        return fragmentManager;
    }


    @Override
    public void onRelease() {

    }

    @Override
    public int getCount() {
        return mPos;
    }

    @Override
    public void showDialogM(IdCountPair pair) {

    }

    @Override
    public void showDialogR(ChangeVideoEvent event) {

    }

    @Override
    public void showShareDialog(VideoDeletedEvent event) {

    }

    @Override
    public void onItemSelected(int position) {
        if (mController != null) {
            mController.setCategory(mPageItems.get(position).getVideoKey());
        }
    }

    @Override
    public void onResumeCheck() {
        if (mController != null) {
            mController.removeLoadCallback(this);
        }
        if (mPageItems != null) {
            mPageItems.clear();
        }
        if (mAdapter != null) {
            mAdapter.clearItems();
        }

        EventBus.getDefault().post(
            new PositionHolder(1));
    }

    @Override
    public boolean isActivityValid(FragmentActivity activity) {
        return mController != null && mController.isAttached(activity);
    }

    @Override
    public boolean isPlayable(PlayerBean playerBean) {
        return playerBean != null && !TextUtils.isEmpty(mVideoId) && mVideoId.equals(playerBean.videoId);
    }

    @Override
    public void onVideosLoaded(List<OnlineVideo> videos, @ISmallVideoConstant.SmallVideoLoadType int type) {
        if (mView != null) {
            mView.refreshPage();
        }
        switch (type) {
            case 0:
            case 1:
                // For load types 0 and 1 (refresh), setItemPosition(-2) is skipped for source type
                // 4.
                if (mSourceType != 4) {
                    mAdapter.setItemPosition(-2);
                }

                // Existing items are replaced only when no filtered ids are pending. For source
                // type 4 the seeded items stay, and new videos whose ids are already seeded are
                // skipped.
                if (EmptyUtils.isCollectionEmpty(mFilteredIds)) {
                    mPageItems.clear();
                }

                for (int i = 0; i < videos.size(); i++) {
                    OnlineVideo video = videos.get(i);
                    if (EmptyUtils.isCollectionEmpty(mFilteredIds)
                        || !mFilteredIds.contains(video.getVideoId())) {
                        if (VideoHelper.isExtendedVideoType(video)) {
                            SmallVideoDetailPageItem pageItem = SmallVideoItemFactory.createItemWithListener(video, i,
                                    mSelectionListener);
                            mPageItems.add(pageItem);
                        }
                    }
                }
                mFilteredIds = null;
                mView.showTitle(null);
                break;
            case 2:
                if (HostApp.isKaixinkan()) {
                    VideoTextState state = new VideoTextState();
                    state.setTitle(mChannelId);
                    state.setUserName(mSubjectId);
                    state.setEnabled(true);
                    EventBus.getDefault().post(state);
                }

                // delta is the loader's full list size minus this batch, so items keep their index
                // in the loader's list. With 30 loaded videos and a batch of 10, the new items get
                // indexes 20 to 29.
                int delta = mController.getVideos().size() - videos.size();
                for (int i = 0; i < videos.size(); i++) {
                    OnlineVideo video = videos.get(i);
                    // Load-more keeps extended-type videos, as refresh does.
                    if (VideoHelper.isExtendedVideoType(video)) {
                        SmallVideoDetailPageItem pageItem =
                                SmallVideoItemFactory.createItemWithListener(video, delta + i, mSelectionListener);
                        mPageItems.add(pageItem);
                    }
                }
                mView.showTitle(ResourceUtils.getString7(R.string.load_more_footer_success));
                break;
            case 3:
                // Type 3 re-aligns item indexes with the loader's list, unless inner streaming is
                // enabled.
                if (!VideoHelper.isInnerStreamEnabled()) {
                    syncIndexes();
                }
                mAdapter.setItemPosition(-2);
                break;
            default:
                break;
        }
        long time = System.currentTimeMillis();
        // The adapter is given item position -2 before notifyDataSetChanged in some cases above,
        // and is always set back to -1 afterwards.
        mAdapter.notifyDataSetChanged();
        Logger.debug("ExploreAndTopicPresenter",
            "onDataChanged cost " + (System.currentTimeMillis() - time) + "ms");
        mAdapter.setItemPosition(-1);
    }

    @Override
    public void onLoadError(int type, NetException exception) {
        switch (type) {
            case 0:
            case 1:
                if (isFromUri()) {
                    FragmentActivity activity = getActivity();
                    mController.attach(activity);
                } else {
                    ToastUtils.showCentered(
                            ResourceUtils.getString7(PullRefreshConfig.getInstance().getFailTextRes()));
                    mView.showTitle(ResourceUtils.getString7(PullRefreshConfig.getInstance().getFailTextRes()));
                }
                break;
            case 2:
                mView.showTitle(ResourceUtils.getString7(R.string.load_more_footer_fail));
            default:
                break;
        }
    }

    @Override
    public void onPageSelected2(int type) {
        if (HostApp.isKaixinkan()) {
            VideoTextState state = new VideoTextState();
            state.setTitle(mChannelId);
            state.setUserName(mSubjectId);
            state.setEnabled(false);
            EventBus.getDefault().post(state);
        }
        switch (type) {
            case 0:
            case 1: {
                int textId;
                if (HostApp.isKaixinkan()) {
                    textId = R.string.pull_to_refresh_header_no_data_ugc;
                } else {
                    textId = R.string.pull_to_refresh_header_no_data;
                }
                ToastUtils.showCenteredResource(textId);
                mView.showTitle(ResourceUtils.getString7(textId));
                if (isFromUri()) {
                    mView.showPage(-1);
                }
                break;
            }
            case 2: {
                int idRe = HostApp.isKaixinkan() ? R.string.load_more_footer_no_data_ugc
                        : R.string.load_more_footer_no_data;
                mView.showTitle(ResourceUtils.getString7(idRe));
                break;
            }
            default:
        }
    }


    @Override
    public void onVideoUpdated(OnlineVideo newCache) {
        SmallVideoDetailPageItem pageItem = indexOfVideo(newCache.videoId);
        if (pageItem == null) {
            Logger.info("ExploreAndTopicPresenter", "Get pos in detail page failed.");
            return;
        }
        OnlineVideo video = pageItem.getVideo();
        video.setPlayUrlsStr(newCache.getPlayUrlsStr());
        video.setPlayUrls(newCache.getPlayUrls());
        video.setTimeout(newCache.getTimeout());
    }

    @Override
    public void onCategoryRangeChanged(String videoId, int userLiked, int like) {
        SmallVideoDetailPageItem pageItem = indexOfVideo(videoId);
        if (pageItem == null) {
            Logger.info("ExploreAndTopicPresenter", "Get pos in detail page failed.");
            return;
        }
        OnlineVideo video = pageItem.getVideo();
        video.setUserLiked(userLiked);
        video.setLikedCount(like);
    }

    @Override
    public void onCategoryChanged(String videoId, int comment) {
        SmallVideoDetailPageItem pageItem = indexOfVideo(videoId);
        if (pageItem == null) {
            Logger.info("ExploreAndTopicPresenter", "Get pos in detail page failed.");
            return;
        }
        OnlineVideo video = pageItem.getVideo();
        video.setCommentCount(comment);
    }

    @Override
    public void onPageScrolled2(int type) {
        if (isFromUri()) {
            ToastUtils.showCentered(
                    ResourceUtils.getString7(PullRefreshConfig.getInstance().getFailTextRes()));
            mView.showPage(-1);
        } else {
            FragmentActivity activity = getActivity();
            mController.attachAtPosition(activity, 1);
        }
    }

    /**
     * Linear search by video key that returns the first match, or null for an empty id or when
     * nothing matches.
     */
    private SmallVideoDetailPageItem indexOfVideo(String videoId) {
        if (TextUtils.isEmpty(videoId)) {
            return null;
        }

        SmallVideoDetailPageItem pageItem = null;
        int total = mPageItems.size();
        for (int i = 0; i < total; i++) {
            SmallVideoDetailPageItem item = mPageItems.get(i);
            if (videoId.equals(item.getVideoKey())) {
                pageItem = mPageItems.get(i);
                break;
            }
        }
        return pageItem;
    }
    /**
     * sync adapter's index and detail page's index
     */
    private void syncIndexes() {
        List<OnlineVideo> onlineVideos = mController.getVideos();
        SmallVideoDetailPageItem pageItem;
        int detailTotal = mPageItems.size();
        int curPos = 0;
        int videosTotal = onlineVideos.size();
        for (int detailIndex = 0; detailIndex < detailTotal; detailIndex++) {
            pageItem = mPageItems.get(detailIndex);
            for (int curPos2 = curPos; curPos2 < videosTotal; curPos2++) {
                if (pageItem.getVideoKey().equals(onlineVideos.get(curPos2).getVideoId())) {
                    pageItem.setIndex(curPos2);
                    curPos = curPos2;
                    break;
                }
            }
        }
    }

    public boolean isFromUri() {
        return fromUri;
    }

    @Override
    public void handleEvent(FeedRemoveEvent event, int currentPagerPos) {
        if(HostApp.isKaixinkan()) {
            return;
        }

        // 目标video的id
        String videoId = event.getId();
        // 目标video的type
        int videoType = event.getType();
        Logger.info("ExploreAndTopicPresenter","type = " + videoType + " , id = " + videoId
        + " , dbId : " + event.getDbId());
        int count = mAdapter.getCount();
        SmallVideoDetailPageItem item = mPageItems.get(currentPagerPos);
        if (!TextUtils.isEmpty(videoId) && videoType == item.getVideoType()
            && videoId.equals(item.getVideoKey())) {
            // When it is the last page, the loader is still given the video and the activity backs
            // out instead of showing an empty pager.
            if (count == 1) {
                mController.containsVideo(item.getVideo());
                Activity activity = getActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                return;
            }
            // The item is removed from both the list and the adapter, followed by
            // setItemPosition(-2) and a data refresh.
            mPageItems.remove(item);
            mAdapter.removeItem(item);
            mAdapter.setItemPosition(-2);
            mAdapter.notifyDataSetChanged();
            mController.containsVideo(item.getVideo());
        }
    }

    /**
     * Toggles a video's selection under the subject id when one is present, else under the channel
     * id. It is initialized with the field, so it exists before getPageItems first builds items.
     */
    private VideoSelectionListener mSelectionListener = new VideoSelectionListener() {
        @Override
        public void onSelectionChanged(OnlineVideo video, boolean selected) {
            String category = TextUtils.isEmpty(mSubjectId) ? mChannelId : mSubjectId;
            SelectedVideoManager.getInstance().toggleVideo(category, video, selected);
        }
    };

    @Override
    public SmallVideoDetailFragmentAdapter getDetailView() {
        FragmentActivity fragmentActivity = getActivity();
        FragmentManager fragmentManager = getFragmentManager();
        mAdapter = new SmallVideoDetailFragmentAdapter(fragmentActivity, fragmentManager, mPageItems);
        return mAdapter;
    }
}
