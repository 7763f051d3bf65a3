/*
 * Shows a bottom sheet that lists the videos of one aggregation, lets the user collect or
 * uncollect it, and pages more videos in both directions. The constructor copies values from the
 * SmallVideoDetailPageItem into one shared AggregationInput. onCreate then wires the views, sets
 * the title, creates the request models and reports the show. storeRequest performs full loads
 * (type -1) into onPreSuccess, and videoRequest serves pull-down and load-more pages (type 1) into
 * onLoadMoreSuccess; both results pass through updateCursors, refreshItems and notifyData. Rows
 * are read from and written back to AggregationDataManager under the page item's cover url.
 */
package com.vivo.video.online.aggregation.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.PlaybackState;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.ViewCallbackProxy;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;
import com.vivo.video.baselibrary.ui.view.UgcCollectionButton;
import com.vivo.video.baselibrary.ui.view.popupview.BottomPopupView;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultPreLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeLayoutUtils;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeToLoadLayout;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.aggregation.AggregationDetailConverter;
import com.vivo.video.online.aggregation.AggregationReportBean;
import com.vivo.video.online.aggregation.AggregationSingleNavigator;
import com.vivo.video.online.aggregation.adapter.AggregationDelegateHelper;
import com.vivo.video.online.aggregation.adapter.AggregationDetailAdapter;
import com.vivo.video.online.aggregation.adapter.ProfileDelegate;
import com.vivo.video.online.aggregation.adapter.SameAggregationAdapter;
import com.vivo.video.online.aggregation.adapter.VideoDelegate;
import com.vivo.video.online.aggregation.activity.AggregationDetailActivity;
import com.vivo.video.online.aggregation.bean.AggregationDetailItemBean;
import com.vivo.video.online.aggregation.net.AggregationStoreModel;
import com.vivo.video.online.aggregation.net.AggregationVideosModel;
import com.vivo.video.online.aggregation.net.input.AggregationInput;
import com.vivo.video.online.aggregation.net.output.AggregationDetailOutput;
import com.vivo.video.online.aggregation.net.output.AggregationStoreOutput;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.smallvideo.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AggregationPopupView extends BottomPopupView implements DefaultLoadMoreWrapper.OnLoadMoreListener, DefaultPreLoadMoreWrapper.OnPreLoadMoreListener {

    private TextView titleView, contentView;

    private UgcCollectionButton collectButton;
    private SwipeToLoadLayout refreshLayout;

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    private DefaultLoadMoreWrapper loadMoreWrapper;

    private View noDataLayout;
    private View errorLayout;
    private View loadingLayout;

    private AggregationInput storeInput;

    private AggregationVideosModel dataSource;
    private AggregationStoreModel dataManager;

    /**
     * Cursor bounds of what has been loaded. minCursor decides in canRefresh whether pull-down is
     * offered, but the requests themselves read their cursors from AggregationDataManager, not
     * from these fields.
     */
    private int minCursor = 0;
    private int maxCursor = 0;
    /**
     * True until initData runs once; getLoadMode turns it into 1 before that run and 0 after it.
     */
    private boolean firstShow = true;

    /**
     * Rows converted from the latest response, held only between updateCursors and refreshItems.
     */
    private List<AggregationDetailItemBean> newItems = new ArrayList<>();
    /**
     * Replaced in the constructor by the list AggregationDataManager holds for the cover url, and
     * written back there after every refresh.
     */
    private List<AggregationDetailItemBean> items = new ArrayList<>();

    private ModelContract.LoadCallback<AggregationInput> storeRequest, videoRequest;
    /**
     * Each has-more flag starts true and is only ever cleared, by a response that reports no more
     * data in that direction; nothing in this class sets it back to true.
     */
    private boolean pullDownHasMore = true;
    /**
     * True only while the first row is fully visible and earlier data may exist; canRefresh
     * returns it.
     */
    private boolean helpFlag = true;
    private boolean pullUpHasMore = true;

    //当前的合集ID
    private String videoId;
    //当前的合集标题
    private String videoTitle;

    private int totalCount;//合集总数

    private Context context;
    private Fragment fragment;
    //小视频详情页传递过来的视频序列、合集封面ID、合集名
    private int currentNum;
    private boolean isStored;
    private SmallVideoDetailPageItem pageItem;

    private int entrySource;

    /**
     * The page item getters are read as they stand: getCoverUrl gives the id used for requests and
     * caching, getAvatarUrl the title, getLoadState the current number, and a position of 1 sets
     * isStored.
     */
    public AggregationPopupView(@NonNull Context context, Fragment fragment, SmallVideoDetailPageItem pageItem) {
        super(context);
        this.context = context;
        this.fragment = fragment;
        this.pageItem = pageItem;

        this.entrySource = this.pageItem.getVideoType();
        this.videoId = this.pageItem.getCoverUrl();
        this.videoTitle = this.pageItem.getAvatarUrl();
        this.currentNum = this.pageItem.getLoadState();
        this.isStored = this.pageItem.getPosition() == 1;
        //总数
        if (this.pageItem.getLastPosition() > 0 ) {
            // Only a positive last position is taken; otherwise totalCount stays 0 and the title
            // shows a count of 0.
            totalCount = this.pageItem.getLastPosition();
        }
        this.firstShow = true;
        items = AggregationDataManager.getInstance().getList(pageItem.getCoverUrl());

        int loadState = pageItem.getLoadState();
        // firstShow is still true here, so the input is built with load mode 1, and initData later
        // switches it to 0.
        storeInput = new AggregationInput(videoId, videoTitle, loadState, 30, 2, 2, getLoadMode());
        storeInput.setStore(this.pageItem.getPosition() == 1);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.ugc_small_video_aggregation_dialog_view;
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // initViews must run first, because updateTitle writes to its text views and the
        // second-show branch of initData uses its recycler view and wrapper.
        initViews();
        updateTitle();
        initData();
        reportShow();
    }

    private void reportShow() {
        AggregationReportBean bean = new AggregationReportBean(pageItem.getCoverUrl(), pageItem.getVideoKey());
        ReportFacade.onTraceImmediateEvent("004|017|02|156", bean);
    }

    public void initViews() {
        titleView = findViewById(R.id.aggregation_dialog_title);
        contentView = findViewById(R.id.aggregation_dialog_content);

        collectButton = findViewById(R.id.aggregation_collect_btn);
        dataManager = AggregationStoreModel.create();

        // The button starts from the collect state taken from the page item, and each tap goes to
        // onCollectClick.
        collectButton.init(isStored, ResourceUtils.getString7(R.string.ugc_aggregation_uncollected), ResourceUtils.getString7(R.string.ugc_aggregation_collected), () -> onCollectClick());

        refreshLayout = findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(new SwipeToLoadLayout.SwipeLoadListener() {

            @Override
            public void onRefresh(int type) {
                // With no earlier data the spinner is stopped at once and no request is sent.
                if (!pullDownHasMore) {
                    refreshLayout.setRefreshing(false, "no data");
                    return;
                }
                // This local cursor shadows the field, so the request starts from the minimum
                // cursor AggregationDataManager holds for this aggregation. Pull type 1 tells
                // updateCursors and refreshItems to prepend the result.
                int minCursor = AggregationDataManager.getInstance().getMinCursor(videoId);
                storeInput.setCursor(minCursor);
                storeInput.setPullType(1);
                videoRequest.refreshData(storeInput, 1);
            }

            @Override
            public void onRefreshFinish() {
                SwipeLayoutUtils.attachRefreshHandler(this);
            }
        });
        refreshLayout.setICanRefreshListener(new SwipeToLoadLayout.ICanRefreshListener() {
            @Override
            public boolean canRefresh() {
                Logger.info("AggregationPopupView", "isCanRefresh : " + pullDownHasMore + ", mHelp : " + helpFlag);
                // At cursor 1 refresh is refused.
                // Otherwise refresh is allowed only when scrolled to the top. With no earlier data
                // it is always refused.
                if (pullDownHasMore) {
                    if (minCursor == 1) {
                        return false;
                    }
                    return helpFlag;
                }
                return pullDownHasMore;
            }
        });
        recyclerView = findViewById(R.id.swipe_target);

        initErrorView();

        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        // Clicking a same-type aggregation opens its detail page, clicking a video goes through
        // onItemClick, and AggregationDelegateHelper prepares each exposed video.
        AggregationDetailAdapter adapter = new AggregationDetailAdapter(context, new SameAggregationAdapter.SameAggregationListener() {
            @Override
            public void onSameAggregationClicked(int position, String coverId) {
                jumpToDetail(coverId);
            }

            @Override
            public void onSameAggregationExposed(int position, String coverId) {

            }
        }, new VideoDelegate.VideoItemListener() {
            @Override
            public void onVideoClicked(AggregationDetailItemBean item) {
                onItemClick(item);
            }

            @Override
            public void onVideoExposed(AggregationDetailItemBean item) {
                AggregationDelegateHelper.prepareVideoItem(this, item);
            }
        }, new ProfileDelegate.ProfileListener() {
            @Override
            public void onStoreChanged(boolean showMore) {

            }
        }, pageItem, 101);
        // Keeps helpFlag in step with the scroll. For example, once the first fully visible
        // position is 3 it becomes false, and back at position 0 it copies pullDownHasMore.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
                    helpFlag = false;
                } else {
                    if (pullDownHasMore) {
                        helpFlag = true;
                    } else {
                        helpFlag = false;
                    }
                }
            }
        });
        ImageLoadListener mImageLoadListener = new ImageLoadListener(fragment);

        // The wrapper adds the load-more footer around the adapter and reports the end of the list
        // to onLoadMore.
        loadMoreWrapper = new DefaultLoadMoreWrapper(getContext(), adapter, mImageLoadListener);
        loadMoreWrapper.setOnLoadMoreListener(this);
        recyclerView.setAdapter(loadMoreWrapper);

        findViewById(R.id.aggregation_dialog_close).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                dismiss();
            }
        });
    }

    private void onCollectClick() {

        // The report is sent with the state before the toggle, and the request carries the same
        // storeInput that paging uses.
        reportStore();
        // 调用请求
        dataManager.loadItem(new StoreResultCallback(this), 1, storeInput);
    }

    /**
     * Called through StoreResultCallback. A null output, or any isSuccess other than 1, leaves the
     * state unchanged. On success the state is flipped locally rather than read from the response.
     */
    final void onStoreResult(AggregationStoreOutput output) {
        if (output == null) {
            return;
        }
        if (output.isSuccess == 1) {
            isStored = !isStored;

            // The toast's callback opens the collection screen. The button and the input are
            // updated right after the toast is requested, so later page requests carry the new
            // state.
            CollectToastHelper.showCollectToast(fragment.getFragmentManager(), isStored, new CollectToastHelper.CollectCallback() {
                @Override
                public void onCollectDone() {

                    AggregationDialogHelper.openCollection(context, 10002);

                }
            });
            collectButton.setCollected(isStored);
            storeInput.setStore(isStored);
        }
    }

    private void reportStore() {
        AggregationReportBean bean = new AggregationReportBean();
        // store is 0 when the aggregation is currently collected and 1 otherwise.
        bean.store = String.valueOf(isStored ? 0 : 1);
        bean.videoId = pageItem.getVideoKey();
        ReportFacade.onTraceDelayEvent("004|021|01|156", bean);
    }

    private void initErrorView() {
        loadingLayout = findViewById(R.id.aggregation_detail_loading_layout);
        noDataLayout = findViewById(R.id.aggregation_detail_no_data_layout);
        errorLayout = findViewById(R.id.aggregation_detail_error_layout);
// 初始化网络错误页面布局
        TextView err_btn = findViewById(R.id.err_btn);
        err_btn.setText(R.string.ugc_no_net_retry_btn_text);
        err_btn.setTextColor(ResourceUtils.getColor(R.color.lib_white));
        err_btn.setBackgroundResource(R.drawable.ugc_lib_no_net_retry_btn_bg);
        LinearLayout.LayoutParams buttonLayoutParam = (LinearLayout.LayoutParams) err_btn.getLayoutParams();
        buttonLayoutParam.topMargin = ResourceUtils.getDimensionOffset(R.dimen.ugc_err_btn_margin_top);
        ImageView errorPct = findViewById(R.id.err_pct);
        if (errorPct != null) {
            // A playback position of 0 selects the default no-network image; any other value is
            // used directly as the image resource id.
            int coor = PlaybackState.getInstance().getPosition();
            errorPct.setImageResource(coor == 0 ? R.drawable.small_immersive_no_network : coor);
        }
        TextView errorMsg = findViewById(R.id.err_msg);
        if (errorMsg != null) {
            errorMsg.setText(R.string.ugc_net_error_reload_msg);
            LinearLayout.LayoutParams buttonLayout = (LinearLayout.LayoutParams) errorMsg.getLayoutParams();
            buttonLayout.topMargin = ResourceUtils.dpToPx(23.0F);
        }

        err_btn.setOnClickListener((v) -> {
            retry();
        });
    }

    /**
     * Without a network only a toast is shown and the error view stays. Otherwise the full reload
     * goes through storeRequest with type -1, so onPreSuccess replaces the whole list, and
     * setNeedLastEposide goes back to 1 after initData left it at 0.
     */
    protected void retry() {
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showCenteredResource(R.string.online_lib_network_error);
            return;
        }
        showLoading();
        storeInput.setNeedLastEposide(1);
        storeRequest.refreshData(storeInput, -1);
    }

    /**
     * Each of these four methods leaves exactly one of the loading, error, no-data and list views
     * visible.
     */
    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
    }

    private void showNoData() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    protected void showList() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    protected void showError(int exception) {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * Opens the aggregation detail screen for the clicked aggregation, passing its id in the
     * aggregation_id extra.
     */
    private void jumpToDetail(String id) {
        Intent intent = new Intent(context, AggregationDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("aggregation_id", id);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Every click closes the popup and reports the jump, but only a video other than the page's
     * current one triggers a jump.
     */
    private void onItemClick(AggregationDetailItemBean item) {
        dismiss();

        reportJump();

        if (!isSameVideo(item, pageItem)) {
            jumpToVideo(item);
        }
    }

    private void reportJump() {
        AggregationReportBean bean = new AggregationReportBean(pageItem.getCoverUrl(), pageItem.getVideoKey());
        ReportFacade.onTraceJumpDelayEvent("004|018|01|156", bean);
    }

    private void jumpToVideo(AggregationDetailItemBean item) {
        if (item == null) {
            return;
        }
        OnlineVideo onlineVideo = item.getOnlineVideo();
        if (onlineVideo == null) {
            return;
        }
        // Entry source 2 posts a ChangeVideoEvent with the video id, the cover url and the host
        // activity's hash code, or 0 when the fragment is detached. Any other source opens the
        // single-aggregation screen after an 80 ms delay.
        if (entrySource == 2) {
            if (fragment != null) {
                FragmentActivity fragmentActivity = fragment.getActivity();
                int activityHash = fragmentActivity != null ? fragmentActivity.hashCode() : 0;
                EventBus.getDefault().post(new ChangeVideoEvent(onlineVideo.videoId, pageItem.getCoverUrl(), activityHash));
            }
        } else {
            postDelayed(() -> {
                AggregationSingleNavigator.startSingleAggregation(context, onlineVideo.currentNum, onlineVideo.videoId, this.pageItem.getCoverUrl(), this.pageItem.getAvatarUrl(), 2, onlineVideo.sceneType);
            }, 80);
        }
    }

    /**
     * 加载数据
     */
    private void initData() {
        // The first call builds both request models and sets firstShow to false. Only a later call
        // takes the else branch, which redisplays the cached items and scrolls to the current
        // video.
        if (firstShow) {
            dataSource = AggregationVideosModel.create();
            storeRequest = new BaseModel<>(new ViewCallbackProxy<AggregationDetailOutput.AggregationVideosBean>((output, equals) -> onPreSuccess(output, equals), (load, e) -> onPreFail(load, e), () -> can()), dataSource);
            // The initial full load runs only when the input's cursor is positive; otherwise the
            // views stay as laid out until a retry or a pull.
            if (storeInput.getCursor() > 0) {
                storeRequest.refreshData(storeInput, -1);
            }
            videoRequest = new BaseModel<>(new ViewCallbackProxy<AggregationDetailOutput.AggregationVideosBean>((output, load) -> onLoadMoreSuccess(output, load), (code, e) -> onLoadMoreFail(code, e), () -> can()), dataSource);
            firstShow = false;
            // From here on the input is sent with load mode 0, since firstShow is now false.
            storeInput.setNeedLastEposide(getLoadMode());
        } else {
            notifyData("initData isFirstShow = false");
            scrollToCurrent(recyclerView);
        }
    }

    /**
     * Result of a full load. A null output shows the error view; otherwise the cursors and rows
     * are rebuilt, the list is redrawn and the footer switches to the no-more message.
     */
    private void onPreSuccess(AggregationDetailOutput.AggregationVideosBean output, int type) {
        Logger.debug("AggregationPopupView", "onPreSuccess output : " + output);
        if (output == null) {
            Logger.info("AggregationPopupView", "output == return ");
            showError(-1);
            return;
        }

        updateCursors(output, type);

        refreshItems(type);

        notifyData("onPreSuccess");
        loadMoreWrapper.showNoMoreDataMsg(ResourceUtils.getString7(R.string.load_more_no_more));
    }

    /**
     * 首次进入Popup时滚动到当前位置
     *
     * @param recyclerView
     */
    private void scrollToCurrent(RecyclerView recyclerView) {
        // For example, when the matching video is at index 5 the list scrolls to 4, leaving one
        // row above it. A match at index 0 gives -1, and then no scroll happens.
        int i = 0;
        for (; i < items.size(); i++) {
            AggregationDetailItemBean item = items.get(i);
            if (item.getOnlineVideo() != null && currentNum == item.getOnlineVideo().currentNum) {
                break;
            }
        }
        // 未找到当前视频时滚动到顶部
        if (i >= items.size()) {
            i = 1;
        }
        if ((i - 1) >= 0) {
            recyclerView.scrollToPosition(i - 1);
        }
    }

    /**
     * The spinner is stopped before the null check, so a null page still ends the pull but leaves
     * the list unchanged.
     */
    private void onLoadMoreSuccess(AggregationDetailOutput.AggregationVideosBean output, int type) {
        Logger.debug("AggregationPopupView", "onLoadMoreSuccess output : " + output);
        refreshLayout.setRefreshing(false, null);
        if (output == null) {
            Logger.info("AggregationPopupView", "onLoadMoreSuccess output == return ");
            return;
        }

        updateCursors(output, type);

        refreshItems(type);

        notifyData("onLoadMoreSuccess");
    }

    /**
     * A failed page leaves the rows and cursors as they were and only resets the spinner and the
     * footer text.
     */
    private void onLoadMoreFail(int type, NetException exception) {
        Logger.debug("AggregationPopupView", "onLoadMoreFail exception : " + exception);
        refreshLayout.setRefreshing(false, null);
        loadMoreWrapper.showLoadingText(null);
    }

    /**
     * 粗略的设置页面数据
     *
     * @param output
     * @param type
     */
    private void updateCursors(AggregationDetailOutput.AggregationVideosBean output, int type) {
        // Type -1 resets both bounds from the response, while type 1 only widens them. With
        // maxCursor 20, a load-more response with cursor 35 gives 35, but one with cursor 10 keeps
        // 20.
        if (type == -1) {
            //首次加载
            maxCursor = output.getCursor();
            minCursor = output.getMinCursor();
        }
        if (type == 1) {
            if (storeInput.getPullType() == 2) {
                // 上拉加载
                maxCursor = Math.max(maxCursor, output.getCursor());
            } else {
                // 下拉刷新
                minCursor = Math.min(minCursor, output.getMinCursor());
            }
        }
        // The has-more flags follow the response's own pull type, not the pull type set on the
        // input.
        if (output.getPullType() == 1 && !output.isHasMore()) {
            pullDownHasMore = false;
        }
        if (output.getPullType() == 2 &&  !output.isHasMore()) {
            pullUpHasMore = false;
        }
        Logger.info("AggregationPopupView", "changeOutput mMaxCursor : " + maxCursor + ", "
                + "mMinCursor : " + minCursor + ", mPullDownHasMore : " + pullDownHasMore + ", " + "mPullUpHasMore : " + pullUpHasMore);
        // The boolean passed to the converter is true only for a full load.
        if (type == -1) {
            newItems = AggregationDetailConverter.buildVideoItemsAtPosition(output, true, 1);
        } else {
            newItems = AggregationDetailConverter.buildVideoItemsAtPosition(output, false, 1);
        }
        // Every successful page overwrites the collect state with the server's value and syncs the
        // button.
        isStored = output.getIsStore() == 1;
        collectButton.setCollected(isStored);
    }

    private void updateTitle() {
        // totalCount fills the count placeholder, and the title line keeps its layout text when
        // videoTitle is empty.
        final String title = String.format(ResourceUtils.getString7(R.string.ugc_aggregation_dialog_title), totalCount);
        if (!TextUtils.isEmpty(videoTitle)) {
            titleView.setText(videoTitle);
        }
        if (!TextUtils.isEmpty(title)) {
            contentView.setText(title);
        }
    }

    /**
     * 根据type改变页面的items
     *
     * @param type
     */
    private void refreshItems(int type) {
        Logger.debug("AggregationPopupView", "changeVideosItem " + " loadMode : " + type + ", pulltype : " + storeInput.getPullType());
        // Type -1 replaces all rows, and type 1 appends for pull type 2 and prepends otherwise.
        // Any other type leaves the rows as they are before the view state is chosen.
        if (type == -1) {
            items.clear();
            items.addAll(newItems);
        } else if (type == 1) {
            if (storeInput.getPullType() == 2) {
                //上拉加载
                items.addAll(newItems);
            } else {
                //下拉刷新
                items.addAll(0, newItems);
            }
        }
        // An empty list shows the no-data view with no footer; otherwise the footer check runs
        // before the list is shown.
        if (items.size() == 0) {
            showNoData();
        } else {
            addFooter(items);
            showList();
        }
        // The updated list, footer included, is handed back to AggregationDataManager under the
        // cover url, the same key the constructor reads it from.
        AggregationDataManager.getInstance().setList(pageItem.getCoverUrl(), items);

        // For entry source 2, an IdCountPair with the cover url and the host activity's hash code
        // is posted after each refresh.
        if (entrySource == 2 && fragment != null) {
            FragmentActivity fragmentActivity = fragment.getActivity();
            int activityHash = fragmentActivity != null ? fragmentActivity.hashCode() : 0;
            EventBus.getDefault().post(new IdCountPair(pageItem.getCoverUrl(), activityHash));
        }
    }

    private void notifyData(String lcObserver) {
        // The whole list is handed to the wrapper each time, followed by a full redraw and a reset
        // of the footer text.
        loadMoreWrapper.addData(items);
        Logger.info("AggregationPopupView", "notifyData : " + items.size() + ", source : " + lcObserver);
        loadMoreWrapper.notifyDataSetChanged();
        loadMoreWrapper.showLoadingText(null);
    }

    /**
     * 添加“没有更多数据”的footer
     */
    private void addFooter(List<AggregationDetailItemBean> items) {
        // Adds one type 3 footer only when no more pages exist below, and scans first so repeated
        // refreshes never add a second one. For example, 12 videos with pullUpHasMore false become
        // 13 rows, and the next refresh keeps 13.
        AggregationDetailItemBean bean = new AggregationDetailItemBean(3, null, null, null);
        if (!pullUpHasMore) {
            for (int index = 0; index < items.size(); index++) {
                AggregationDetailItemBean aggregationDetailItem = items.get(index);
                if (aggregationDetailItem != null) {
                    if (aggregationDetailItem.getAggregationType() == 3) {
                        return;
                    }
                }
            }
            items.add(bean);
        }

    }

    /**
     * Any failed full load shows the error view, whose button calls retry.
     */
    private void onPreFail(int type, NetException exception) {
        Logger.debug("AggregationPopupView", "onPreFail : " + exception.toString());
        showError(-1);
    }

    private int getLoadMode() {
        return firstShow ? 1 : 0;
    }

    /**
     * 当前是否是同一个视频
     */
    public boolean isSameVideo(AggregationDetailItemBean item, SmallVideoDetailPageItem videoId) {
        return item.getOnlineVideo().videoId.equals(videoId.getVideoKey());

    }

    @Override
    public void onLoadMore(int position) {
        // Once the last page is known, the wrapper shows the no-more text and no request is sent.
        if (!pullUpHasMore) {
            loadMoreWrapper.showNoMoreText("mPullUpHasMore false bottom no data");
            return;
        }
        // As with pull-down, this local cursor shadows the field and comes from
        // AggregationDataManager, and pull type 2 makes the result append.
        int maxCursor = AggregationDataManager.getInstance().getMaxCursor(videoId);
        storeInput.setCursor(maxCursor);
        storeInput.setPullType(2);

        videoRequest.refreshData(storeInput, 1);
    }

    private boolean can() {
        return true;
    }

    @Override
    public void onPreLoad(int position) {

    }
}
