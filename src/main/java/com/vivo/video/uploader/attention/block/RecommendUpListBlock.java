/*
 * Shows a list of recommended uploaders: a header row for live recommendations, up to two live
 * uploaders, then pages of regular recommended uploaders, all in a load-more RecyclerView.
 * bindView finds the views, registers with EventBus and calls initRequests, which runs a live
 * request and an uploader request together through a MultiRequestController. Both result callbacks
 * edit the shared uploaderItems list and then refresh the adapter. Follow events from EventBus
 * update item flags and concernCount, which drives a count badge and a see-more button; tapping
 * the badge or double-tapping the tab calls the callback's onEmpty. bindView must run before
 * loadData, loadMore or any event handler, because those use the views, adapters and controllers
 * it creates.
 */
package com.vivo.video.uploader.attention.block;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.video.baselibrary.event.DoubleClickEvent;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.log.LogUtils;
import com.vivo.video.baselibrary.model.MultiRequestController;
import com.vivo.video.baselibrary.model.RepositoryAdapter;
import com.vivo.video.baselibrary.model.RequestController;
import com.vivo.video.baselibrary.model.ResponseRecord;
import com.vivo.video.baselibrary.model.ViewCallbackProxy;
import com.vivo.video.baselibrary.model.callback.ModelDataCheck;
import com.vivo.video.baselibrary.ui.view.AppBarManager;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ExposeCallback;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.event.LiveInterestEvent;
import com.vivo.video.online.interest.event.UpInterestEvent;
import com.vivo.video.online.live.manager.LiveManager;
import com.vivo.video.online.report.ReportUtils;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.uploader.UploaderFromBean;
import com.vivo.video.uploader.R;
import com.vivo.video.uploader.UploaderConverter;
import com.vivo.video.uploader.bean.LiveUploadersBean;
import com.vivo.video.uploader.bean.UpUserInfoBean;
import com.vivo.video.uploader.net.input.QueryRecommendInput;
import com.vivo.video.uploader.net.input.QueryRecommendLiveInput;
import com.vivo.video.uploader.net.output.RecommendLiveUploaderBean;
import com.vivo.video.uploader.net.output.RecommendUploaderOutput;
import com.vivo.video.uploader.net.output.UploaderLiveRecommendOutput;
import com.vivo.video.uploader.recommend.UploaderIconReporter;
import com.vivo.video.uploader.recommend.UploaderInterestReporter;
import com.vivo.video.uploader.recommend.adapter.LoadMoreWrapperAdapter;
import com.vivo.video.uploader.recommend.adapter.UploaderAdapter;
import com.vivo.video.uploader.storage.RecommendUploaderModel;
import com.vivo.video.uploader.storage.UploaderItem;
import com.vivo.video.uploader.uploaderdetail.request.UploaderLiveRecommendLoader;
import com.vivo.video.uploader.uploaderdetail.view.UploaderActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendUpListBlock implements ModelDataCheck, DefaultLoadMoreWrapper.OnLoadMoreListener, ExposeCallback<UploaderItem>, AttentionView, UploaderAdapter.OnUploaderActionListener {
    private static String needLoadKey = "need_load";
    private TextView concernCountView;
    private LoadMoreWrapperAdapter loadMoreAdapter;
    private UploaderAdapter upRecommendAdapter;
    private RecyclerView recyclerView;
    private ImageView adView;
    private View backView;
    private View emptyView;
    private RequestController<QueryRecommendInput, RecommendUploaderOutput> upRequest;
    private RequestController<QueryRecommendLiveInput, UploaderLiveRecommendOutput> liveRequest;
    private RecommendUploaderModel cacheStore;
    private MultiRequestController presenter;
    private UpInterestEvent lastInterestEvent;

    /**
     * Follows counted from successful follow events since the block was built; applyInterestChange
     * never lets it go below zero.
     */
    private int concernCount = 0;
    /**
     * Set only through setVisible; onDoubleClick acts only while this is true.
     */
    private boolean atTop;
    private TextView seeMoreView;
    /**
     * Next page to request; it goes up only when a page comes back with at least one uploader, so
     * an empty or failed page is asked for again on the next load-more.
     */
    private int pageIndex = 0;
    /**
     * The load callbacks add rows to this list in place and then call refreshAll on
     * loadMoreAdapter. Index 0 holds the live header once the live request has answered.
     */
    private List<UploaderItem> uploaderItems = new ArrayList<>();
    private Fragment fragment;
    private Callback2 callback;
    private int fromType;
    /**
     * Static, so every instance shares one value; the constructor and setFollowEnabled overwrite
     * it for all of them.
     */
    private static boolean followEnabled;

    /**
     * fromType is used only for the trace events in the badge click, showConcernView and
     * reportRecommendShow.
     */
    public RecommendUpListBlock(Fragment fragment, Callback2 callback, int fromType, boolean followEnabled) {
        this.fragment = fragment;
        this.callback = callback;
        this.fromType = fromType;
        RecommendUpListBlock.followEnabled = followEnabled;
    }

    public static boolean isFollowEnabled() {
        return followEnabled;
    }

    public void setFollowEnabled(boolean attentionEnabled) {
        followEnabled = attentionEnabled;
    }

    @Override
    public void bindView(View parent) {
        // greenrobot EventBus throws if an object registers twice, so the check lets bindView run
        // again without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        backView = parent.findViewById(R.id.tv_back);
        adView = (ImageView) parent.findViewById(R.id.tv_ad);
        concernCountView = (TextView) parent.findViewById(R.id.tv_new_concerned_count);
        emptyView = parent.findViewById(R.id.empty_view);
        seeMoreView = (TextView) parent.findViewById(R.id.tv_to_see);
        // A badge tap hides the badge and the see-more button; the report and onEmpty happen only
        // when at least one follow was counted.
        concernCountView.setOnClickListener(view -> {
            seeMoreView.setVisibility(View.GONE);
            concernCountView.setVisibility(View.GONE);
            if (concernCount > 0) {
                ReportFacade.onTraceImmediateEvent("069|001|01|051", new UploaderFromBean(fromType));
                onConcernRefresh();
            }
        });

        // This comes after the findViewById calls because the offset listener reads
        // concernCountView and seeMoreView.
        addOffsetListener();

        setFollowEnabled(followEnabled);
        recyclerView = (RecyclerView) parent.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
        ImageLoadListener imageLoadListener = new ImageLoadListener(fragment);
        // The key 14 is the same value that onExpose reports with and that onItemClick sends as
        // entry_from.
        upRecommendAdapter = new UploaderAdapter(fragment.getActivity(), this, String.valueOf(14), imageLoadListener);
        upRecommendAdapter.setExposeCallback(this);
        loadMoreAdapter = new LoadMoreWrapperAdapter(fragment.getActivity(), upRecommendAdapter, imageLoadListener);
        loadMoreAdapter.addData(uploaderItems);
        loadMoreAdapter.setOnLoadMoreListener(this);
        recyclerView.setAdapter(loadMoreAdapter);
        // onScrollStateChanged only forwards to super; the work is in onScrolled.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // stop the fling once the list cannot scroll further down
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    RecommendUpListBlock.this.recyclerView.stopScroll();
                }
            }
        });
        adView.setVisibility(View.GONE);
        // The badge starts with the format string filled with 0 and hidden until the first counted
        // follow.
        concernCountView.setText(String.format(ResourceUtils.getString(R.string.has_concern_count), 0));
        concernCountView.setVisibility(View.GONE);
        seeMoreView.setVisibility(View.GONE);
        // Requests start last because their callbacks use loadMoreAdapter and upRecommendAdapter,
        // which must exist by then.
        initRequests();
    }

    /**
     * Each call builds a new cacheStore, new controllers and a new presenter, and starts them. The
     * uploader input uses the current pageIndex, and uploaderItems keeps what it already holds.
     * This block is passed to MultiRequestController as the ModelDataCheck whose methods report
     * state to the callback.
     */
    private void initRequests() {
        backView.setOnClickListener(v -> finishActivity());

        QueryRecommendInput input = new QueryRecommendInput(pageIndex);
        QueryRecommendLiveInput recommendLiveInput = new QueryRecommendLiveInput(2, true);
        liveRequest = new RequestController<>(new ViewCallbackProxy<UploaderLiveRecommendOutput>((data, type) -> {
            onLiveUsersLoaded(data, type);
        }, (type, exception) -> {
            onLiveUsersLoadFailed(type, exception);
        }), RepositoryAdapter.of(new UploaderLiveRecommendLoader()), recommendLiveInput);
        cacheStore = new RecommendUploaderModel();
        upRequest = new RequestController<>(new ViewCallbackProxy<RecommendUploaderOutput>((data, type) -> {
            onUpUsersLoaded(data, type);
        }, (type, exception) -> {
            onUpUsersLoadFailed(type, exception);
        }), RepositoryAdapter.of(cacheStore), input);

        presenter = new MultiRequestController(fragment.getActivity(), this, liveRequest, upRequest);
        presenter.start();
    }

    /**
     * Each UpUserInfoBean is wrapped as an item of type 1. Only a non-empty page moves pageIndex,
     * sends the show report and is appended. For example, a first page of 10 uploaders makes
     * pageIndex go from 0 to 1, so the next loadMore asks for page 1. The adapter is refreshed and
     * the loading text cleared in every case.
     */
    private void onUpUsersLoaded(RecommendUploaderOutput d, int type) {
        if (d == null) {
            return;
        }
        List<UpUserInfoBean> list = d.uploaderList;
        List<UploaderItem> uploaderItemList = new ArrayList<>();
        for (UpUserInfoBean upUserInfoBean : list) {
            UploaderItem item = new UploaderItem(1);
            item.upUserInfoBean = upUserInfoBean;
            uploaderItemList.add(item);
        }
        if (uploaderItemList != null && uploaderItemList.size() > 0) {
            pageIndex++;
            reportRecommendShow();
            uploaderItems.addAll(uploaderItemList);
        }
        loadMoreAdapter.refreshAll();
        loadMoreAdapter.showLoadingText(null);
        LiveManager.getInstance().release();
    }

    private void onUpUsersLoadFailed(int type, NetException exception) {
        // A size of one or less means at most the live header is present and no uploader rows, so
        // the footer shows the no-more-data message instead of refreshing.
        if (uploaderItems.size() <= 1) {
            loadMoreAdapter.showNoMoreDataMsg(ResourceUtils.getString(R.string.load_more_no_more));
        } else {
            loadMoreAdapter.refreshAll();
            loadMoreAdapter.showLoadingText(null);
        }
    }

    /**
     * The header of type 2 goes in at index 0 before the null and empty checks, so it is present
     * even when no live uploaders come back. It also stays first if uploader rows were appended
     * earlier.
     */
    private void onLiveUsersLoaded(UploaderLiveRecommendOutput d, int type) {
        UploaderItem liveTopItem = new UploaderItem();
        liveTopItem.type = 2;
        uploaderItems.add(0, liveTopItem);
        if (d == null) {
            return;
        }
        List<RecommendLiveUploaderBean> recommendLiveUploaderBeans = d.getResults();
        if (recommendLiveUploaderBeans == null || recommendLiveUploaderBeans.size() == 0) {
            return;
        }
        List<UploaderItem> uploaderItemList = new ArrayList<>();
        // At most two live uploaders are kept. For example, five results become the first two,
        // inserted at indexes 1 and 2 right after the header: header, live1, live2, then the
        // uploader pages.
        if (recommendLiveUploaderBeans.size() > 2) {
            recommendLiveUploaderBeans = recommendLiveUploaderBeans.subList(0, 2);
        }
        uploaderItemList = UploaderConverter.toUploaderItems(recommendLiveUploaderBeans);
        if (uploaderItemList != null && uploaderItemList.size() != 0) {
            uploaderItems.addAll(1, uploaderItemList);
        }
    }

    /**
     * A failed live request still inserts the header, so the list starts with it whichever way the
     * live request ends.
     */
    private void onLiveUsersLoadFailed(int type, NetException exception) {
        UploaderItem liveTopItem = new UploaderItem();
        liveTopItem.type = 2;
        uploaderItems.add(0, liveTopItem);
    }

    @Override
    public boolean checkItems(List<ResponseRecord> list) {
        if (callback != null) {
            callback.onStateChanged(0);
        }
        return false;
    }

    @Override
    public boolean validateItems(List<ResponseRecord> o2) {
        loadMoreAdapter.showLoadFailed();
        if (upRecommendAdapter.getItemCount() == 0) {
            if (callback != null) {
                callback.onError(0);
            }
        }
        return true;
    }

    @Override
    public boolean compareItems(List<ResponseRecord> list, List<ResponseRecord> o2) {
        if (callback != null) {
            callback.onStateChanged(0);
        }
        return false;
    }

    @Override
    public void loadData() {
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showCentered(ResourceUtils.getString(R.string.online_lib_net_error_tips));
            return;
        }
        initRequests();
    }

    @Override
    public void onItemClick(UploaderItem item) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        Intent intent = new Intent(fragment.getActivity(), UploaderActivity.class);
        intent.putExtra("follow_state", item.isInterest ? 1 : 0);
        if (item.upUserInfoBean != null) {
            intent.putExtra("uploader_id", item.upUserInfoBean.uploaderId);
            intent.putExtra("uploader_type", 1);
            intent.putExtra("entry_from", 14);
            fragment.getActivity().startActivity(intent);
        } else if (item.upLiveUserInfoBean != null) {
            intent.putExtra("uploader_id", item.upLiveUserInfoBean.getUploaderId());
            intent.putExtra("uploader_type", 6);
            FragmentActivity activity = fragment.getActivity();
            LiveUploadersBean upLiveUserInfoBean = item.upLiveUserInfoBean;
            if (activity == null || upLiveUserInfoBean == null) {
                return;
            }
            LiveManager.getInstance().enterLiveRoom(activity, IdUtils.parseId(upLiveUserInfoBean.getChannelId()),
                    IdUtils.parseId(upLiveUserInfoBean.getChildChannelId()), 1,
                    parseUploaderId(upLiveUserInfoBean.getUploaderId()), 8);
        }
    }

    /**
     * Called with the live uploader id. An empty string or one shorter than 4 characters gives -1;
     * otherwise everything from index 3 on goes to IdUtils.parseId. For example, "xyz789" passes
     * "789", while "abc" gives -1.
     */
    private long parseUploaderId(String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return -1;
        }
        int channelIdLength = channelId.length();
        final int subPosition = 4;
        if (channelIdLength < subPosition) {
            return -1;
        }
        return IdUtils.parseId(channelId.substring(3));
    }

    @Override
    public void onInterestClick(int position) {
        loadMoreAdapter.refreshAll();
    }

    @Override
    public void onLoadMore(int position) {
        loadMore();
    }

    /**
     * Asks the uploader request for page pageIndex with refresh type 1; nothing happens when the
     * fragment has no activity.
     */
    private void loadMore() {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        QueryRecommendInput input = new QueryRecommendInput(pageIndex);
        upRequest.refreshWithActivity(activity, input, 1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInterestChanged(UpInterestEvent event) {
        // skip an event identical to the last one handled
        if (lastInterestEvent != null && event != null
                && TextUtils.equals(lastInterestEvent.mUpId, event.mUpId)
                && lastInterestEvent.mInterested == event.mInterested
                && lastInterestEvent.mOpSuccess == event.mOpSuccess) {
            return;
        }
        lastInterestEvent = event;
        LogUtils.e("RecommendUpListViewBlock", event.toString());
        String upId = event.mUpId;
        boolean interested = event.mInterested;
        // Only successful operations on uploaders that cacheStore knows change the count and the
        // item's flag. refreshConcernView still runs for every new event.
        if (event.mOpSuccess) {
            if (cacheStore != null && cacheStore.containsUploaderId(upId)) {
                applyInterestChange(interested);
                UploaderItem uploaderItem = upRecommendAdapter.findItemByUploaderId(upId);
                uploaderItem.isInterest = interested;
            }
        }
        refreshConcernView();
    }

    /**
     * A follow shows the badge before the increment, so showConcernView still sees it hidden the
     * first time. An unfollow at 0 keeps the count at 0.
     */
    private void applyInterestChange(boolean interested) {
        if (interested) {
            showConcernView();
            concernCount++;
        } else {
            if (concernCount > 0) {
                concernCount--;
            }
        }
    }

    /**
     * Colours follow the count: the theme colour and clickable background when above 0, otherwise
     * the not-clickable style. At 0 both views are hidden. Above 0 only the text is updated, for
     * example to the format string with 3, because visibility is set by showConcernView.
     */
    private void refreshConcernView() {
        if (concernCount > 0) {
            seeMoreView.setTextColor(ResourceUtils.getColor(R.color.lib_theme_color));
            seeMoreView.setBackgroundResource(R.drawable.more_bg_clickable);
        } else {
            seeMoreView.setTextColor(ResourceUtils.getColor(R.color.load_more_not_click));
            seeMoreView.setBackgroundResource(R.drawable.more_bg_unclickable);
        }
        if (concernCount == 0) {
            concernCountView.setVisibility(View.GONE);
            seeMoreView.setVisibility(View.GONE);
        } else {
            concernCountView.setText(String.format(ResourceUtils.getString(R.string.has_concern_count), concernCount));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveInterestChanged(LiveInterestEvent event) {
        if (event == null) {
            return;
        }
        String upId = event.upId;
        if (!event.opSuccess) {
            return;
        }
        if (!updateInterest(upId, event.interested)) {
            return;
        }
        applyInterestChange(event.interested);
        refreshConcernView();
    }

    /**
     * Scans the list for the first row whose live bean has this uploader id, sets its flag and
     * redraws the inner adapter. Regular uploader rows never match because only upLiveUserInfoBean
     * is compared.
     */
    private boolean updateInterest(String uploaderId, boolean isInterest) {
        if (uploaderItems == null || uploaderItems.size() == 0 || TextUtils.isEmpty(uploaderId)) {
            return false;
        }
        for (int i = 0; i < uploaderItems.size(); i++) {
            if (uploaderItems.get(i) != null && uploaderItems.get(i).upLiveUserInfoBean != null
                    && uploaderId.equals(uploaderItems.get(i).upLiveUserInfoBean.getUploaderId())) {
                uploaderItems.get(i).isInterest = isInterest;
                upRecommendAdapter.notifyDataSetChanged();
                return true;
            }
        }
        return false;
    }

    private void finishActivity() {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }
        fragment.getActivity().finish();
    }

    private void onConcernRefresh() {
        if (callback == null) {
            return;
        }
        callback.onEmpty();
    }

    private void showConcernView() {
        // The guard makes the trace event and the margin setup run only on the change from hidden
        // to visible, not on every follow.
        if (concernCountView.getVisibility() != View.VISIBLE) {
            ReportFacade.onTraceImmediateEvent("069|001|02|051", new UploaderFromBean(fromType));
            concernCountView.setVisibility(View.VISIBLE);
            seeMoreView.setVisibility(View.VISIBLE);
            // When the app bar flag is set and its offset equals the default, the margins get
            // their base values, as the offset listener would set them at offset 0.
            if (AppBarManager.getInstance().isFlagSet(AppBarManager.defaultFlag) &&
                    (AppBarManager.getInstance().getOffset(AppBarManager.defaultFlag) == AppBarManager.defaultOffset)) {
                RelativeLayout.LayoutParams lParamsLook = (RelativeLayout.LayoutParams) concernCountView.getLayoutParams();
                if (lParamsLook != null) {
                    lParamsLook.setMargins(0, 0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.short_video_recommend_animation_bottom_bg));
                    concernCountView.setLayoutParams(lParamsLook);
                }

                RelativeLayout.LayoutParams lParamsLookMore = (RelativeLayout.LayoutParams) seeMoreView.getLayoutParams();
                if (lParamsLookMore != null) {
                    lParamsLookMore.setMargins(0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.short_video_recommend_animation_right_look), ResourceUtils.getDimensionPixelSize(R.dimen.short_video_recommend_animation_bottom_look));
                    seeMoreView.setLayoutParams(lParamsLookMore);
                }
            }
        }
    }

    /**
     * Nothing is added when AppBarManager has no AppBarLayout. Otherwise each offset change shifts
     * both bottom margins by the offset.
     */
    private void addOffsetListener() {
        if (AppBarManager.getInstance().getAppBarLayout() != null) {
            AppBarManager.getInstance().getAppBarLayout().addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                @Override
                public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                    // AppBarLayout reports 0 when fully expanded and a negative offset while
                    // collapsing. For example, an offset of -50 sets the badge's bottom margin to
                    // the base size minus 50 pixels.
                    RelativeLayout.LayoutParams lParamsLook = (RelativeLayout.LayoutParams) concernCountView.getLayoutParams();
                    if (lParamsLook != null) {
                        lParamsLook.setMargins(0, 0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.short_video_recommend_animation_bottom_bg) + i);
                        concernCountView.setLayoutParams(lParamsLook);
                    }

                    RelativeLayout.LayoutParams lParamsLookMore = (RelativeLayout.LayoutParams) seeMoreView.getLayoutParams();
                    if (lParamsLookMore != null) {
                        lParamsLookMore.setMargins(0, 0, ResourceUtils.getDimensionPixelSize(R.dimen.short_video_recommend_animation_right_look), ResourceUtils.getDimensionPixelSize(R.dimen.short_video_recommend_animation_bottom_look) + i);
                        seeMoreView.setLayoutParams(lParamsLookMore);
                    }
                }
            });
        }
    }

    @Override
    public void unregisterEvents() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onExpose(List<UploaderItem> resultList) {
        UploaderInterestReporter recommendInterestReporter = new UploaderInterestReporter();
        recommendInterestReporter.setInterestKey(String.valueOf(14));
        ReportUtils.reportBigDataAsync(resultList, recommendInterestReporter);
        UploaderIconReporter iconReporter = new UploaderIconReporter();
        iconReporter.setInterestKey(String.valueOf(14));
        ReportUtils.reportBigDataAsync(resultList, iconReporter);
    }

    private void reportRecommendShow() {
        // The local variable hides the field: fromType 1 is reported as 3, 2 as 4, and any other
        // value as 0.
        int fromType = 0;
        if (this.fromType == 1) {
            fromType = 3;
        } else if (this.fromType == 2) {
            fromType = 4;
        }
        ReportFacade.onTraceImmediateEvent("068|001|02|051", new UploaderFromBean(fromType));
    }

    @Override
    public void setVisible(boolean visible) {
        this.atTop = visible;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoubleClick(DoubleClickEvent event) {
        // Double taps on any other tab tag are ignored.
        if (!"online_short_tab".equals(event.tabTag)) {
            return;
        }
        // A double tap while at the top with counted follows acts like a badge tap and calls
        // onEmpty.
        if (concernCount > 0 && atTop) {
            callback.onEmpty();
        }

    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void loadFirstPage() {
    }

    /** The list's exposure timing stops while the page is paused and starts again on resume. */
    @Override
    public void onPause() {
        upRecommendAdapter.setUserVisible(false);
    }

    @Override
    public void onResume() {
        upRecommendAdapter.setUserVisible(true);
    }

    /** The view goes: what was shown is reported and the adapter lets go of the list. */
    @Override
    public void onDestroyView() {
        upRecommendAdapter.release();
    }
}
