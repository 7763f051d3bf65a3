/*
 * Shows a channel feed of mixed modules (banners, short videos, small modules, long videos and
 * live rooms) in a pull-to-refresh recycler list. Nothing is fetched until a TabSelectEvent marks
 * this page's index as selected. From then on, the first load, pull refresh, error retry and
 * scroll-to-bottom paging run through three BaseModel requests that share one SequentialLoader and
 * one WonderfulChannelInput. Each response passes through buildTemplates, which turns modules into
 * VideoTemplates, updates hasMore and caps gif previews, before the result reaches the
 * VideoLayoutAdapter. Adapter action code 4 re-fetches a single module by id over EasyNet; other
 * codes open pages. Both channelInput (created in initContentView) and the requests (created in
 * initData) must exist before tab, refresh or scroll events arrive.
 */
package com.vivo.video.online.shortvideo.feeds;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.extend.ViewLifeCycleListener;
import com.vivo.video.baselibrary.event.BottomTabClickEvent;
import com.vivo.video.baselibrary.event.TabSelectEvent;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.BaseModel;
import com.vivo.video.baselibrary.model.ModelContract;
import com.vivo.video.baselibrary.model.ViewCallbackProxy;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.ui.view.CommonViewPager;
import com.vivo.video.baselibrary.ui.view.TouchStateManager;
import com.vivo.video.baselibrary.ui.view.net.NetErrorPageView;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeLayoutUtils;
import com.vivo.video.baselibrary.ui.view.refresh.SwipeToLoadLayout;
import com.vivo.video.baselibrary.utils.IdUtils;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ReportSession;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.baselibrary.utils.WebUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.OnlineUrls;
import com.vivo.video.online.adapter.TemplateCallback;
import com.vivo.video.online.adapter.VideoLayoutAdapter;
import com.vivo.video.online.callback.ActionCallback;
import com.vivo.video.online.callback.ListCallback;
import com.vivo.video.online.event.TagEvent;
import com.vivo.video.online.longvideo.LongVideoReporter;
import com.vivo.video.online.model.Banner;
import com.vivo.video.online.model.LoadCountManager;
import com.vivo.video.online.model.LongVideoModuleExposeEvent;
import com.vivo.video.online.model.MediaContent;
import com.vivo.video.online.model.SequentialLoader;
import com.vivo.video.online.model.VideoTemplate;
import com.vivo.video.online.model.WonderfulLiveBean;
import com.vivo.video.online.model.WonderfulLiveRoomBean;
import com.vivo.video.online.model.WonderfulSmallBean;
import com.vivo.video.online.model.WonderfulTemBeans;
import com.vivo.video.online.net.input.WonderfulChannelRefreshInput;
import com.vivo.video.online.service.LongVideoServiceProxy;
import com.vivo.video.online.shortvideo.feeds.datasource.WonderfulChannelDataSource;
import com.vivo.video.online.shortvideo.network.input.WonderfulChannelInput;
import com.vivo.video.online.shortvideo.network.output.WonderfulChannelOutput;
import com.vivo.video.online.storage.Category;
import com.vivo.video.online.widget.recyclerview.WonderfulChannelRecyclerView;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.onlinevideo.ReportLoadMoreBean;
import com.vivo.video.sdk.report.inhouse.shortvideo.ChannelLoadBean;
import com.vivo.video.sdk.report.inhouse.shortvideo.RefreshBean;
import com.vivo.video.shortvideo.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One object serves as the swipe layout's refresh listener and the adapter's template and action
 * callback, so refresh, footer-state and click events all arrive here.
 */
public class WonderfulChannelFragment extends BaseFragment
        implements SwipeToLoadLayout.SwipeLoadListener, TemplateCallback, ActionCallback {

    /**
     * Used only for the first load started from onTabSelect; an empty or failed result shows the
     * error page instead of a toast.
     */
    private ModelContract.LoadCallback<WonderfulChannelInput> initialRequest;

    /**
     * Serves pull-to-refresh and error-page retry; a non-empty result replaces the whole list.
     */
    private ModelContract.LoadCallback<WonderfulChannelInput> refreshRequest;

    /**
     * Serves bottom-of-list paging; results are appended to the list rather than replacing it.
     */
    private ModelContract.LoadCallback<WonderfulChannelInput> loadMoreRequest;

    private SwipeToLoadLayout refreshLayout;
    protected int scrollState;
    /**
     * Blocks the scroll listener from starting another page while one is pending; it is set when a
     * request starts and cleared only in bindTemplates.
     */
    protected boolean loading = false;
    private WonderfulChannelInput channelInput;
    private WonderfulChannelRecyclerView recyclerView;
    /**
     * Holds the last module fetched by requestModuleRefresh; each buildTemplates call that gets
     * modules resets it to null.
     */
    protected VideoTemplate currentTemplate;
    /**
     * Channel id from the arguments; it is sent in requests and reports and copied into every
     * built template.
     */
    protected Integer categoryId;
    /**
     * Position of this page in the pager, compared with TabSelectEvent indices to decide whether
     * this tab is selected.
     */
    protected int pageIndex;
    /**
     * Has-more flag from the latest parsed response; the scroll listener pages only while it is
     * true.
     */
    private boolean hasMore;
    private VideoLayoutAdapter channelAdapter;
    private ListCallback channelCallback;
    /**
     * Makes sure the initial request fires only on the first selection of this tab.
     */
    private boolean moduleRequested;
    private SequentialLoader channelModel;
    private final LongVideoReporter exposureTracker = new LongVideoReporter();
    private NetErrorPageView errorPageView;
    /**
     * Stays -1 until the first TabSelectEvent arrives; isSelectedTab compares it with pageIndex.
     */
    private int selectedIndex = -1;
    private String categoryValue;
    /**
     * Counts gif previews kept across long-video modules. buildTemplates keeps up to 11, and only
     * onRefresh resets the count to 0, so the count carries across loaded pages.
     */
    private int gifUrlCount = 0;
    /**
     * Receives one entry per kept gif, so a module id can repeat; isGifModule searches it when a
     * single module is re-fetched.
     */
    private ArrayList<String> gifModuleIds = new ArrayList<>();

    /**
     * Packs the page position and the category id and value into the argument bundle that onCreate
     * reads back.
     */
    public static WonderfulChannelFragment newInstance(@NonNull Category category, int pos, CommonViewPager viewPager) {
        WonderfulChannelFragment fragment = new WonderfulChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PAGE_INDEX", pos);
        bundle.putInt("CATEGORY_ID", category.getId());
        bundle.putString("CATEGORY_VALUE", category.getValue());
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: pageIndex 0, categoryId null,
        // categoryValue null.
        if (getArguments() != null) {
            pageIndex = getArguments().getInt("PAGE_INDEX");
            categoryId = getArguments().getInt("CATEGORY_ID");
            categoryValue = getArguments().getString("CATEGORY_VALUE");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.wonderful_channel_fragment_layout;
    }

    @Override
    protected void initContentView() {
        super.initContentView();
        this.recyclerView = (WonderfulChannelRecyclerView) findView(R.id.swipe_target);

        // The adapter is built only when an activity is attached. Otherwise channelAdapter stays
        // null, and every later adapter call here is skipped.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            this.channelAdapter = new VideoLayoutAdapter(activity, this);
            this.recyclerView.setLayoutManager(channelAdapter.getLayoutManager());
            this.recyclerView.setRecycledViewPool(channelAdapter.getRecycledViewPool());
            this.recyclerView.setAdapter(channelAdapter.getAdapter());
        }

        errorPageView = (NetErrorPageView) findView(R.id.error_page);
        errorPageView.setOnRefreshListener(this::onErrorRefresh);

        // Cancels flings, stops at the bottom edge, and drives both load-more and the adapter's
        // footer state.
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                scrollState = newState;
                // 惯性滑动时立即停止
                if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    WonderfulChannelFragment.this.recyclerView.stopScroll();
                    return;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // 向下滑到底部时停止滚动
                if (dy > 0) {
                    if (!recyclerView.canScrollVertically(1)) {
                        WonderfulChannelFragment.this.recyclerView.stopScroll();
                    }
                }
                // An empty TagEvent is posted on every scroll callback, whatever the direction.
                EventBus.getDefault().post(new TagEvent(null));
                // While more pages exist, reaching the bottom with no load running posts adapter
                // state 3 and starts the next page. Once hasMore is false, every scroll posts
                // state 2.
                if (hasMore) {
                    if (!loading && isAtBottom(recyclerView)) {
                        postAdapterState(3);
                        loadMore();
                    }
                } else {
                    postAdapterState(2);
                }

                // Looks up the last completely visible item and passes it on; this runs on every
                // scroll callback.
                reportVisibleItems(recyclerView);
            }
        };

        this.recyclerView.addOnScrollListener(scrollListener);
        VirtualLayoutManager manager = (VirtualLayoutManager) this.recyclerView.getLayoutManager();
        // Each view that starts appearing goes to onViewClick, which reports module exposure; the
        // other lifecycle stages do nothing.
        manager.setViewLifeCycleListener(new ViewLifeCycleListener() {

            @Override
            public void onAppearing(View view) {
                onViewClick(view);
            }

            @Override
            public void onAppeared(View view) {
            }

            @Override
            public void onDisappeared(View view) {
            }

            @Override
            public void onDisappearing(View view) {
            }
        });

        refreshLayout = (SwipeToLoadLayout) findView(R.id.refresh_layout);
        this.refreshLayout.setSwipeStyle(3);
        this.refreshLayout.setOnRefreshListener(this);
        this.refreshLayout.enableRefresh();
        // Swiping is intercepted whenever TouchStateManager reports STATE_INTERCEPT for KEY_SWIPE.
        this.refreshLayout.setSwipeInterceptListener(() -> (
                TouchStateManager.getInstance().getState(TouchStateManager.KEY_SWIPE) == TouchStateManager.STATE_INTERCEPT));
        // Subscribes to TabSelectEvent and BottomTabClickEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // This one input object is shared by every request. The code here only ever sets its page
        // number, and always to -1.
        channelInput = new WonderfulChannelInput(this.categoryId, WebUtils.getUserAgent(), -1);

        showRefreshPage();
    }

    @Override
    protected void initData() {
        super.initData();

        // One SequentialLoader backs all three requests, so they share a single data source.
        channelModel = SequentialLoader.create(null, new WonderfulChannelDataSource());

        // The three requests differ only in the success and failure handlers they route results
        // to.
        initialRequest = new BaseModel<>(new ViewCallbackProxy<WonderfulChannelOutput>(this::onInitialLoaded,
                this::onInitialLoadFailed, this::isFragmentActive), channelModel
        );

        refreshRequest = new BaseModel<>(new ViewCallbackProxy<WonderfulChannelOutput>(this::onRefreshLoaded,
                this::onRefreshFailed, this::isFragmentActive), channelModel
        );

        loadMoreRequest = new BaseModel<>(new ViewCallbackProxy<WonderfulChannelOutput>(this::onLoadMoreLoaded,
                this::onLoadMoreFailed, this::isFragmentActive), channelModel
        );
    }

    /**
     * Converts server modules into adapter templates in server order, storing each module's list
     * index as modulePos. It returns null if the output or its module list is null or empty. It
     * also returns null for the whole page as soon as a non-null module has an unlisted type,
     * discarding templates already built; null modules are skipped. Example: modules [banner,
     * null, short] give two templates with modulePos "0" and "2".
     */
    private List<VideoTemplate> buildTemplates(WonderfulChannelOutput output) {
        if (output == null || output.getModules() == null || output.getModules().size() == 0) {
            return null;
        }
        List<WonderfulTemBeans> modules = output.getModules();
        // hasMore changes only when the module list is non-empty, so an empty response keeps the
        // previous value.
        hasMore = output.getHasMore();
        if (modules == null || modules.size() == 0) {
            return null;
        }

        List<VideoTemplate> templates = new ArrayList<>();
        currentTemplate = null;
        for (int i = 0; i < modules.size(); i++) {
            WonderfulTemBeans module = modules.get(i);
            int operationModuleType;
            if (module != null) {
                operationModuleType = module.getOperationModuleType();
            } else {
                continue;
            }
            switch (operationModuleType) {
                //接口未定义的模板类型
                default:
                    return null;

                //轮播图片模板
                case 5:
                    // Banner modules are kept even when the banner list is empty; only a null list
                    // drops the module.
                    List<Banner> banners = module.getBanners();
                    if (banners != null) {
                        VideoTemplate videoTemplate = new VideoTemplate();
                        videoTemplate.setModulePos(String.valueOf(i));
                        videoTemplate.setOperationModuleType(5);
                        videoTemplate.setModuleType(17);
                        videoTemplate.setBanners(banners);
                        videoTemplate.setCategoryId(categoryId);
                        videoTemplate.setPagePosition(1);
                        templates.add(videoTemplate);
                    }
                    break;

                //短视频模板
                case 1:
                    if (module.getShortModule() != null) {
                        VideoTemplate videoTemplate = new VideoTemplate();
                        videoTemplate.setModulePos(String.valueOf(i));
                        videoTemplate.setModuleType(16);
                        videoTemplate.setOperationModuleType(1);
                        videoTemplate.setVideos(module.getShortModule().getVideos());
                        videoTemplate.setModuleId(module.getShortModule().getModuleId());
                        // Module name, text and jump content fall back to "" when the server sends
                        // null.
                        videoTemplate.setModuleName(module.getShortModule().getModuleName() == null ? "" : module.getShortModule().getModuleName());
                        videoTemplate.setModuleText(module.getShortModule().getModuleText() == null ? "" : module.getShortModule().getModuleText());
                        videoTemplate.setIconJumpType(module.getShortModule().getIconJumpType());
                        videoTemplate.setIconJumpContent(module.getShortModule().getIconJumpContent() == null ? "" : module.getShortModule().getIconJumpContent());
                        videoTemplate.setCategoryId(categoryId);
                        videoTemplate.setModuleContentType(String.valueOf(1));
                        videoTemplate.setPagePosition(1);
                        templates.add(videoTemplate);
                    }
                    break;

                //小模块模板
                case 2:
                    WonderfulSmallBean smallModule = module.getSmallModule();
                    if (smallModule != null) {
                        VideoTemplate shortVideoTemplate = new VideoTemplate();
                        shortVideoTemplate.setModulePos(String.valueOf(i));
                        shortVideoTemplate.setOperationModuleType(2);
                        shortVideoTemplate.setModuleType(14);
                        shortVideoTemplate.setModuleId(smallModule.getModuleId());
                        shortVideoTemplate.setModuleName(smallModule.getModuleName() == null ? "" : smallModule.getModuleName());
                        shortVideoTemplate.setModuleText(smallModule.getModuleText() == null ? "" : smallModule.getModuleText());
                        shortVideoTemplate.setIconJumpType(smallModule.getIconJumpType());
                        shortVideoTemplate.setIconJumpContent(smallModule.getIconJumpContent() == null ? "" : smallModule.getIconJumpContent());
                        shortVideoTemplate.setVideos(smallModule.getVideos());
                        shortVideoTemplate.setCategoryId(categoryId);
                        shortVideoTemplate.setModuleContentType(String.valueOf(2));
                        shortVideoTemplate.setPagePosition(1);
                        templates.add(shortVideoTemplate);
                    }
                    break;

                //长视频模板
                case 3:
                    // Long-video modules arrive as ready-made templates and are reused as they
                    // are, keeping the server's moduleType. The gif trimming below therefore
                    // changes the very objects the adapter displays.
                    VideoTemplate longVideoTemplate = module.getLongModule();
                    if (longVideoTemplate != null) {
                        longVideoTemplate.setModulePos(String.valueOf(i));
                        longVideoTemplate.setModuleId(longVideoTemplate.getModuleId());
                        longVideoTemplate.setOperationModuleType(3);
                        longVideoTemplate.setCategoryId(categoryId);
                        longVideoTemplate.setPagePosition(1);
                        longVideoTemplate.setModuleContentType(String.valueOf(3));
                        templates.add(longVideoTemplate);

                        if (longVideoTemplate.getContents() == null) {
                            break;
                        }
                        List<MediaContent> contents = longVideoTemplate.getContents();
                        // 最多保留11个gif，其余清空gifUrl
                        for (MediaContent content : contents) {
                            if (content.getElement() == null) {
                                continue;
                            }
                            // Elements without a gif url use none of the quota, and once the cap
                            // is reached every later element is blanked. Example: with 9 gifs
                            // already kept, a module whose items 1 to 4 all have gifs keeps items
                            // 1 and 2 and blanks items 3 and 4.
                            if (gifUrlCount < 11) {
                                if (!TextUtils.isEmpty(content.getElement().getGifUrl())) {
                                    gifModuleIds.add(longVideoTemplate.getModuleId());
                                    gifUrlCount += 1;
                                }
                            } else {
                                content.getElement().setGifUrl("");
                            }
                        }
                    }
                    break;

                //直播模板
                case 4:
                    WonderfulLiveBean liveModule = module.getLiveModule();
                    if (liveModule != null) {
                        VideoTemplate wonderfulLiveTemBeans = new VideoTemplate();
                        wonderfulLiveTemBeans.setModulePos(String.valueOf(i));
                        wonderfulLiveTemBeans.setOperationModuleType(4);
                        wonderfulLiveTemBeans.setModuleType(15);
                        wonderfulLiveTemBeans.setModuleId(liveModule.getModuleId());
                        wonderfulLiveTemBeans.setModuleName(liveModule.getModuleName() == null ? "" : liveModule.getModuleName());
                        wonderfulLiveTemBeans.setModuleText(liveModule.getModuleText() == null ? "" : liveModule.getModuleText());
                        wonderfulLiveTemBeans.setIconJumpType(liveModule.getIconJumpType());
                        wonderfulLiveTemBeans.setIconJumpContent(liveModule.getIconJumpContent() == null ? "" : liveModule.getIconJumpContent());
                        // Live rooms are sorted and trimmed to an even count by sortLiveRooms
                        // before display.
                        wonderfulLiveTemBeans.setLiveRoomVOS(sortLiveRooms(liveModule.getLiveRoomVOS()));
                        wonderfulLiveTemBeans.setCategoryId(categoryId);
                        wonderfulLiveTemBeans.setModuleContentType(String.valueOf(4));
                        wonderfulLiveTemBeans.setPagePosition(1);
                        templates.add(wonderfulLiveTemBeans);
                    }
                    break;
            }
        }
        return templates;
    }

    /**
     * Sorts the list in place so rooms whose living value IdUtils.parseBoolean reports as true
     * come first. Equal flags compare as 0, and Collections.sort is stable, so original order
     * holds within each group. An odd-sized list then loses its last element. Example: [off, on,
     * off, on, on] becomes [on, on, on, off, off], then [on, on, on, off]. Null input returns
     * null, and an empty list stays empty.
     */
    private List<WonderfulLiveRoomBean> sortLiveRooms(List<WonderfulLiveRoomBean> liveRoomVOS) {
        if (liveRoomVOS == null) {
            return null;
        }
        Collections.sort(liveRoomVOS, new Comparator<WonderfulLiveRoomBean>() {
            @Override
            public int compare(WonderfulLiveRoomBean o1, WonderfulLiveRoomBean o2) {
                String livingImmersive1 = o1.getLiving();
                String livingImmersive2 = o2.getLiving();
                boolean b1 = IdUtils.parseBoolean(livingImmersive1);
                boolean b2 = IdUtils.parseBoolean(livingImmersive2);
                if (b1 == b2) {
                    return 0;
                }
                return b1 ? -1 : 1;
            }
        });

        if (liveRoomVOS.size() % 2 == 1) {
            liveRoomVOS.remove(liveRoomVOS.size() - 1);
        }

        return liveRoomVOS;
    }

    /**
     * True only while the fragment is attached and not being removed; every request proxy receives
     * it.
     */
    protected boolean isFragmentActive() {
        return !isDetached() && isAdded() && !isRemoving();
    }

    /**
     * An empty or unusable first page shows the error page rather than an empty list; otherwise
     * the list is replaced.
     */
    private void onInitialLoaded(WonderfulChannelOutput output, int type) {
        List<VideoTemplate> templates = buildTemplates(output);
        if (templates == null || templates.size() == 0) {
            showErrorPage(-1);
            return;
        }
        onFinishLoad();
        refreshLayout.setRefreshing(false, null);
        bindTemplates(String.valueOf(this.categoryId), templates, true);
    }

    private void onInitialLoadFailed(int type, NetException e) {
        showErrorPage(-1);
    }

    /**
     * On an empty result the current list stays and the header shows the no-data text; the toast
     * appears only when this tab is selected.
     */
    private void onRefreshLoaded(WonderfulChannelOutput output, int type) {
        List<VideoTemplate> templates = buildTemplates(output);
        if (templates == null || templates.size() == 0) {
            refreshLayout.setRefreshing(false, ResourceUtils.getString(R.string.pull_to_refresh_header_no_data));
            if (isSelectedTab()) {
                ToastUtils.showCentered(ResourceUtils.getString(R.string.pull_to_refresh_header_no_data));
            }
            return;
        }
        onFinishLoad();
        refreshLayout.setRefreshing(false, null);
        bindTemplates(String.valueOf(this.categoryId), templates, true);
    }

    private void onRefreshFailed(int type, NetException e) {
        refreshLayout.setRefreshing(false, ResourceUtils.getString(R.string.pull_to_refresh_header_fail));
        // Error code 10006 shows a no-data toast even when this tab is not selected; other
        // failures show a toast only for the selected tab.
        if (e.getErrorCode() == 10006) {
            ToastUtils.showCentered(ResourceUtils.getString(R.string.no_data_response));
        } else {
            if (isSelectedTab()) {
                ToastUtils.showCentered(ResourceUtils.getString(R.string.pull_to_refresh_header_fail));
            }
        }
    }

    /**
     * The adapter gets state 2 whether or not the page brought templates, and an empty page is
     * also reported as a load-more event. Every load-more result, success or failure, ends with a
     * delayed refresh report of type "3".
     */
    private void onLoadMoreLoaded(WonderfulChannelOutput output, int type) {
        List<VideoTemplate> templates = buildTemplates(output);
        if (templates == null || templates.size() == 0) {
            postAdapterState(2);
            ReportFacade.onTraceImmediateEvent("048|001|02|051", new ReportLoadMoreBean(1));
        } else {
            bindTemplates(String.valueOf(this.categoryId), templates, false);
            postAdapterState(2);
        }
        ReportFacade.onTraceDelayEvent("003|003|29|051", new RefreshBean(String.valueOf(this.categoryId), "3"));
    }

    /**
     * Posts adapter state 0 instead of 2 and sends the same two reports as an empty page.
     */
    private void onLoadMoreFailed(int type, NetException e) {
        postAdapterState(0);
        ReportFacade.onTraceImmediateEvent("048|001|02|051", new ReportLoadMoreBean(1));
        ReportFacade.onTraceDelayEvent("003|003|29|051", new RefreshBean(String.valueOf(this.categoryId), "3"));
    }

    /**
     * Posting defers the adapter update to the recycler's message queue, so it does not happen
     * inside the running scroll or network callback.
     */
    protected void postAdapterState(int state) {
        recyclerView.post(() -> updateAdapterState(state));
    }

    protected void updateAdapterState(int state) {
        if (this.channelAdapter != null) {
            this.channelAdapter.onItemChanged(state);
        }
    }

    private void reportVisibleItems(RecyclerView recyclerView) {
        View view = findLastVisibleView(recyclerView);
        applyDefaultBackground(view);
    }

    private void applyDefaultBackground(View lastVisibleView) {

    }

    /**
     * The view found here may be null; it is only logged and returned.
     */
    private View findLastVisibleView(RecyclerView recyclerView) {
        VirtualLayoutManager manager = (VirtualLayoutManager) recyclerView.getLayoutManager();
        int position = manager.findLastCompletelyVisibleItemPosition();
        View view = manager.findViewByPosition(position);
        Logger.log("WonderfulChannelFragment", "lastVisibleView = [" + view + "]");
        return view;
    }

    /**
     * Sets loading before requesting, so the scroll listener cannot start a second page meanwhile;
     * the shared input is sent unchanged.
     */
    private void loadMore() {
        loading = true;
        loadMoreRequest.refreshData(channelInput, 1);
    }

    /**
     * Clears the loading flag, then replaces the list when isRefresh is true or appends otherwise;
     * tab is the category id as text.
     */
    protected void bindTemplates(String tab, List<VideoTemplate> templates, boolean isRefresh) {
        loading = false;
        if (this.channelAdapter != null) {
            this.channelAdapter.updateTemplates(tab, templates, isRefresh);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity is used as a ListCallback only if it implements one; otherwise
        // onRefresh skips the reset.
        if (context instanceof ListCallback) {
            this.channelCallback = (ListCallback) context;
        }
    }

    /**
     * Type 0 is reported at once as a refresh of type "0". The host callback is reset for type 0,
     * or for type 1 only when this tab is selected. The page number and gif counter are then reset
     * before the refresh request starts.
     */
    @Override
    public void onRefresh(int type) {
        if (type == 0) {
            ReportFacade.onTraceDelayEvent("003|003|29|051", new RefreshBean(String.valueOf(this.categoryId), "0"));

        }

        if ((isSelectedTab() && (type == 1)
                || (type == 0)) && channelCallback != null) {
            channelCallback.onReset();
        }

        loading = true;
        channelInput.setPageNo(-1);
        // Resetting the counter lets a fresh first page keep up to 11 gifs again; gifModuleIds
        // keeps its earlier entries.
        gifUrlCount = 0;
        refreshRequest.refreshData(channelInput, 1);
    }

    @Override
    public void onItemChanged(int newState) {
        // 判断为底部加载更多的状态，即可执行加载操作
        if (newState == 1) {
            loadMore();
        }
    }

    /**
     * With a context and a map present, action code 4 with a templateId either re-fetches that
     * module or redraws the cached copy; a map without that key is ignored. Any other code is
     * forwarded to LongVideoServiceProxy to open a page.
     */
    @Override
    public void onEvent(int events, HashMap<String, Object> map) {
        Context context = getContext();
        if (context == null || map == null) {
            return;
        }

        if (events == 4) {
            if (map != null && map.containsKey("templateId")) {
                Object moduleId = map.get("templateId");
                // The cache holds only the last re-fetched module and buildTemplates clears it, so
                // it is used only when the same module is refreshed twice with no list load in
                // between.
                if (currentTemplate == null || !moduleId.equals(currentTemplate.getModuleId())) {
                    // change to network request
                    WonderfulChannelRefreshInput input = new WonderfulChannelRefreshInput();
                    input.channelId = String.valueOf(categoryId);
                    input.moduleId = (String) moduleId;
                    requestModuleRefresh(input);
                } else {
                    // use the UI cache data
                    if (channelAdapter != null) {
                        channelAdapter.refreshTemplate(currentTemplate);
                    }
                }
            }
        } else {
            LongVideoServiceProxy.getInstance().openPage(context, events, map);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelect(TabSelectEvent tabSelectEvent) {
        // Every tab change updates selectedIndex. When this page becomes selected, a channel-load
        // event with its load count and session id is reported; when it is left, its load count
        // resets.
        selectedIndex = tabSelectEvent.getCurrentIndex();
        if (tabSelectEvent.getCurrentIndex() == pageIndex) {
            ReportFacade.onTraceDelayEvent("022|001|02|051", new ChannelLoadBean(String.valueOf(this.categoryId), String.valueOf(LoadCountManager.getInstance().getLoadCount(categoryId)), ReportSession.getInstance().getSessionId()));
        } else if (tabSelectEvent.getLastIndex() == pageIndex) {
            LoadCountManager.getInstance().resetLoadCount(categoryId);
        }

        // The first selection of this page starts the initial request, so pages that are never
        // selected fetch nothing.
        if (!moduleRequested && isSelectedTab()) {
            moduleRequested = true;
            initialRequest.refreshData(channelInput, 1);
        }
    }

    private boolean isSelectedTab() {
        return selectedIndex == pageIndex;
    }

    /**
     * True when the last visible position is the final item, e.g. 20 items with position 19
     * visible. Position 0 never counts, so a list of one item, or an empty list, never triggers
     * load-more.
     */
    private boolean isAtBottom(RecyclerView recyclerView) {
        VirtualLayoutManager vlm = (VirtualLayoutManager) recyclerView.getLayoutManager();
        int pos = vlm.findLastVisibleItemPosition();
        int total = recyclerView.getAdapter().getItemCount();
        if (pos > 0 && pos >= total - 1) {
            return true;
        }
        return false;
    }


    /**
     * When online, a retry reuses the refresh request from page -1 without resetting gifUrlCount.
     * Offline, it only shows a toast, and only if the page is user-visible.
     */
    @Override
    protected void onErrorRefresh() {
        super.onErrorRefresh();
        if (NetworkUtils.isNetworkConnected()) {
            channelInput.setPageNo(-1);
            refreshRequest.refreshData(channelInput, 1);
        } else {
            if (isUserVisible()) {
                ToastUtils.showResource(R.string.online_lib_network_error);
            }
        }
    }

    /**
     * Mirrors the pager's visibility hint; toasts and exposure reports check it.
     */
    private boolean userVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
    }

    private boolean isUserVisible() {
        return userVisible;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickBottomTab(BottomTabClickEvent event) {
        if (!"online_short_tab".equals(event.tabName)) {
            return;
        }
        if (getUserVisibleHint() && isResumed()) {
            ReportFacade.onTraceDelayEvent("003|003|29|051", new RefreshBean(String.valueOf(this.categoryId), String.valueOf(event.refreshType)));
            recyclerView.scrollToPosition(0);
            refreshLayout.setRefreshing(true, null);
        }
    }

    @Override
    protected boolean usesBaseLayout() {
        return true;
    }

    @Override
    protected boolean isRefreshPageEnabled() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initContentView, so the subscriptions last until the
        // fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fetches one module's current contents from MODULE_ELEMENTS. A missing response, missing data
     * and a network failure all show the same load-failed toast.
     */
    private void requestModuleRefresh(WonderfulChannelRefreshInput input) {
        EasyNet.startRequest(OnlineUrls.MODULE_ELEMENTS, input, new INetCallback<VideoTemplate>() {

            @Override
            public void onSuccess(NetResponse<VideoTemplate> response) {
                if (response != null && response.getData() != null) {
                    onModuleRefreshed(response.getData());
                } else {
                    ToastUtils.showText(ResourceUtils.getString(R.string.long_video_data_load_failed));
                }
            }

            @Override
            public void onFailure(NetException e) {
                ToastUtils.showText(ResourceUtils.getString(R.string.long_video_data_load_failed));
            }
        });
    }

    /**
     * Caches the module as currentTemplate, and for module type 12 drops its first content item.
     * If the id kept no gif during list building, every element's gif url is blanked. The module
     * is then redrawn in the adapter.
     */
    private void onModuleRefreshed(VideoTemplate videoTemplate) {
        currentTemplate = videoTemplate;
        // 适配gifUrl刷新
        boolean isGifModule = isGifModule(currentTemplate);
        List<MediaContent> mediaContents = currentTemplate.getContents();
        if (currentTemplate.getModuleType() == 12) {
            List<MediaContent> contents = currentTemplate.getContents();
            if (contents != null && contents.size() > 0) {
                contents.remove(0);
            }
        }
        if (!isGifModule && mediaContents != null) {
            for (MediaContent mediaContent : mediaContents) {
                if (mediaContent.getElement() == null) {
                    continue;
                }
                mediaContent.getElement().setGifUrl("");
            }
        }
        if (channelAdapter != null) {
            channelAdapter.refreshTemplate(currentTemplate);
        }
    }

    // 根据moduleId判断是否为gif模板
    private boolean isGifModule(VideoTemplate currentTemplate) {
        // A null template or an empty module id counts as not a gif module; otherwise every
        // recorded id is searched in turn.
        if (currentTemplate != null && !TextUtils.isEmpty(currentTemplate.getModuleId())) {
            for (String moduleId : gifModuleIds) {
                if (currentTemplate.getModuleId().equals(moduleId)) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Runs from the layout manager's onAppearing callback and only forwards to the exposure
     * report.
     */
    protected void onViewClick(View view) {
        reportModuleExposure(view);
    }

    /**
     * Reports exposure only while the page is user-visible and the view carries a VideoTemplate
     * tag; module types 6 and 11 are skipped. Type 2 counts its original contents rather than the
     * shown ones. A template whose operation type was never set (0) is reported with content type
     * 3.
     */
    private void reportModuleExposure(View view) {
        if (!isUserVisible() || view == null) {
            return;
        }
        final Object tag = view.getTag(R.id.long_video_item_tag);
        if (!(tag instanceof VideoTemplate)) {
            return;
        }
        final VideoTemplate template = (VideoTemplate) tag;
        final int moduleType = template.getModuleType();
        if (moduleType == 6 || moduleType == 11) {
            return;
        }

        final LongVideoModuleExposeEvent event = new LongVideoModuleExposeEvent();
        event.setMoudleId(template.getModuleId());
        event.setChannel(String.valueOf(this.categoryId));
        event.setModuleType(String.valueOf(moduleType));
        event.setModulePos(String.valueOf(template.getCurrentPos()));
        List<MediaContent> contents;
        if (moduleType == 2) {
            contents = template.getOriginalContents();
        } else {
            contents = template.getContents();
        }
        if (contents != null) {
            event.setModuleNum(String.valueOf(contents.size()));
            event.setContentIdList(exposureTracker.buildContentIds(contents));
        }
        event.setTopicId(template.getTopicId());
        event.setPagePosition(String.valueOf(template.getPagePosition()));
        event.setModuleContentType(String.valueOf(template.getOperationModuleType() == 0 ? 3 : template.getOperationModuleType()));
        exposureTracker.reportModuleExposure(event);
    }

    @Override
    public void onStart2() {

    }

    public void onComplete() {
        SwipeLayoutUtils.attachRefreshHandler(this);
    }

    @Override
    public void onFinish() {

    }
}
