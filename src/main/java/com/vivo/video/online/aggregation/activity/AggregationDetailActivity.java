/*
 * Shows one collection's detail page: it fetches the detail record for the id carried in the
 * launching intent, fills a RecyclerView (wrapped by a load-more wrapper) with header and video
 * rows, and pages further videos by cursor as the user reaches the end. A single AggregationInput
 * is shared by the detail, video-page and store requests, and updateRequestParams rewrites it
 * after each successful response so the next request carries the latest cursor, page size and
 * collected flag. Collected state lives in the `collected` field; it is flipped on successful
 * store replies and overwritten by MessageEvent posts, then mirrored into the top button, the
 * header row's profile and the no-data button. EventBus registration in onCreate and removal in
 * onDestroy bracket the two @Subscribe handlers, and initData builds its input from aggregationId,
 * so it relies on parseIntentData having run first.
 */
package com.vivo.video.online.aggregation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.video.PlaybackState;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.event.MessageEvent;
import com.vivo.video.baselibrary.event.ProgressEvent;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.ViewCallbackProxy;
import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.ui.view.UgcCollectionButton;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.PullRefreshConfig;
import com.vivo.video.online.aggregation.AggregationDetailConverter;
import com.vivo.video.online.aggregation.AggregationIdHolder;
import com.vivo.video.online.aggregation.AggregationReporter;
import com.vivo.video.online.aggregation.AggregationSingleNavigator;
import com.vivo.video.online.aggregation.adapter.AggregationDetailAdapter;
import com.vivo.video.online.aggregation.adapter.SameAggregationAdapter;
import com.vivo.video.online.aggregation.adapter.VideoDelegate;
import com.vivo.video.online.aggregation.bean.AggregationDetailItemBean;
import com.vivo.video.online.aggregation.bean.ProfileBean;
import com.vivo.video.online.aggregation.dialog.AggregationDataManager;
import com.vivo.video.online.aggregation.dialog.AggregationDialogHelper;
import com.vivo.video.online.aggregation.dialog.CollectToastHelper;
import com.vivo.video.online.aggregation.net.AggregationDetailModel;
import com.vivo.video.online.aggregation.net.AggregationStoreModel;
import com.vivo.video.online.aggregation.net.AggregationVideosModel;
import com.vivo.video.online.aggregation.net.input.AggregationInput;
import com.vivo.video.online.aggregation.net.output.AggregationDetailOutput;
import com.vivo.video.online.aggregation.net.output.AggregationStoreOutput;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.smallvideo.R;
import com.vivo.video.swipebacklayout.activity.SwipeBackLayout;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The adapter is built with this activity in three listener roles, so video clicks and exposures
 * and related-collection clicks and exposures all arrive back here.
 */
public class AggregationDetailActivity extends BaseActivity implements
        DefaultLoadMoreWrapper.OnLoadMoreListener,
        VideoDelegate.VideoItemListener,
        SameAggregationAdapter.SameAggregationListener {
    private static final String TAG = "AggregationDetailActivity";
    /**
     * Bundle key used both to read the id in parseIntentData and to launch another instance of
     * this page for a related collection.
     */
    public static final String AGGREGATION_ID = "aggregation_id";

    /**
     * 活动id
     */
    private String aggregationId;
    private String aggregationName;
    /**
     * Status from the detail response; the value 2 sends the page to the no-data view instead of
     * the list.
     */
    private int status;
    /**
     * 视频请求信息
     */
    private int cursor;
    /**
     * Shared by every request this page makes, so a change made for one request type carries into
     * the next one.
     */
    private AggregationInput input;
    private boolean collected;
    /**
     * Read by onLoadMore to choose between requesting another page and showing the no-more-data
     * message.
     */
    private boolean hasMore;
    /**
     * UI
     */
    private LinearLayoutManager layoutManager;
    private RecyclerView videoList;
    private TextView titleView;
    private UgcCollectionButton likeButton;
    private DefaultLoadMoreWrapper loadMoreWrapper;
    /**
     * Replaced wholesale by onDetailLoaded and extended by onVideosLoaded; indexes into this list
     * are passed straight to notifyItemChanged, so it must stay in step with the wrapper's data.
     */
    private List<AggregationDetailItemBean> items = new LinkedList<>();

    /**
     * 各视图状态控制
     */
    private View errorLayout;
    private View loadingLayout;
    private View noDataLayout;
    private SwipeBackLayout refreshLayout;

    /**
     * 请求接口控制
     */
    private ModelContract.LoadCallback<AggregationInput> videoLoader;
    private ModelContract.LoadCallback<AggregationInput> detailLoader;
    private AggregationStoreModel collectionRequester;

    /**
     * activity
     */
    private Context context = this;

    /**
     * Index in items of the row marked as currently playing; -1 means none has been marked yet.
     */
    private int playingIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void parseIntentData() {
        super.parseIntentData();
        Intent intent = getIntent();
        if (intent != null) {
            // Reads the id from the extras bundle under AGGREGATION_ID, the same key
            // onSameAggregationClicked writes.
            aggregationId = intent.getExtras().getString(AGGREGATION_ID);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.aggregation_detail_activity;
    }

    @Override
    protected void initContentView() {
        super.initContentView();

        // top
        findViewById(R.id.aggregation_back_btn).setOnClickListener(view -> onBackPressed());
        titleView = (TextView) findViewById(R.id.aggregation_top_title);
        likeButton = findViewById(R.id.aggregation_top_like);
        // At this point collected still holds its default false, because the detail response that
        // sets it has not arrived; onDetailLoaded corrects the button later.
        likeButton.setup(
                collected,
                ResourceUtils.getString(R.string.ugc_aggregation_uncollected),
                ResourceUtils.getString(R.string.ugc_aggregation_collected),
                this::toggleCollect
        );
        // Title and top collect button start invisible, and the button is not clickable, until
        // scrolling reveals them.
        titleView.setAlpha(0);
        likeButton.setAlpha(0);
        likeButton.setClickable(false);

        /**
         * 下拉返回
         */
        refreshLayout = findViewById(R.id.refresh_layout);

        // 视图状态
        initStatusViews();

        // video list
        videoList = (RecyclerView) findViewById(R.id.aggregation_video_list);
        layoutManager = new LinearLayoutManager(this);
        videoList.setLayoutManager(layoutManager);
        // The header's collect click goes to the same toggleCollect as the top button, so both
        // share one request path.
        AggregationDetailAdapter adapter = new AggregationDetailAdapter(
                this, this, this, view -> toggleCollect(), null, 100);
        ImageLoadListener listener = new ImageLoadListener(this);
        loadMoreWrapper = new DefaultLoadMoreWrapper(this, adapter, listener);
        loadMoreWrapper.setOnLoadMoreListener(this);
        videoList.setAdapter(loadMoreWrapper);
        videoList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While the first row is still on screen, the title fades in with scroll:
                // getScrolledDistance is that row's top, negative as it moves up, so alpha is
                // |top| divided by 45dp. For example, at 3x density 45dp is 135px, and a top of
                // -67px gives an alpha of about 0.5.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    float alpha = (float) Math.abs(getScrolledDistance())
                            / ResourceUtils.dp2px(45f);
                    titleView.setAlpha(alpha);

                    // 获取recyclerView的第一个item
                    View item0 = videoList.getChildAt(0);
                    // The first child can be absent, for example before the list has laid out, so
                    // there is nothing to measure.
                    if (item0 == null) {
                        return;
                    }
                    TextView description = item0.findViewById(R.id.aggregation_description);
                    if (description == null) {
                        return;
                    }
                    // The collect button stays hidden until the scroll passes 150dp plus the
                    // description height, then fades in over the next 40dp. For example, at 3x
                    // density with a 60px description, the limit is 510px, and a scroll of 570px
                    // gives (570-510)/120 = 0.5.
                    float limit = ResourceUtils.dp2px(150f) + description.getHeight();
                    if (Math.abs(getScrolledDistance()) > limit) {
                        alpha = (Math.abs(getScrolledDistance()) - limit)
                                / ResourceUtils.dp2px(40f);
                        likeButton.setAlpha(alpha);
                        likeButton.setClickable(true);
                    } else {
                        likeButton.setAlpha(0);
                        likeButton.setClickable(false);
                    }
                } else {
                    // Once the first row has scrolled off screen, the title and the button are
                    // fully shown and the button accepts clicks.
                    titleView.setAlpha(1);
                    likeButton.setAlpha(1);
                    likeButton.setClickable(true);
                }
            }
        });

        // 曝光数据上报
        AggregationReporter.reportAggregationImmediate(aggregationId);
    }

    @Override
    public void onVideoClicked(AggregationDetailItemBean itemBean) {
        // Rows without a video have nothing to open, so the click is ignored.
        if (itemBean.getOnlineVideo() == null) {
            return;
        }
        // the small-video page plays the collection's list as this page holds it
        AggregationDataManager.getInstance().setList(aggregationId, items);
        // Opens the single-video page at the clicked video's currentNum and id, passing along the
        // collection id and its name (set by onDetailLoaded); the last two numbers are passed as
        // they stand.
        AggregationSingleNavigator.startSingleAggregation(context,
                itemBean.getOnlineVideo().currentNum,
                itemBean.getOnlineVideo().getVideoId(),
                aggregationId, aggregationName, 2, -2);
        AggregationReporter.reportVideoDelay(aggregationId, itemBean.getOnlineVideo().getVideoId());
    }

    @Override
    public void onVideoExposed(AggregationDetailItemBean itemBean) {
        if (itemBean.getOnlineVideo() == null) {
            return;
        }
        // Reports the exposure only for rows that carry a video.
        AggregationReporter.reportVideoImmediate(aggregationId, itemBean.getOnlineVideo().getVideoId());
    }

    private void initStatusViews() {
        // 状态视图
        loadingLayout = findViewById(R.id.aggregation_detail_loading_layout);
        noDataLayout = findViewById(R.id.aggregation_detail_no_data_layout);
        errorLayout = findViewById(R.id.aggregation_detail_error_layout);
        TextView err_btn = (TextView) findViewById(R.id.err_btn);

        err_btn.setText(R.string.ugc_no_net_retry_btn_text);
        err_btn.setTextColor(ResourceUtils.getColor(R.color.lib_white));
        err_btn.setBackgroundResource(R.drawable.ugc_lib_no_net_retry_btn_bg);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) err_btn.getLayoutParams();
        params.topMargin = ResourceUtils.getDimensionPixelSize(R.dimen.ugc_err_btn_margin_top);

        ImageView iv = (ImageView) findViewById(R.id.err_pct);
        if (iv != null) {
            // The stored value is used directly as a drawable resource id, and zero falls back to
            // the default no-network image.
            int waterfallImageId = PlaybackState.getInstance().getPosition();
            iv.setImageResource(waterfallImageId == 0 ? R.drawable.small_immersive_no_network : waterfallImageId);
        }

        TextView tv = (TextView) findViewById(R.id.err_msg);
        if (tv != null) {
            tv.setText(R.string.ugc_net_error_reload_msg);
            LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) tv.getLayoutParams();
            params2.topMargin = ResourceUtils.dp2px(23f);
        }
        // Retry goes through onErrorRefresh, which checks connectivity before reloading.
        err_btn.setOnClickListener((v) -> onErrorRefresh());
    }

    @Override
    protected void initData() {
        super.initData();
        collectionRequester = AggregationStoreModel.create();
        AggregationDetailModel detailRequester = AggregationDetailModel.create();
        // Detail replies and failures are routed to onDetailLoaded and onDetailError; isAlive is
        // handed to the proxy and reports false once the activity is finishing.
        detailLoader = new BaseModel<>(
                new ViewCallbackProxy<AggregationDetailOutput>(
                        (originalData, flag) -> onDetailLoaded(originalData, flag),
                        (type, exception) -> onDetailError(type, exception),
                        () -> isAlive()
                ),
                detailRequester
        );
        AggregationVideosModel videoRequester = AggregationVideosModel.create();
        videoLoader = new BaseModel<>(
                new ViewCallbackProxy<AggregationDetailOutput.AggregationVideosBean>(
                        (originalData, flag) -> onVideosLoaded(originalData, flag),
                        (type, exception) -> onVideosError(type, exception),
                        () -> isAlive()
                ),
                videoRequester
        );
        input = new AggregationInput(aggregationId);
        // The first detail request asks for 15 items; every later request uses a count of 10
        // through updateRequestParams and loadMoreData.
        input.setCount(15);
        detailLoader.refreshData(input, -1);
    }

    private void onDetailLoaded(AggregationDetailOutput originalData, int flag) {
        if (originalData == null) {
            return;
        }
        // The title shows at most 15 characters of the name, while the full name is kept for the
        // single-video page.
        titleView.setText(StringUtils.truncate(originalData.getAggregationName(), 15));
        aggregationName = originalData.getAggregationName();
        collected = originalData.getIsStore() == 1;
        likeButton.setCollected(collected);
        // Items are rebuilt from this response, so a reload after a retry discards any pages
        // appended earlier.
        items = AggregationDetailConverter.buildDetailItems(originalData);
        status = originalData.getStatus();
        originalData.getAggregationCover();
        // Without a video block, hasMore and cursor keep their previous values, which are false
        // and 0 on the first load, so load-more would report no more data.
        if (originalData.getAggregationVideos() != null) {
            hasMore = originalData.getAggregationVideos().isHasMore();
            cursor = originalData.getAggregationVideos().getCursor();
        }
        // Stores the new cursor and collected flag in the shared input, so the next page request
        // starts where this response ended.
        updateRequestParams(aggregationId, cursor, 10, collected);
        // With status 2 the list is never filled; only the no-data view and its own collect button
        // are shown.
        if (status == 2) {
            isContentLayoutNeeded();
        } else {
            showContent();
            loadMoreWrapper.setData(items);
        }
    }

    private void onDetailError(int type, NetException exception) {
        Logger.debug(TAG, exception.toString());
        // Any detail failure shows the error page, whose retry button reloads the detail.
        showErrorPage(-1);
    }

    private void onVideosLoaded(AggregationDetailOutput.AggregationVideosBean originalData, int flag) {
        Logger.debug(TAG, "output : " + originalData);
        if (originalData == null) {
            Logger.warn(TAG, "output == return ");
            return;
        }
        // New rows go into items and into the wrapper in the same order, which keeps list indexes
        // and adapter positions aligned.
        List<AggregationDetailItemBean> list = AggregationDetailConverter.buildVideoItemsWithSame(originalData, false);
        items.addAll(list);
        // The cursor is written into the input before the next scroll can trigger another page
        // request.
        cursor = originalData.getCursor();
        updateRequestParams(aggregationId, cursor, 10, collected);
        hasMore = originalData.isHasMore();
        loadMoreWrapper.appendData(list, null);
        loadMoreWrapper.showLoadingText(null);
    }

    private void onVideosError(int type, NetException exception) {
        // Video-page failures only change the load-more footer; rows already loaded stay on
        // screen.
        loadMoreWrapper.showLoadFailed();
    }

    private boolean isAlive() {
        // Reports the page as alive until finish() has been called, so replies that arrive later
        // are treated as stale.
        return !isFinishing();
    }

    @Override
    public void onLoadMore(int position) {
        // hasMore reflects the last response, detail or page, that carried it.
        if (hasMore) {
            loadMoreData();
        } else {
            loadMoreWrapper.showNoMoreDataMsg(ResourceUtils.getString(R.string.load_more_no_more));
        }
    }

    private void loadMoreData() {
        // The new-input branch only matters if initData has not built input; otherwise the shared
        // object is adjusted in place, keeping its id and collected flag, with pull type 2.
        if (input == null) {
            input = new AggregationInput(aggregationId, cursor, 10, 2);
        } else {
            input.setCursor(cursor);
            input.setCount(10);
            input.setPullType(2);
        }
        // Page requests pass flag 1, which onVideosLoaded receives but does not read.
        videoLoader.refreshData(input, 1);
    }

    @Override
    public void onSameAggregationClicked(int index, String id) {
        // 上报：点击相同活动
        AggregationReporter.reportSameAggregationExpose(index, id, aggregationId);
        // Starts a fresh instance of this same activity for the related collection, stacked on top
        // of the current one.
        Intent intent = new Intent(this, AggregationDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(AGGREGATION_ID, id);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onSameAggregationExposed(int index, String id) {
        AggregationReporter.reportSameAggregationClick(index, id, aggregationId);
    }

    /**
     * Despite its name, this shows the loading state: only the loading view is visible while the
     * detail is fetched again.
     */
    private void initErrorPage() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    protected void showContent() {
        // Exactly one of the four state views is visible in each of these state methods.
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void showErrorPage(int code) {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
    }

    /**
     * 隐藏信息流视图和错误页，只展示无数据视图及其收藏按钮
     */
    private void isContentLayoutNeeded() {
        loadingLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
        // The no-data button keeps its own handler: on success it flips collected and updates the
        // input, but it shows no toast, posts no event and does not touch the top button.
        UgcCollectionButton collectionButton = findViewById(R.id.aggregation_head_like_no_data);
        collectionButton.setup(
                collected,
                ResourceUtils.getString(R.string.ugc_aggregation_uncollected),
                ResourceUtils.getString(R.string.ugc_aggregation_collected),
                () -> collectionRequester.loadItem(
                        new DataSource.ItemCallback<AggregationStoreOutput>() {
                            @Override
                            public void onItem(AggregationStoreOutput originalData) {
                                handleStoreOutput(originalData);
                            }

                            public void handleStoreOutput(AggregationStoreOutput originalData) {
                                // Any reply whose isSuccess is not 1 changes nothing, and no
                                // message is shown.
                                if (originalData.isSuccess == 1) {
                                    collected = !collected;
                                    Logger.debug(TAG, collected + "");
                                    collectionButton.setCollected(collected);
                                    updateRequestParams(aggregationId, cursor, 10, collected);
                                }
                            }

                            @Override
                            public void onError(NetException exception) {
                                // Network failures show the shared failure text from
                                // PullRefreshConfig, and the collected state is left unchanged.
                                ToastUtils.showResource(PullRefreshConfig.getInstance().getFailTextRes());
                            }
                        }, 1, input));
    }

    @Override
    protected void onErrorRefresh() {
        // Without a connection the user gets a toast and the page stays on the error view.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtils.showCenteredResource(R.string.online_lib_network_error);
            return;
        }

        initErrorPage();
        // Reuses the shared input, so the retry carries whatever cursor, count and collected flag
        // it holds at this moment.
        detailLoader.refreshData(input, -1);
    }

    private void toggleCollect() {
        // The store request sends the shared input, whose collected flag was last written by
        // updateRequestParams, with flag 1.
        collectionRequester.loadItem(
                new DataSource.ItemCallback<AggregationStoreOutput>() {
                    @Override
                    public void onItem(AggregationStoreOutput originalData) {
                        handleStoreOutput(originalData);
                    }

                    public void handleStoreOutput(AggregationStoreOutput originalData) {
                        // State changes only when the server reports success, so a failed request
                        // leaves every button as it was.
                        if (originalData.isSuccess == 1) {
                            collected = !collected;
                            // 弹出提示
                            CollectToastHelper.showCollectToast(
                                    getSupportFragmentManager(),
                                    collected,
                                    () -> {
                                        // 去看收藏-上报
                                        AggregationReporter.reportAggregationDelay(aggregationId);
                                        AggregationDialogHelper.openCollection(context, 10002);
                                    });

                            // 更新相应数据
                            refreshCollectionState();
                            likeButton.setCollected(collected);
                            updateRequestParams(aggregationId, cursor, 10, collected);
                            EventBus.getDefault().post(new ProgressEvent(10002));
                        }
                    }

                    @Override
                    public void onError(NetException exception) {
                        ToastUtils.showResource(PullRefreshConfig.getInstance().getFailTextRes());
                    }
                }, 1, input
        );
        // 上报：收藏 OR 取消收藏活动
        AggregationReporter.reportAggregationStore(aggregationId, collected);
    }

    /**
     * Overwrites id, cursor, count and store flag on the shared input; the pull type set by
     * loadMoreData is left as it is.
     */
    private void updateRequestParams(String aggregationId, int cursor, int count, boolean isStore) {
        input.setAggregationId(aggregationId);
        input.setCursor(cursor);
        input.setCount(count);
        input.setStore(isStore);
    }

    /**
     * 获取滑动距离，用于活动头部活动标题栏的透明状态
     */
    private int getScrolledDistance() {
        // The result is the first visible row's top edge in pixels: 0 at rest, and increasingly
        // negative as that row scrolls up.
        int firstItem = layoutManager.findFirstVisibleItemPosition();
        View firstItemView = layoutManager.findViewByPosition(firstItem);
        return firstItemView.getTop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUgcCollectionStatusUpdateEvent(MessageEvent msg) {
        // Events for other collections are ignored; for this one, msg.retained is taken as the new
        // collected state without any request.
        if (!aggregationId.equals(msg.message)) {
            return;
        }
        collected = msg.retained;
        refreshCollectionState();
        likeButton.setCollected(collected);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayingVideoChangeEvent(AggregationIdHolder msg) {
        // Only rows of type 0 are compared with the playing video id; the first match stops the
        // scan.
        String videoId = msg.value;
        for (int i = 0; i < items.size(); i++) {
            AggregationDetailItemBean itemBean = items.get(i);
            if (itemBean.getAggregationType() != 0) {
                continue;
            }

            OnlineVideo item = itemBean.getOnlineVideo();
            if (item != null && item.getVideoId().equals(videoId)) {
                // With no row marked yet, only the matched row is marked, redrawn and scrolled to.
                if (playingIndex == -1) {
                    item.isCurrentPlay = true;
                    loadMoreWrapper.notifyItemChanged(i);
                    videoList.smoothScrollToPosition(i);
                    playingIndex = i;
                    break;
                }

                // Otherwise the previously marked row is cleared and both rows are redrawn; if the
                // same video plays again, both notifications hit the same position.
                OnlineVideo oldItem = items.get(playingIndex).getOnlineVideo();
                if (oldItem != null) {
                    oldItem.isCurrentPlay = false;
                }

                item.isCurrentPlay = true;
                loadMoreWrapper.notifyItemChanged(playingIndex);
                loadMoreWrapper.notifyItemChanged(i);
                videoList.smoothScrollToPosition(i);
                playingIndex = i;
                break;
            }
        }
    }

    /**
     * 刷新活动头部的收藏状态
     */
    private void refreshCollectionState() {
        // With no items there is no header row to update.
        if (EmptyUtils.isCollectionEmpty(items)) {
            return;
        }
        // 刷新DATA
        AggregationDetailItemBean headItem = items.get(0);
        if (headItem != null) {
            ProfileBean profile = headItem.getProfileBean();
            if (profile != null) {
                profile.setSelected(collected);
            }

        }
        // 刷新UI
        View view = videoList.getChildAt(0);
        if (view == null) {
            return;
        }
        // This local button shadows the top-bar likeButton field and refers to the header's own
        // button.
        UgcCollectionButton likeButton = view.findViewById(R.id.aggregation_head_like);
        if (likeButton == null) {
            return;
        }
        likeButton.setCollected(collected);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregisters only if registered, matching the guarded registration in onCreate.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
