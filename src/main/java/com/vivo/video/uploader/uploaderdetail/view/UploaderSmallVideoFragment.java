/*
 * Shows an uploader's small videos in a three-column grid, with two paths chosen by
 * HostApp.isKaixinkan(). On that host, a UgcUploaderVideoListManager is built from the UGC list
 * type, the draft count and user arguments; on other hosts, an UploaderSmallVideoDataManager is
 * built from the uploader id. The chosen loader is stored in VideoListManagerRegistry under
 * loadKey, and the same key goes to the adapter. The fragment hears results through
 * VideoListListener, and onVideosLoaded and onLoadError decide between the empty view, replacing
 * the list and refreshing it. onDestroy removes the listener and the registry entry. EventBus
 * events update like and comment counts, follow state and audit status in place.
 */
package com.vivo.video.uploader.uploaderdetail.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.event.ErrorCodeEvent;
import com.vivo.video.baselibrary.event.LikeRefreshEvent;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.bubble.callback.CommentCountUpdater;
import com.vivo.video.online.bubble.callback.LikeStateUpdater;
import com.vivo.video.online.bubble.callback.VideoUpdate;
import com.vivo.video.online.event.VideoAuditStateEvent;
import com.vivo.video.online.interest.event.UpInterestEvent;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.smallvideo.SmallVideoCallbackUtils;
import com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader.UgcUploaderVideoListManager;
import com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader.UgcVideoSmallVideoListInput;
import com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader.VideoListListener;
import com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader.VideoListManager;
import com.vivo.video.online.smallvideo.detail.ugcstyle.dataloader.VideoListManagerRegistry;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.widget.recyclerview.OnlineVideoRecyclerView;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.callback.CompleteCallback;
import com.vivo.video.uploader.callback.VideoListener;
import com.vivo.video.uploader.uploaderdetail.GridSpacingDecoration;
import com.vivo.video.uploader.uploaderdetail.UgcUploaderReportProvider;
import com.vivo.video.uploader.uploaderdetail.VideoExposureReportProvider;
import com.vivo.video.uploader.uploaderdetail.adapter.UploaderLoadMoreWrapper;
import com.vivo.video.uploader.uploaderdetail.adapter.UploaderSmallVideoAdapter;
import com.vivo.video.uploader.uploaderdetail.smallvideodetail.UploaderSmallVideoDataManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ReportClassDescription(author = "jdoe", classType = ClassType.FRAGMENT, description = "up主详情页中，小视频tab")
public class UploaderSmallVideoFragment extends BaseFragment implements DefaultLoadMoreWrapper.OnLoadMoreListener,
        ExposeCallback<OnlineVideo>, VideoListListener {

    private OnlineVideoRecyclerView recyclerView;
    private UploaderLoadMoreWrapper loadMoreWrapper;
    private CommonExposeAdapter itemAdapter;
    private LinearLayout noDataLayout;
    private boolean visibleToUser;
    /**
     * Set on every onVideosLoaded call; when false, onLoadMore shows the no-more footer instead of
     * asking the loader.
     */
    private boolean hasMore;
    private String uploaderId;
    /**
     * Created only on the non-Kaixinkan path, in parseIntentData.
     */
    private VideoListManager smallVideoLoader;
    /**
     * Created only on the Kaixinkan path and only when ugcVideoType is not 0; otherwise it stays
     * null and every method that uses it returns early.
     */
    private VideoListManager ugcVideoLoader;
    private int tabCount;
    private int entryFrom;
    private VideoListener ugcHelper;
    /**
     * Type 0, which is also what a missing argument gives, creates no loader. Types 3 and 4 send
     * userId and source in the request, types 1 and 2 clear the old list when the result is empty,
     * and only type 1 gets a draft placeholder.
     */
    private int ugcVideoType;
    private CompleteCallback reportHelper;
    private String userId;
    private String source;
    private String requestId;
    private String algId;
    // 草稿数量
    private int draftNum = 0;
    //唯一的key，以保存和获取对应的数据loader
    private String loadKey = String.valueOf(System.currentTimeMillis());

    @Override
    protected int getLayoutId() {
        // Each host uses its own layout, but both are expected to hold R.id.recycler and
        // R.id.uploader_video_no_data.
        if (HostApp.isKaixinkan()) {
            return R.layout.fragment_uploader_tab_ugc;
        } else {
            return R.layout.fragment_uploader_tab;
        }
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Bundle bundle = getArguments();
        if (bundle != null) {
            uploaderId = bundle.getString("uploader_id");
            entryFrom = bundle.getInt("entry_from");
            tabCount = bundle.getInt("tab_count");
        }

        if (HostApp.isKaixinkan()) {
            loadKey = String.valueOf(System.currentTimeMillis());
            if (bundle != null) {
                ugcVideoType = bundle.getInt("user_ugc_video_type");
                userId = bundle.getString("userId");
                source = bundle.getString("source");
                requestId = bundle.getString("request_id");
                algId = bundle.getString("alg_id");
            }
            // With no UGC type, the method stops here: no input and no loader are created, and no
            // listener is registered.
            if (ugcVideoType == 0) {
                return;
            }

            UgcVideoSmallVideoListInput input = null;
            //他人的作品或喜欢列表，需要带上用户信息
            if (ugcVideoType == 3 || ugcVideoType == 4) {
                input = new UgcVideoSmallVideoListInput(userId, source, 1, 20, null);
            } else {//其他类型
                input = new UgcVideoSmallVideoListInput("", "", 1, 20, null);
            }
            draftNum = bundle.getInt("user_draft_num");
            ugcVideoLoader = new UgcUploaderVideoListManager(input, draftNum, ugcVideoType);
            // The loader is registered under loadKey before the listener is added. The adapter
            // gets the same key in initContentView, which requires parseIntentData to run before
            // it.
            VideoListManagerRegistry.getInstance().put(loadKey, ugcVideoLoader);
            ugcVideoLoader.addListener(this);
        } else {
            // This path needs only the uploader id; the loader is registered and listened to the
            // same way as on the UGC path.
            smallVideoLoader = new UploaderSmallVideoDataManager(uploaderId);
            VideoListManagerRegistry.getInstance().put(loadKey, smallVideoLoader);
            smallVideoLoader.addListener(this);
        }
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        recyclerView = (OnlineVideoRecyclerView) findView(R.id.recycler);
        ImageLoadListener imageLoadListener = new ImageLoadListener(this);
        if (HostApp.isKaixinkan()) {
            TextView tv = (TextView) findView(R.id.no_data_tv);
            // Only types 1 to 4 set the empty-state text; any other value keeps the text from the
            // layout.
            switch (ugcVideoType) {
                case 1:
                    tv.setText(ResourceUtils.getString(R.string.no_works_mine));
                    break;
                case 3:
                    tv.setText(ResourceUtils.getString(R.string.no_works));
                    break;
                case 2:
                    tv.setText(ResourceUtils.getString(R.string.no_likes_mine));
                    break;
                case 4:
                    tv.setText(ResourceUtils.getString(R.string.no_likes));
                    break;
            }

            itemAdapter = new UploaderSmallVideoAdapter(getContext(), userId, ugcVideoType,
                    loadKey, imageLoadListener, requestId, algId, getUgcHelper(), source);
        } else {
            itemAdapter = new UploaderSmallVideoAdapter(getContext(), uploaderId, entryFrom,
                    loadKey, imageLoadListener);
        }
        // Same deferred visibility handling as in setUserVisibleHint: a tab built while hidden
        // starts with reporting forbidden.
        if (!visibleToUser) {
            itemAdapter.forbidReport();
        }
        itemAdapter.setExposeCallback(this);
        loadMoreWrapper = new UploaderLoadMoreWrapper(getContext(), itemAdapter, imageLoadListener);
        loadMoreWrapper.setOnLoadMoreListener(this);
        // Three columns per row; GridSpacingDecoration takes the split size from resources and
        // tabCount.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        int spacing = ResourceUtils.getDimensionOffset(R.dimen.uploader_small_video_item_split);
        recyclerView.addItemDecoration(new GridSpacingDecoration(spacing, tabCount));
        // With change animations off, notifyItemChanged calls such as the one in
        // refreshVideoAuditState redraw the cell directly instead of cross-fading it.
        if (HostApp.isKaixinkan()) {
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(loadMoreWrapper);
        noDataLayout = findView(R.id.uploader_video_no_data);
        if (HostApp.isNews()) {
            adjustRecyclerMargins();
        }
    }

    private void adjustRecyclerMargins() {
        // This changes the existing params object in place, so it requires the RecyclerView's
        // parent to be a FrameLayout; otherwise the cast throws.
        FrameLayout.LayoutParams recyclerLayoutParams = (FrameLayout.LayoutParams) recyclerView.getLayoutParams();
        recyclerLayoutParams.leftMargin = 0;
        recyclerLayoutParams.rightMargin = 0;
    }

    @Override
    protected void initData() {
        //初始化数据
        loadVideos();

    }

    // 刷新视频列表数据
    public void loadVideos() {
        // A public method so it can reload the list on demand. The UGC path also resets the
        // load-more footer first, so a stale no-more state does not block paging.
        if (HostApp.isKaixinkan()) {
            if (ugcVideoLoader == null ) {
                return;
            }
            loadMoreWrapper.resetLoadMore();
            ugcVideoLoader.refresh(getActivity());
        } else {
            if (smallVideoLoader == null) {
                return;
            }
            smallVideoLoader.refresh(getActivity());
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible while reportHelper is set, onComplete is called again.
        if (isVisibleToUser && reportHelper != null) {
            Logger.info("UploaderSmallVideoFragment", "ReportData setUserVisibleHint: " +
                    "isVisibleToUser:" + isVisibleToUser);
            reportHelper.onComplete();
        }
        visibleToUser = isVisibleToUser;
        Logger.info("UploaderSmallVideoFragment", "setUserVisibleHint: isVisibleToUser:"
                + isVisibleToUser);
        // The same null adapter case as before view creation: the flag is stored and
        // initContentView applies it.
        if (null == itemAdapter) {
            Logger.warn("UploaderSmallVideoFragment", "setUserVisibleHint: mAdapter == null");
            return;
        }
        if (isVisibleToUser) {
            itemAdapter.setReportEnable(true);
        } else {
            itemAdapter.setReportEnable(false);
        }
    }

    @Override
    public void onLoadMore(int currentPage) {
        // Paging continues only on the loader for the current host, and only if one was created.
        if (hasMore) {
            if (HostApp.isKaixinkan()) {
                if (ugcVideoLoader != null) {
                    ugcVideoLoader.loadMore(0);
                }
            } else if (smallVideoLoader != null) {
                smallVideoLoader.loadMore(0);
            }
        } else {
            loadMoreWrapper.showNoMoreDataMsg(ResourceUtils.getString(R.string.footer_has_no_more));
        }
    }

    @Override
    public void onExpose(List<OnlineVideo> exposeDataList) {
        // The Kaixinkan host reports exposure with a delay, tagged with the UGC type and request
        // id; other hosts report it immediately, tagged with entryFrom.
        if (HostApp.isKaixinkan()) {
            ReportHelper.reportBigDataDelayAsync(exposeDataList, new UgcUploaderReportProvider(uploaderId, ugcVideoType, requestId));
        } else {
            ReportHelper.reportBigDataAsync(exposeDataList, new VideoExposureReportProvider(uploaderId, entryFrom));
        }
    }

    private void showEmptyView() {
        // The Kaixinkan layout keeps the grid visible under the no-data layout; other hosts hide
        // the grid, keeping its layout space.
        if (HostApp.isKaixinkan()) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.INVISIBLE);
        }
        noDataLayout.setVisibility(View.VISIBLE);
    }

    private void onFinish() {
        // Undoes showEmptyView only when the no-data layout is actually showing, so a normal load
        // does not change visibility.
        if (noDataLayout != null && noDataLayout.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // -1 means there is no stored position to restore.
        int position = -1;

        if (HostApp.isKaixinkan()) {
            //回显
            if (ugcVideoLoader != null) {
                position = ugcVideoLoader.getPosition();
            }
        } else {
            if (smallVideoLoader != null) {
                position = smallVideoLoader.getPosition();
            }
            // Only the non-Kaixinkan path scrolls. scrollToPositionWithOffset with offset 0 aligns
            // the stored item's top with the top of the grid.
            if (position != -1) {
                recyclerView.scrollToPosition(position);
                ((GridLayoutManager) recyclerView.getLayoutManager())
                        .scrollToPositionWithOffset(position, 0);
            }
        }
    }

    /**
     * 视频列表加载成功回调
     *
     * @param videos   列表数据
     * @param reqType  请求方式
     * @param hasMore  是否还有更多数据
     */
    @Override
    public void onVideosLoaded(List<OnlineVideo> videos, int reqType, boolean hasMore) {
        // hasMore is stored before any early return, so even an empty first page updates the
        // paging flag.
        this.hasMore = hasMore;
        if (HostApp.isKaixinkan()) {
            // An empty first reply (reqType 0) counts as empty only if there are no drafts.
            // Example: draftNum 2 with no videos skips this branch, and type 1 then shows one
            // draft cell.
            if (draftNum == 0 && videos.size() == 0 && reqType == 0) {
                showEmptyView();
                //清除之前显示过的数据
                if (ugcVideoType == 1 || ugcVideoType == 2) {
                    loadMoreWrapper.resetLoadMore();
                    loadMoreWrapper.replaceData(null);
                }
                return;
            } else {
                onFinish();
            }
        } else {
            if (videos.size() == 0 && reqType == 0) {
                showEmptyView();
                return;
            }
            onFinish();
        }
        onFinishLoad();
        // reqType 2 hands the full list to refreshData and resets the footer text. reqType 0
        // replaces the list, adding the draft cell first for type 1. Other values change only the
        // flags above.
        if (reqType == 2) {
            loadMoreWrapper.refreshData(videos);
            loadMoreWrapper.showLoadingText(null);
        } else if (reqType == 0) {
            if (ugcVideoType == 1) {
                insertDraftPlaceholder(draftNum, videos);
            }
            loadMoreWrapper.replaceData(videos);
        }
    }

    @Override
    public void onLoadError(int reqType, NetException exception) {
        // If rows already exist, any failure shows the load-failed footer. With no rows, reqType 0
        // shows the empty view and reqType 2 only adds the no-more footer text.
        if (loadMoreWrapper.getDataCount() > 0) {
            loadMoreWrapper.showLoadFailed();
        } else if (reqType == 0) {
            showEmptyView();
        } else if (reqType == 2) {
            loadMoreWrapper.addData(null, getString(R.string.footer_has_no_more));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the non-Kaixinkan path clears its loader. Both paths remove the cache entry.
        if (HostApp.isKaixinkan()) {
            if (ugcVideoLoader != null) {
                ugcVideoLoader.removeListener(this);
            }
            VideoListManagerRegistry.getInstance().remove(loadKey);
        } else {
            if (smallVideoLoader != null) {
                smallVideoLoader.removeListener(this);
                smallVideoLoader.clear();
            }
            VideoListManagerRegistry.getInstance().remove(loadKey);
        }
    }

    @Override
    public void onPageSelected2(int position) {
        // Only position 2 changes the footer here.
        if (position == 2) {
            loadMoreWrapper.showNoMoreDataMsg(getString(R.string.footer_has_no_more));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 关注状态改变刷新数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowedStateChange(UpInterestEvent event) {
        // Only the UGC loader tracks follow state; the boolean is passed on as 1 or 0.
        if (ugcVideoLoader != null) {
            ugcVideoLoader.updateFollowed(event.mInterested ? 1 : 0);
        } else {
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeRefresh(LikeRefreshEvent event) {
        // Like events rebuild the row's like state through the shared update path.
        updateBubbleState(event.getVideoId(), event.getLikeState(), event.getCommentCount(), new LikeStateUpdater
                (event.getLikedCount(), event.getLiked()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentRefresh(ErrorCodeEvent event) {
        updateBubbleState(event.getVideoId(), event.getLikeState(), event.getCommentCount(), new CommentCountUpdater(event.getCode
                ()));
    }

    private void updateBubbleState(String videoId, int likeState, int commentCount, VideoUpdate
            videoUpdate) {
        // Events that arrive after the activity is gone or the fragment is detached are ignored.
        if (getActivity() == null || isDetached()) {
            return;
        }
        VideoHelper.notifyVideoChanged(videoId, likeState, commentCount, videoUpdate, recyclerView, loadMoreWrapper);
    }

    @Override
    protected boolean usesBaseLayout() {
        return true;
    }

    @Override
    public void onVideosLoaded(List videos, int reqType) {
        // The two-argument callback is passed on to SmallVideoCallbackUtils together with this
        // fragment.
        SmallVideoCallbackUtils.notifyListLoaded(this, videos, reqType);
    }

    @Override
    public void onPreLoad(int position) {

    }

    public VideoListener getUgcHelper() {
        // Returns the field as it is; its value goes into the Kaixinkan adapter's constructor.
        return ugcHelper;
    }

    @Override
    public void onPageScrolled2(int position) {
        // Page scroll positions are passed on to SmallVideoCallbackUtils with this fragment.
        SmallVideoCallbackUtils.notifyLoadState(this, position);
    }

    @Override
    public void onVideoUpdated(OnlineVideo video) {

    }

    @Override
    public void onCategoryChanged(String videoId, int state) {

    }

    @Override
    public void onCategoryRangeChanged(String videoId, int state, int count) {

    }

    /** 草稿数量不为零时在列表中插入草稿项，否则移除列表中已有的草稿项 */
    private void insertDraftPlaceholder(int draftNum, List<OnlineVideo> videos) {
        // The list is changed in place, so videos must be a mutable list. Type 101 marks the
        // placeholder that createDraftVideo makes.
        Logger.info("UploaderSmallVideoFragment", "videos size:" + videos.size());
        if (draftNum > 0) {
            if (videos.size() > 0) {
                // When the first item has videoType 8, it keeps the head and the draft goes at
                // index 1. Example: [A(8), B, C] with draftNum 3 becomes [A, draft, B, C].
                if (videos.get(0).videoType == 8) {
                    videos.add(1, createDraftVideo(draftNum));
                } else {
                    videos.add(0, createDraftVideo(draftNum));
                }
            } else {
                videos.add(0, createDraftVideo(draftNum));
            }
        } else {
            // With no drafts, a leftover placeholder is removed from the same slot it would have
            // been inserted into: index 1 after a type-8 head, otherwise index 0.
            if (videos.size() > 0) {
                if (videos.get(0).videoType == 8) {
                    if (videos.size() > 1) {
                        if (videos.get(1).getVideoType() == 101) {
                            videos.remove(1);
                        }
                    }
                } else {
                    if (videos.get(0).getVideoType() == 101) {
                        videos.remove(0);
                    }
                }

            }
        }
        // This is reached only for type 1 on the Kaixinkan path, where parseIntentData has created
        // ugcVideoLoader. The changed list goes to the loader here and to replaceData afterwards.
        ugcVideoLoader.setVideos(videos);
        Logger.info("UploaderSmallVideoFragment", "last video size:" + videos.size());

    }

    private OnlineVideo createDraftVideo(int draftNum) {
        OnlineVideo onlineVideo = new OnlineVideo();
        // Only videoType and draftNum are set; type 101 is what insertDraftPlaceholder looks for
        // when removing the cell.
        onlineVideo.videoType = 101;
        onlineVideo.draftNum = draftNum;
        return onlineVideo;
    }

    /** 刷新审核进度*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshVideoAuditState(VideoAuditStateEvent event){
        String videoId = event.videoId;
        if (loadMoreWrapper == null) {
            return;
        }
        BaseRecyclerAdapter adapter = loadMoreWrapper.getAdapter();

        if (adapter == null) {
            return;
        }
        // A linear scan that stops at the first row whose id matches; TextUtils.equals also treats
        // two null ids as equal.
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            Object item = adapter.getItem(i);
            if (item instanceof OnlineVideo) {
                OnlineVideo onlineVideo = (OnlineVideo) item;
                boolean isEqual = (TextUtils.equals(videoId, onlineVideo.getVideoId()));
                if (isEqual) {
                    // Only the audit status and appeal flag are copied from the event, and then
                    // just that cell is redrawn.
                    onlineVideo.status = event.status;
                    onlineVideo.isAppealed = event.isAppealed;
                    loadMoreWrapper.notifyItemChanged(i);
                    break;
                }
            }
        }
    }
}
