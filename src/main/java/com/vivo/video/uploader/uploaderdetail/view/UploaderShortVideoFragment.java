/*
 * Lists one uploader's short videos in a vertical RecyclerView with paged loading. initData builds
 * a BaseModel around UploaderDetailVideoListLoader with this fragment as the callback, so results
 * come back through onSuccess4 and onError and are rendered into a DefaultLoadMoreWrapper around
 * ShortVideoAdapter. onLoadMore repeats the same request after the cursor has moved. Exposure
 * reports are switched on only while the tab is visible, and a row click opens the short video
 * detail route after storing the rest of the list in ShortVideoState. EventBus like and comment
 * events update rows in place, and the ShortVideoState values written here are cleared in
 * onDetach.
 */
package com.vivo.video.uploader.uploaderdetail.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.vivo.video.baselibrary.event.ErrorCodeEvent;
import com.vivo.video.baselibrary.event.LikeRefreshEvent;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.RepositoryAdapter;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonViewHolder;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.bubble.callback.CommentCountUpdater;
import com.vivo.video.online.bubble.callback.LikeStateUpdater;
import com.vivo.video.online.bubble.callback.VideoUpdate;
import com.vivo.video.online.model.VideoHelper;
import com.vivo.video.online.report.ReportHelper;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.widget.recyclerview.OnlineVideoRecyclerView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.net.input.UploaderListInput;
import com.vivo.video.uploader.net.output.UploaderDetailVideoListOutput;
import com.vivo.video.uploader.report.UploaderReportBean;
import com.vivo.video.uploader.uploaderdetail.VerticalSpacingDecoration;
import com.vivo.video.uploader.uploaderdetail.VideoExposureReportProvider;
import com.vivo.video.uploader.uploaderdetail.adapter.ShortVideoAdapter;
import com.vivo.video.uploader.uploaderdetail.request.UploaderDetailVideoListLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@ReportClassDescription(author = "jdoe", classType = ClassType.FRAGMENT, description = "up主详情页中，短视频tab")
public class UploaderShortVideoFragment extends BaseFragment implements ModelContract.ViewCallback<UploaderDetailVideoListOutput>,
        DefaultLoadMoreWrapper.OnLoadMoreListener, ExposeCallback<OnlineVideo> {

    private OnlineVideoRecyclerView recyclerView;
    private DefaultLoadMoreWrapper loadMoreWrapper;
    private CommonExposeAdapter adapter;
    private UploaderListInput uploaderListInput;
    /**
     * Created in initData; both the first page and every later page go through refreshData on this
     * model.
     */
    private BaseModel<UploaderListInput, OnlineVideo> dataLoader;
    private LinearLayout noDataLayout;
    /**
     * Copied from the last non-empty page; only the value 1 lets onLoadMore ask for another page,
     * and any other value shows the no-more footer.
     */
    private int hasMore;
    private String uploaderId;
    // 已成功加载的页数，为0时返回空数据则显示无数据页
    private int loadedPageCount = 0;

    /**
     * Holds the last setUserVisibleHint value, so a view built while the tab is hidden starts with
     * reporting forbidden.
     */
    private boolean visibleToUser;
    private int tabCount;
    private int entryFrom;

    /**
     * A click first navigates, then stores the videos from the clicked row onward in
     * ShortVideoState, and last sends an immediate trace event with the video id, uploader id and
     * entryFrom as a string.
     */
    private BaseRecyclerAdapter.ItemClickListener itemClickListener = new BaseRecyclerAdapter.ItemClickListener<OnlineVideo>() {

        @Override
        public void onItemClick(View view, CommonViewHolder holder, OnlineVideo data, int position) {
            openOnlinePage(data);
            reportVisibleVideos(position);
            ReportFacade.onTraceImmediateEvent("064|002|01|051", new UploaderReportBean(data.getVideoId(), uploaderId,
                    String.valueOf(entryFrom)));
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_uploader_tab_bend;
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        // All three values are optional; without arguments, uploaderId stays null and both ints
        // stay 0.
        if (getArguments() != null) {
            uploaderId = getArguments().getString("uploader_id");
            entryFrom = getArguments().getInt("entry_from");
            tabCount = getArguments().getInt("tab_count");
        }
    }


    @Override
    protected void initContentView() {
        super.initContentView();
        recyclerView = findView(R.id.recycler);
        ImageLoadListener imageLoadListener = new ImageLoadListener(this);
        adapter = new ShortVideoAdapter(getContext(), uploaderId, entryFrom, imageLoadListener);
        // setUserVisibleHint can run before this method, while adapter is still null; it only
        // records the flag then, and this check applies it.
        if (!visibleToUser) {
            adapter.forbidReport();
        }
        adapter.setExposeCallback(this);
        // The wrapper adds the load-more footer and is what the RecyclerView shows, so all later
        // data changes go through loadMoreWrapper, not adapter.
        loadMoreWrapper = new DefaultLoadMoreWrapper(getContext(), adapter, imageLoadListener);
        loadMoreWrapper.setOnLoadMoreListener(this);
        loadMoreWrapper.setItemClickListener(itemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(loadMoreWrapper);
        // tabCount goes to the spacing decoration together with the item gap read from resources.
        recyclerView.addItemDecoration(new VerticalSpacingDecoration(ResourceUtils.getDimensionPixelSize(
                R.dimen.uploader_short_video_fragment_item_space), tabCount));
        noDataLayout = findView(R.id.uploader_video_no_data);
        Logger.info("UploaderShortVideoFragment", "initContentView end."
                + "mIsVisibleToUser:" + visibleToUser);
    }

    @Override
    protected void initData() {
        // Passing this as the view callback routes results to onSuccess4 and onError and lets the
        // model check isAlive.
        dataLoader = new BaseModel<>(this, new RepositoryAdapter<UploaderListInput,
                OnlineVideo>(new UploaderDetailVideoListLoader()));
        // Every later request reuses this one input object; onSuccess4 moves its cursor with
        // setPcursor, so the next refreshData continues after the last page.
        uploaderListInput = new UploaderListInput(uploaderId, 1, 0, 20, null);
        Logger.debug("UploaderShortVideoFragment", "upListInput: " + uploaderListInput.toString());
        dataLoader.refreshData(uploaderListInput, 1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        Logger.info("UploaderShortVideoFragment", "setUserVisibleHint: isVisibleToUser:"
                + isVisibleToUser);
        // The flag is already stored above, so an early return here loses nothing: initContentView
        // reads it when it builds the adapter.
        if (null == adapter) {
            Logger.warn("UploaderShortVideoFragment", "setUserVisibleHint: mAdapter == null");
            return;
        }
        if (isVisibleToUser) {
            adapter.setReportEnable(true);
        } else {
            adapter.setReportEnable(false);
        }
    }

    @Override
    public boolean isAlive() {
        // The fragment counts as alive only while it is added, not detached and not being removed.
        return isAdded() && !isDetached() && !isRemoving();
    }

    @Override
    public void setLoading(boolean active, int requestType) {

    }

    @Override
    public void onSuccess4(UploaderDetailVideoListOutput data, int requestType) {
        List<OnlineVideo> onlineVideos = data.getOnlineVideos();
        // An empty page means different things: with loadedPageCount 0, nothing was ever loaded
        // and the no-data layout is shown; after one good page, it only ends the list with the
        // no-more footer.
        if (onlineVideos.size() == 0) {
            if (loadedPageCount == 0) {
                showNoData();
            } else {
                loadMoreWrapper.showNoMoreDataMsg(ResourceUtils.getString(R.string.footer_has_no_more));
            }
        } else {
            // hasMore and the cursor are updated only for non-empty pages, so an empty reply
            // leaves them at the previous page's values.
            hasMore = data.getHasMore();
            uploaderListInput.setPcursor(data.getPcursor());
            // The cursor is also stored in ShortVideoState's roll tag, which onDetach resets to
            // null.
            ShortVideoState.setRollTag(data.getPcursor());
            onFinishLoad();
            // Example: the first page of 20 goes through replaceData because the wrapper holds 0
            // items; the second page is appended with addData, giving 40.
            if (loadMoreWrapper.getDataCount() > 0) {
                loadMoreWrapper.addData(onlineVideos, null);
            } else {
                loadMoreWrapper.replaceData(onlineVideos);
            }
            // Counts only non-empty pages, which is what the empty-page check above relies on.
            ++loadedPageCount;
        }


    }

    @Override
    public void onError(int requestType, NetException exception) {
        // If rows are already shown, the footer turns into a load-failed state; if none are, the
        // whole tab falls back to the no-data layout.
        if (loadMoreWrapper.getDataCount() > 0) {
            loadMoreWrapper.showLoadFailed();
        } else {
            showNoData();
        }
    }

    @Override
    public void onLoadMore(int currentPage) {
        // The request is the same one initData sent, but the cursor inside uploaderListInput has
        // moved since then.
        if (hasMore == 1) {
            dataLoader.refreshData(uploaderListInput, 1);
        } else {
            loadMoreWrapper.showNoMoreDataMsg(ResourceUtils.getString(R.string.footer_has_no_more));
        }
    }

    @Override
    public void onExpose(List<OnlineVideo> exposeDataList) {
        // The adapter calls this through setExposeCallback with the newly exposed videos; the
        // report runs asynchronously and is tagged with the uploader id and entryFrom.
        ReportHelper.reportBigDataAsync(exposeDataList, new VideoExposureReportProvider(uploaderId, entryFrom));
    }

    /**
     * The RecyclerView becomes INVISIBLE, not GONE, so it keeps its place in the layout while the
     * no-data layout covers it.
     */
    private void showNoData() {
        recyclerView.setVisibility(View.INVISIBLE);
        noDataLayout.setVisibility(View.VISIBLE);
    }

    private void openOnlinePage(OnlineVideo video) {
        // Navigation needs a live activity, so a click that arrives after detach is dropped.
        if (null == getActivity())
            return;

        Logger.debug("UploaderShortVideoFragment", "gotoOnlinePage");
        Bundle bundle = new Bundle();
        // Opens the short video detail route, not in full screen, passing the video id and its
        // current like state.
        bundle.putBoolean("is_full_screen", false);
        bundle.putBoolean("is_back_to_home", false);
        bundle.putString("video_id", video.getVideoId());
        bundle.putInt("from", 11);
        bundle.putInt("liked", video.getUserLiked());
        RouteDispatcher.routeWithExtra(getActivity(), LinkConstants.shortVideoDetailUrl, bundle);
    }

    private void reportVisibleVideos(int position) {
        ArrayList<OnlineVideo> videos = new ArrayList<>();
        // Every entry from the clicked position to the end is collected, keeping only OnlineVideo
        // items. Example: clicking position 3 of 10 rows stores rows 3 to 9.
        if (loadMoreWrapper != null && loadMoreWrapper.getDataList() != null && loadMoreWrapper.getDataList().size() > 0) {
            for (int i = position; i < loadMoreWrapper.getDataList().size(); i++) {
                if (loadMoreWrapper.getDataList().get(i) instanceof OnlineVideo) {
                    videos.add((OnlineVideo) loadMoreWrapper.getDataList().get(i));
                }
            }
        }
        // These static values outlive the fragment; onDetach sets them back to null.
        ShortVideoState.setHotVideos(videos);
        ShortVideoState.setSourceModule(uploaderId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registering in onAttach and unregistering in onDetach keeps the subscription to the time
        // the fragment is attached.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
        // Resets every ShortVideoState value this fragment writes: the source module and hot
        // videos from a click, and the roll tag from onSuccess4.
        ShortVideoState.setSourceModule((String) null);
        ShortVideoState.setRollTag(null);
        ShortVideoState.setHotVideos(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeRefresh(LikeRefreshEvent event) {
        // The like state, comment count and like updater are passed on to the shared row-update
        // path.
        updateBubbleState(event.getVideoId(), event.getLikeState(), event.getCommentCount(), new LikeStateUpdater
                (event.getLiked(), event.getLikedCount()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommentRefresh(ErrorCodeEvent event) {
        // A comment event takes the same path, with the updater built from the event's code.
        updateBubbleState(event.getVideoId(), event.getLikeState(), event.getCommentCount(), new CommentCountUpdater(event.getCode
                ()));
    }

    private void updateBubbleState(String videoId, int likeState, int commentCount, VideoUpdate updater) {
        // Events can arrive after the fragment has left its activity; in that case the update is
        // skipped and nothing touches the list.
        if (getActivity() == null || isDetached()) {
            return;
        }
        // Both the RecyclerView and the wrapper are passed so the helper can find the row holding
        // videoId and apply the updater to it.
        VideoHelper.notifyVideoChanged(videoId, likeState, commentCount, updater, recyclerView, loadMoreWrapper);
    }

    @Override
    protected boolean usesBaseLayout() {
        return true;
    }
}
