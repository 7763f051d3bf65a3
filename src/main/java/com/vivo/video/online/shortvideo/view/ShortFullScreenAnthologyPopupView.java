/*
 * Shows a popup that slides in from the right, listing a series of short videos with a header row,
 * a paged list and a state view for whole-screen loading and error states. The list and selected
 * index from the caller go to the adapter in onCreate and to a ShortVlSFullScreenStreamLoader
 * built with sourceType, which registers this view as its VideoListCallback. Scrolling to the list
 * end, or retrying from the state view, calls loadMore. The loader answers through onVideosLoaded,
 * onLoadFinished or onLoadError. Each loaded page is appended to the adapter and to the caller's
 * own list, and is announced on the EventBus.
 */
package com.vivo.video.online.shortvideo.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.ui.view.RefreshableView;
import com.vivo.video.baselibrary.ui.view.popupview.BottomPopupView;
import com.vivo.video.baselibrary.ui.view.popupview.PopupAnimator;
import com.vivo.video.baselibrary.ui.view.popupview.PopupTranslateAnimator;
import com.vivo.video.baselibrary.ui.view.popupview.Status;
import com.vivo.video.baselibrary.ui.view.recyclerview.BaseRecyclerAdapter;
import com.vivo.video.baselibrary.ui.view.recyclerview.DefaultLoadMoreWrapper;
import com.vivo.video.baselibrary.ui.view.recyclerview.ItemViewDelegate;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.callback.VideoCallback;
import com.vivo.video.online.event.BooleanValueEvent;
import com.vivo.video.online.event.OnlineVideoListEvent;
import com.vivo.video.online.shortvideo.feeds.recyclerview.AnthologyTitleDelegate;
import com.vivo.video.online.shortvideo.feeds.recyclerview.FeedsRecyclerView;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.ListCallbackHelper;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.ShortVlSFullScreenStreamLoader;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.VideoListCallback;
import com.vivo.video.online.shortvideo.vlscrollfullscreen.VideoListProvider;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.view.OnlineVideoCommonStateView;
import com.vivo.video.shortvideo.R;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 全屏短视频选集弹窗
 */
public class ShortFullScreenAnthologyPopupView extends BottomPopupView implements VideoListCallback {
    private Context context;
    private List<OnlineVideo> videoList;
    /**
     * Adapter for the video rows, built lazily by createAdapter and wrapped by loadMoreWrapper,
     * which adds the header row and the load-more footer.
     */
    private FeedsRecyclerView anthologyAdapter;
    private RecyclerView recyclerView;
    private DefaultLoadMoreWrapper loadMoreWrapper;
    /**
     * Created once in initListViews and handed the same list object the constructor received.
     */
    private VideoListProvider presenter;
    /**
     * Scrolled to in onCreate and used as an index into videoList when the popup is dismissed, so
     * it has to lie inside the list whenever the list is not empty.
     */
    private int selectedIndex;
    private VideoCallback videoLoader;
    private OnlineVideoCommonStateView stateView;
    /**
     * 数据类型
     */
    private int sourceType;
    /**
     * Count of pages received through onVideosLoaded. Zero means nothing has arrived since
     * construction, and onLoadFinished uses it to choose the whole-screen state over the footer
     * message.
     */
    private int pageIndex;

    /**
     * initListViews runs last so that context, videoList and videoLoader are already set when it
     * builds the adapter and the loader.
     */
    public ShortFullScreenAnthologyPopupView(Context context, List<OnlineVideo> videoList, int selectedIndex,
                                             VideoCallback inner, int sourceType) {
        super(context);
        this.sourceType = sourceType;
        this.context = context;
        this.videoList = videoList;
        this.selectedIndex = selectedIndex;
        this.videoLoader = inner;
        initListViews();
    }

    /**
     * 创建数据加载器。
     */
    protected VideoListProvider createPresenter() {
        return new ShortVlSFullScreenStreamLoader(sourceType);
    }

    /**
     * 创建列表适配器
     */
    protected BaseRecyclerAdapter createAdapter(Context context, VideoCallback inner) {
        // Later calls return the same instance, so a single FeedsRecyclerView backs the wrapper.
        if (anthologyAdapter == null) {
            anthologyAdapter = new FeedsRecyclerView(context, inner);
        }
        return anthologyAdapter;
    }

    /**
     * initListViews installs the returned delegate as the wrapper's header, above the video rows.
     */
    public ItemViewDelegate createFooterView(Context context) {
        return new AnthologyTitleDelegate(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.common_list_popup_view;
    }

    private void initListViews() {
        recyclerView = (RecyclerView) findViewById(R.id.common_popup_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        loadMoreWrapper = new DefaultLoadMoreWrapper(context, createAdapter(context, videoLoader));
        loadMoreWrapper.setHeaderView(createFooterView(context));
        // Reaching the end of the list asks the loader for the next page.
        loadMoreWrapper.setOnLoadMoreListener(view -> refreshData());
        recyclerView.setAdapter(loadMoreWrapper);

        // 初始化状态视图
        stateView = (OnlineVideoCommonStateView) findViewById(R.id.common_state_view);
        // A retry from the error screen loads only when a network is connected. Offline, it shows
        // a toast and the error screen stays.
        stateView.setErrorViewListener(new RefreshableView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // 网络异常重试监听
                if (NetworkUtils.isNetworkConnected()) {
                    refreshData();
                    showContent();
                } else {
                    ToastUtils.showText(ResourceUtils.getString7(R.string.lib_network_error_big_hint));
                }
            }
        });
        stateView.setNoDataListener(new OnlineVideoCommonStateView.NoDataListener() {
            @Override
            public void onRetry() {
                refreshData();
                showContent();
            }
        });
        adjustContentWidth(getCommonView());
        // The null check keeps a single loader and a single callback registration for this view.
        if (presenter == null) {
            presenter = createPresenter();
            presenter.addCallback(this);
            presenter.setVideoList(videoList, 0);
        }
    }

    /**
     * 360 dp is converted to pixels for the current density; for example, a density of 3.0 gives
     * 1080 px.
     */
    protected int getContentViewWidth() {
        return ResourceUtils.dpToPx(360.0F);
    }

    /**
     * Only the width is changed, and a view with no layout params yet is left as it is.
     */
    protected void adjustContentWidth(View root) {
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = getContentViewWidth();
        }
    }

    protected View getCommonView() {
        View contentView = findViewById(R.id.common_popup_list);
        // The dismiss area closes the popup and clears the selected flag of the video at
        // selectedIndex. A null or empty list skips that step.
        findViewById(R.id.view_dismiss).setOnClickListener(v -> {
            dismiss();
            if (null != videoList && videoList.size() > 0) {
                videoList.get(selectedIndex).setIsSelected(false);
            }
        });
        return contentView;
    }

    @Override
    protected PopupAnimator getPopupAnimator() {
        return new PopupTranslateAnimator(getPopupContentView(),
                Status.PopupAnimation.TranslateFromRight);
    }

    public boolean isPopupVisible() {
        return isAttachedToWindow() && getVisibility() == View.VISIBLE;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (loadMoreWrapper == null) {
            return;
        }
        // The rows are rebuilt from videoList, and load-more is reset, each time onCreate runs.
        loadMoreWrapper.resetLoadMore();
        loadMoreWrapper.replaceData(videoList);
        loadMoreWrapper.notifyDataSetChanged();
        // Scrolling comes after replaceData so that the target position exists in the adapter.
        recyclerView.scrollToPosition(selectedIndex);
    }

    /**
     * 刷新选集下一页数据
     */
    private void refreshData() {
        // Without a loader, the request is skipped.
        if (presenter != null) {
            presenter.loadMore();
        }
    }

    /**
     * 显示状态视图
     */
    public void showContent() {
        // Hides the list and puts the state view in state 0. Both retry listeners call this right
        // after refreshData, and onVideosLoaded makes the list visible again.
        recyclerView.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        stateView.setViewState(0);
    }

    @Override
    public void onLoadError(int type, NetException exception) {
        // With a connection, an error is handled like onLoadFinished(true): before the first page
        // it shows state 2 over the whole area, and after it the footer's load-failed item.
        // Offline, showError shows state 3.
        if (NetworkUtils.isNetworkConnected()) {
            onLoadFinished(true);
        } else {
            showError();
        }
    }

    public void showError() {
        recyclerView.setVisibility(View.GONE);
        stateView.setVisibility(View.VISIBLE);
        stateView.setViewState(3);
    }

    @Override
    public void onLoadFinished(boolean hasMore) {
        // With hasMore false, the footer shows the no-more message, and its text is chosen by
        // HostApp.isNews().
        if (!hasMore) {
            int noMoreTip = HostApp.isNews() ? R.string.load_more_no_more_news : R.string.load_more_no_more;
            loadMoreWrapper.showNoMoreDataMsg(ResourceUtils.getString7(noMoreTip));
        } else {
            if (pageIndex == 0) {
                recyclerView.setVisibility(View.GONE);
                stateView.setVisibility(View.VISIBLE);
                stateView.setViewState(2);
            } else {
                loadMoreWrapper.showLoadFailed();
            }
        }
    }

    @Override
    public void onVideosLoaded(List<OnlineVideo> videoList, boolean hasMore) {
        // The parameter shadows the field, so each page is added to the wrapper and then to
        // this.videoList; the list and state view are switched back as well.
        recyclerView.setVisibility(View.VISIBLE);
        stateView.setVisibility(View.GONE);
        loadMoreWrapper.addMoreData(videoList, null);
        if (this.videoList != null) {
            this.videoList.addAll(videoList);
        }
        // The hasMore flag of every page is posted as a BooleanValueEvent.
        EventBus.getDefault().post(new BooleanValueEvent(hasMore));
        // Only sourceType 3 also posts the new page as an OnlineVideoListEvent with the value 19.
        if (sourceType == 3) {
            EventBus.getDefault().post(new OnlineVideoListEvent(videoList, 19));
        }
        // The count rises before the no-more check, so a later onLoadFinished or onLoadError takes
        // the footer path instead of the whole-screen state.
        pageIndex++;
        if (!hasMore) {
            if (HostApp.isNews()) {
                loadMoreWrapper.showNoMoreDataMsg(ResourceUtils.getString7(R.string.load_more_no_more_news));
            } else {
                loadMoreWrapper.showNoMoreDataMsg(ResourceUtils.getString7(R.string.load_more_no_more));
            }
        }
    }

    protected boolean isQueuePopup() {
        return false;
    }

    @Override
    public boolean isViewAlive() {
        // Liveness is decided by ListCallbackHelper from this callback instance.
        return ListCallbackHelper.isCallbackValid(this);
    }
}
