/*
 * Shows articles from followed ups in a load-more list with pull-down refresh, an empty/error
 * layout and a drop-refresh result banner. onCreateView inflates the layout, binds the views,
 * applies the skin, creates and registers a FollowedArticlePresenter, and then applies the follow
 * state from FollowChannelModel. The presenter reports back through the FollowedView methods.
 * These switch between the visible list, the empty layout states and the refresh result text, and
 * they end any refresh in progress. pullRefreshListener turns pull gestures into list translation
 * and reloads. loadMoreBlocked is shared between onReset, which sets it, and the scroll and load
 * callbacks, which clear it or obey it.
 */
package com.vivo.browser.ui.module.follow.base;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.comment.CommentApi;
import com.vivo.browser.comment.CommentCountApi;
import com.vivo.browser.comment.component.ReplyCallback;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.hotnews.share.ShareManager;
import com.vivo.browser.feeds.ui.FeedUtils;
import com.vivo.browser.feeds.ui.listener.CompositeScrollListener;
import com.vivo.browser.feeds.ui.viewholder.listitem.HotNewsVideoManager;
import com.vivo.browser.feeds.ui.viewholder.listitem.ReadEvent;
import com.vivo.browser.feeds.ui.widget.OutterRefreshLayout;
import com.vivo.browser.feeds.ui.widget.PullRefreshCallback;
import com.vivo.browser.feeds.ui.widget.PullRefreshController;
import com.vivo.browser.feeds.ui.widget.RefreshStateListener;
import com.vivo.browser.feeds.ui.widget.RefreshUtils;
import com.vivo.browser.feeds.ui.widget.RefreshView;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.ui.module.control.author.AuthorPageHelper;
import com.vivo.browser.ui.module.follow.adapter.FollowListAdapter;
import com.vivo.browser.ui.module.follow.base.presenter.FollowedArticlePresenter;
import com.vivo.browser.ui.module.follow.base.view.FollowedView;
import com.vivo.browser.ui.module.follow.bean.INewsItemViewType;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.bean.UpItem;
import com.vivo.browser.ui.module.follow.bean.UpListNewsItem;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.browser.ui.module.follow.model.FollowChannelModel;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.util.UpsReportUtils;
import com.vivo.browser.ui.module.follow.widget.EmptyLayoutView;
import com.vivo.browser.ui.module.home.HomeViewCallback;
import com.vivo.content.base.skinresource.app.skin.SkinManager;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.base.utils.CommonUtils;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.content.base.utils.StreamUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.uibridge.Ui;
import com.vivo.support.browser.ui.pulltorefresh.FooterLoadingLayout;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;
import com.vivo.support.browser.ui.pulltorefresh.LoadingLayout;
import com.vivo.support.browser.utils.BrowserUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class FollowedNewsListFragment extends FollowUiFragment implements FollowedView, HomeViewCallback, SkinManager.SkinChangedListener {
    private static final String TAG = "FollowedNewsListFragment";

    /**
     * Returned by createRefreshProxy during bindViews, and then called without null checks in
     * initDropRefreshView, the show/error methods and the refresh starters.
     */
    protected PullRefreshController refreshProxy;
    /**
     * Created in onCreateView and destroyed in onDestroyView, so it is only usable while the view
     * exists; list load-more, reloads and comment-count saves go through it.
     */
    private FollowedArticlePresenter presenter2;
    protected LoadMoreListView newsListView;
    protected FollowListAdapter listAdapter;
    private LoadingLayout loadMoreFooter;
    private EmptyLayoutView emptyLayout;
    private ViewGroup.MarginLayoutParams emptyLayoutParams;
    private View rootView;
    private RefreshView dropRefreshView;
    /**
     * Set by onReset and cleared when a user scroll finishes; while it is true, a load-more
     * request is finished at once without reaching the presenter.
     */
    protected boolean loadMoreBlocked = false;
    /**
     * The exposure listener gets this value when initListView runs, but the anonymous callbacks
     * read the field live, so setFollowMode should be called before the view is created for both
     * to agree.
     */
    protected boolean followMode;
    protected CompositeScrollListener scrollListener;
    /**
     * Attached to refreshProxy only inside bindViews, so setHeaderWidget has an effect only if it
     * is called before onCreateView.
     */
    protected RefreshStateListener headerWidget;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils2.debug(TAG, "onCreateView");
        // rootView must be set before bindViews and onSkinChanged: initDropRefreshView and
        // initListView look views up from it, and onSkinChanged returns early while it is null.
        rootView = inflater.inflate(getLayoutResId(), container, false);
        bindViews(rootView);
        onSkinChanged();
        // The presenter is created after the views are bound because onFollowStateChanged, called
        // next, uses both presenter2 and newsListView.
        presenter2 = new FollowedArticlePresenter(this);
        presenter2.registerEvents();
        // The value passed as the follow state is FollowChannelModel's isCheckExpired result: true
        // shows the list and starts a refresh, and false loads data and shows the empty layout.
        onFollowStateChanged(FollowChannelModel.getInstance().isCheckExpired());
        return rootView;
    }

    protected int getLayoutResId() {
        return R.layout.my_followed_detail_layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter2.destroy();
        if (dropRefreshView != null) {
            // Clears any result text left on the drop-refresh banner so that a recreated view does
            // not start with a stale message.
            dropRefreshView.resetResult();
        }
    }

    private void bindViews(View root) {
        emptyLayout = (EmptyLayoutView) root.findViewById(R.id.empty_layout);
        emptyLayout.setNoDataHint(getString(R.string.no_content));
        emptyLayout.setNoDataDesc(getString(R.string.try_following_author));
        // The network-error retry does not call the presenter directly; it goes through
        // showRefreshingState, which starts a pull refresh whose callback does the loading.
        emptyLayout.setNetworkErrorListener(new EmptyLayoutView.NetworkErrorListener() {
            @Override
            public void onRetry() {
                LogUtils2.info(TAG, "Net refresh");
                showRefreshingState();
            }
        });
        // Kept so that showLoadError, showArticles and setListVisible can change the empty
        // layout's top margin in place on this same params object.
        emptyLayoutParams = (ViewGroup.MarginLayoutParams) emptyLayout.getLayoutParams();
        OutterRefreshLayout refreshLayout = (OutterRefreshLayout) root.findViewById(R.id.news_swipe_refresh_layout);
        // The proxy must exist before initDropRefreshView, which disables its drag and hands it
        // the refresh view.
        refreshProxy = createRefreshProxy();
        if(headerWidget != null){
            refreshProxy.setRefreshStateListener(headerWidget);
        }
        refreshLayout.setPullDownRefreshProxy(refreshProxy);
        initDropRefreshView();
        initListView();
    }

    /**
     * The base returns null, so a subclass whose view is created must return a controller;
     * bindViews and initDropRefreshView dereference the result directly.
     */
    protected PullRefreshController createRefreshProxy(){
        return null;
    }

    protected void initDropRefreshView() {
        dropRefreshView = (RefreshView) rootView.findViewById(R.id.drop_refresh_view);
        dropRefreshView.setCircleMaxRadius(getResources().getDimensionPixelOffset(R.dimen.height8));
        dropRefreshView.setCircleMinRadius(getResources().getDimensionPixelOffset(R.dimen.height8));
        dropRefreshView.setHomeCircleMaxRadius(getResources().getDimensionPixelOffset(R.dimen.padding19));
        dropRefreshView.setRefreshAreaHeight(getResources().getDimensionPixelOffset(R.dimen.height50));
        dropRefreshView.setHomeAreaHeight(getResources().getDimensionPixelOffset(R.dimen.height75));
        dropRefreshView.setVerticalGaps(getResources().getDimensionPixelOffset(R.dimen.padding8));
        dropRefreshView.setRefreshTextTopMargin(getResources().getDimensionPixelOffset(R.dimen.padding8));
        // Colors are set here and again on each skin change through onSkinChanged, so they follow
        // the current skin.
        applyRefreshColors();
        refreshProxy.setEnableDrag(false);
        refreshProxy.setRefreshView(dropRefreshView);

    }

    /**
     * Reads every color from SkinDrawables at call time; the banner background is forced
     * transparent so that only the circle, progress and result colors show the skin.
     */
    protected void applyRefreshColors() {
        dropRefreshView.setCircleColor(SkinDrawables.getColor(R.color.news_refresh_circle_color));
        dropRefreshView.setRefreshResultColor(SkinDrawables.getColor(R.color.news_refresh_result_color));
        dropRefreshView.setSkinColors(
                SkinDrawables.getColor(R.color.drop_refresh_result_bg_start_color),
                SkinDrawables.getColor(R.color.drop_refresh_result_bg_end_color));
        ((View) dropRefreshView).setBackgroundColor(Color.TRANSPARENT);
        dropRefreshView.setProgressColor(SkinDrawables.getColor(R.color.news_refresh_circle_color));
        dropRefreshView.setHomeDrawableColor(SkinDrawables.getColor(R.color.refresh_view_progress_color));
    }

    protected void initListView() {
        newsListView = (LoadMoreListView) rootView.findViewById(R.id.news_load_more_list_view);
        scrollListener = new CompositeScrollListener();
        // A composite listener is installed so that the exposure listener below, and any listener
        // a subclass adds, all receive scroll events.
        newsListView.setOnScrollListener(scrollListener);
        feedsAdapter = new HotNewsVideoManager(getContext(), newsListView);
        loadMoreFooter = newsListView.getLoadMoreFooterLayout();
        newsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The list's footer is a FooterLoadingLayout, which holds the no-more-data text.
        ((FooterLoadingLayout) loadMoreFooter).setNoMoreDataMsg(getString(R.string.followed_no_new_content));
        newsListView.setOnLoadListener(new LoadMoreListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Finishing the load-more call at once resets the footer; without it the footer
                // would stay in its loading state while reloads are blocked after onReset.
                if (loadMoreBlocked) {
                    newsListView.onLoadMoreFinished();
                    return;
                }
                presenter2.loadMore();
            }
        });
        // In follow mode, once an item past the adapter's label position is exposed,
        // presenter.release() is called. For example, with the label at 4, exposing position 5
        // triggers it and exposing position 4 does not.
        scrollListener.addListener(new ExposureScrollListener(newsListView, followMode, new ExposureScrollListener.ExposureListener() {
            @Override
            public void onExposed(int pos) {
                if (followMode) {
                    if (presenter == null) {
                        return;
                    }
                    if (listAdapter != null && pos > listAdapter.getLabelPosition()) {
                        LogUtils2.debug(TAG, "UpNewsExposureListener pos = " + pos + "HistoryLabelPos = " + listAdapter.getLabelPosition());
                        presenter.release();
                    }
                }
            }
        }));
        newsListView.setScrollActionListener(new LoadMoreListView.ScrollActionListener() {
            @Override
            public void onUserScroll() {
                if (presenter == null) {
                    return;
                }
                if (followMode) {
                    final Ui ui = presenter.getUi();
                    if (ui == null) {
                        return;
                    }
                    if (ui.isShowing()) {//已经是显示状态的时候不改变顶部底部栏的状态
                        return;
                    }

                    // Hides the bars first, and then hides the toolbar on a 500 ms delayed post;
                    // the ui reference is captured final so that the delayed task uses the same
                    // instance.
                    ui.setBarsVisible(false, false, true, true);
                    ThreadManager.getInstance().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ui.setToolbarVisible(false);
                        }
                    }, 500);
                }
            }

            @Override
            public void onScrollFinished() {
                // Re-enables load-more once a scroll ends, so a reset only blocks loading until
                // the user next finishes scrolling.
                loadMoreBlocked = false;
            }
        });
        initAdapter();
    }

    protected void initAdapter() {
        listAdapter = new FollowListAdapter(getContext(),new FollowListAdapter.FollowItemCallback() {
            @Override
            public void onUpAvatarClick(UpInfo item) {
                // Avatar taps and up-item taps both open the author page through the presenter
                // field with the same source value, 8.
                AuthorPageHelper.openAuthorPage(presenter, item, 8);
            }

            @Override
            public void onNewsClick(UpNewsBean article, int position) {}

            @Override
            public void onLabelClick() {}

            @Override
            public void onDislikeClick(UpNewsBean newsItem, int position) {}

            @Override
            public void onCommentClick(UpNewsBean article, int position) {}

            @Override
            public void onShareClick(UpNewsBean article, Bitmap shareToMomentsBitmap) {
                // Sharing happens only when AppPackageUtils reports the news app; otherwise the
                // tap does nothing.
                if(AppPackageUtils.isNewsApp()) {
                    ShareManager.getInstance().shareVideo(getContext(),
                            0,
                            article.title,
                            null,
                            article.url,
                            "",
                            FeedUtils.getSquareIcon(shareToMomentsBitmap),
                            false);
                }
            }

            @Override
            public void onUpItemClick(UpItem clickedUp, int position) {
                if (clickedUp != null && presenter != null) {
                    // An item of type 1 only records the list-pull report; only UpInfo items open
                    // an author page, and other item types are ignored.
                    if (clickedUp.getItemType() == 1) {
                        UpsReportUtils.reportUpListPull();
                    } else if (clickedUp instanceof UpInfo) {
                        AuthorPageHelper.openAuthorPage(presenter, (UpInfo)clickedUp, 8);
                    }
                }
            }
        });
        newsListView.setAdapter(listAdapter);
    }

    @Override
    public void onSkinChanged() {
        // Skin changes that arrive before onCreateView are ignored, because the adapter, footer
        // and empty layout are all created by bindViews.
        if (rootView == null) {
            return;
        }
        applyRefreshColors();
        listAdapter.notifyDataSetChanged();
        loadMoreFooter.applySkin();// 换肤
        emptyLayout.onSkinChanged();
        // Re-tints the scrollbar thumb with the current skin's drawable each time the skin
        // changes.
        tintScrollbar();
    }

    @Override
    protected void onShow() {
        super.onShow();
    }

    @Override
    protected void onHide() {
        super.onHide();
    }

    private boolean eventsEnabled;

    public void onVisibilityChanged(boolean visible) {
    }

    private ChannelItem channelItem;
    private HotNewsVideoManager feedsAdapter;

    @Override
    public void onEnter() {
    }

    @Override
    public void onExit() {
    }

    @Override
    public void onDestroy2() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ReadEvent event) {
        // Read events are dropped while eventsEnabled is false, and nothing in this class sets it
        // to true.
        if (!eventsEnabled) {
            return;
        }
    }

    @Override
    public void showArticlesWithTotal(List<INewsItemViewType> articles, int totalNewsCount, boolean hasMore) {
        // Moves to the loaded state: list and footer shown and the empty layout set to state 0,
        // the same state used whenever the list is shown.
        newsListView.setVisibility(View.VISIBLE);
        loadMoreFooter.setVisibility(View.VISIBLE);
        emptyLayout.setState(0);
        listAdapter.setDataList(articles);
        String resultMsg ;
        // Picks the banner text from the count. With totalNewsCount 3, followed_new_contents_count
        // is formatted with 3; with 0 or a negative count, update_count_message_3 is used instead.
        if(totalNewsCount>0){
            resultMsg = getString(R.string.followed_new_contents_count, totalNewsCount);
        } else {
            resultMsg = getString(R.string.update_count_message_3);
        }
        dropRefreshView.showResultText(resultMsg,
                getResources().getDimensionPixelSize(R.dimen.global_font_size_52),
                SkinDrawables.getColor(R.color.news_refresh_result_text_color));
        // The result text is set before the refresh finishes, so the banner has the message when
        // the refresh ends.
        refreshProxy.finishRefresh();
        newsListView.setHasMoreData(hasMore);
    }

    @Override
    public void appendArticles(List<INewsItemViewType> articles, boolean hasMore) {
        // Ends the footer's loading state before updating has-more and appending, so a later
        // scroll can request the next page.
        newsListView.onLoadMoreFinished();
        newsListView.setHasMoreData(hasMore);
        listAdapter.appendDataList(articles);
    }

    @Override
    public void showLoadError(int statusCode) {
        // On error the list is hidden and the empty layout takes state 3 at the top of the view;
        // its retry listener then calls showRefreshingState.
        newsListView.setVisibility(View.GONE);
        dropRefreshView.showResultText(getString(R.string.pull_to_refresh_network_error),
                getResources().getDimensionPixelSize(R.dimen.global_font_size_52),
                SkinDrawables.getColor(R.color.news_refresh_result_text_color));
        refreshProxy.finishRefresh();
        // A dip value of 0 converts to 0 px, so the empty layout is placed flush with the top.
        emptyLayoutParams.topMargin = BrowserUtils.dipToPx(CoreContextHolder.getContext(), 0.0F);
        emptyLayout.setState(3);
    }

    @Override
    public void showTopUps(UpListNewsItem topUpNewsItem) {
        // Ignored when the adapter does not exist yet, that is before initAdapter has run.
        if (listAdapter != null) {
            listAdapter.replaceUpListNews(topUpNewsItem);
        }
    }

    @Override
    public void addArticle(UpNewsBean freshArticle) {
        if (listAdapter != null) {
            // The presenter calls this to take a deleted article off the list.
            listAdapter.removeNews(freshArticle);
        }
    }

    @Override
    public void markArticleRead(UpNewsBean article) {
        if (listAdapter != null) {
            listAdapter.markNewsRead(article);
        }
    }

    public void setListVisible(boolean listVisible) {
        // True clears the empty layout, shows the list and starts a refresh with mode 5; false
        // hides the list and shows empty-layout state 1 at margin 0, without refreshing.
        if(listVisible) {
            emptyLayout.setState(0);
            newsListView.setVisibility(View.VISIBLE);
            refreshProxy.startRefresh(5);
        } else {
            newsListView.setVisibility(View.GONE);
            emptyLayoutParams.topMargin = 0;
            emptyLayout.setState(1);
        }
    }

    @Override
    public void showArticles(List<INewsItemViewType> articles) {
        // Returns when the fragment has no context, since getString and getResources are used
        // below.
        if(getContext() == null) {
            return;
        }
        listAdapter.setDataList(articles);
        // With no articles, the empty layout sits at the top. Otherwise it is pushed down by one
        // small up-item height plus a divider height: for example 60 px plus 1 px gives a top
        // margin of 61.
        emptyLayoutParams.topMargin = CommonUtils.isListEmpty(articles) ? 0
                : CoreContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.follow_up_small_item_height)
                + CoreContextHolder.getContext().getResources().getDimensionPixelOffset(R.dimen.divider_height);
        emptyLayout.setState(2);
        newsListView.setVisibility(View.VISIBLE);
        // Shows a final, single-page list: no more data, the footer hidden and the "no new
        // content" text on the banner.
        newsListView.setHasMoreData(false);
        loadMoreFooter.setVisibility(View.GONE);
        dropRefreshView.showResultText(getString(R.string.followed_no_new_content),
                getResources().getDimensionPixelSize(R.dimen.global_font_size_52),
                SkinDrawables.getColor(R.color.news_refresh_result_text_color));
        refreshProxy.finishRefresh();
    }

    @Override
    public void onReset() {
        // Blocks load-more until the next user scroll finishes, so the jump to position 0 cannot
        // trigger a page load.
        loadMoreBlocked = true;
        newsListView.setSelection(0);
    }

    @Override
    public void onRefresh() {
        listAdapter.notifyDataSetChanged();
    }

    /**
     * Both positions are ignored: any call resets, scrolls to the top with animation and starts a
     * refresh; it does nothing before the list view is created.
     */
    @Override
    public void onScrollChanged(int oldPostion, int pos) {
        if(newsListView == null) {
            return;
        }
        onReset();
        newsListView.scrollToPosition(0, true);
        refreshProxy.startRefresh(5);
    }

    @Override
    public boolean isEditing() {
        // True whenever the adapter holds at least one item; false before initAdapter or with an
        // empty list.
        return listAdapter != null && listAdapter.getCount() > 0;
    }

    @Override
    public void onDataUpdate(Object data) {
        if (!(data instanceof Bundle)) {
            return;
        }
        final Bundle bundle = (Bundle) data;
        // The Bundle must carry a non-empty "id", the article's docId; "source" defaults to 0 and
        // also selects which comment service is queried.
        final String id = bundle.getString("id", "");
        if (StreamUtils.isEmpty(id)) {
            return;
        }
        final int source = bundle.getInt("source", 0);
        final ReplyCallback callback = new ReplyCallback() {
            @Override
            public void onReply(long errorCode, String message, Object data) {
                LogUtils2.debug(TAG, "getCommentCount code=" + errorCode + ",message=" + message);
                LogUtils2.info(TAG, "get news comment count " + data);
                // The value -1 marks "no count": it stays -1 unless the reply is a JSONObject with
                // a "data" object. Note that optInt gives 0 when "data" has no "count" key.
                int comment = -1;
                if (data instanceof JSONObject) {
                    JSONObject jsonObject = ((JSONObject)data).optJSONObject("data");
                    if (jsonObject != null) {
                        comment = jsonObject.optInt("count", 0);
                    }
                }
                if(-1 == comment) {
                    return;
                }
                if(listAdapter != null) {//遍历找出更新项
                    UpNewsBean target = null;
                    // Linear search of the adapter for the first UpNewsBean whose docId equals id.
                    // Only that item is updated, refreshed and saved through the presenter; if
                    // none matches, nothing changes.
                    for (int i = 0; i < listAdapter.getCount(); i++) {
                        INewsItemViewType newsItemViewType = (INewsItemViewType) listAdapter.getItem(i);
                        if (newsItemViewType instanceof UpNewsBean) {
                            UpNewsBean article = (UpNewsBean) (newsItemViewType);
                            if (id.equals(article.docId)){
                                article.commentCounts = comment;
                                target = article;
                                break;
                            }
                        }
                    }
                    if(target != null){
                        listAdapter.notifyDataSetChanged();
                        presenter2.saveArticle(target);
                    }
                }
            }
        };

        // FeedConfigManager decides per source whether to use the dedicated count endpoint or the
        // comment loader; both report through the same callback.
        if (FeedConfigManager.getInstance().isCommentSourceEnabled(source)) {
            CommentCountApi.fetchCommentCount(id, source, callback);
        } else {
            CommentApi.loadCommentsForDoc(id, source, callback);
        }

    }

    // 通过反射替换列表滚动条的滑块图片
    protected void tintScrollbar() {
        // Any failure in the reflective lookup is caught and printed, leaving the default thumb,
        // for example a missing field or a null scroll cache.
        try {
            Field scache = View.class.getDeclaredField("mScrollCache");
            scache.setAccessible(true);
            Object ob = scache.get(newsListView);
            Field sb = ob.getClass().getDeclaredField("scrollBar");
            sb.setAccessible(true);
            Object sbo = sb.get(ob);
            Method setDraw = sbo.getClass().getDeclaredMethod(
                    "setVerticalThumbDrawable", Drawable.class);
            setDraw.setAccessible(true);
            setDraw.invoke(sbo, SkinDrawables.getDrawable(R.drawable.scrollbar_vertical_track));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onFollowStateChanged(boolean isFollowed){
        // Has-more is reset first, so that a list whose data ran out can load more again after the
        // state change.
        newsListView.setHasMoreData(true);
        if (!isFollowed){
            // Only the false branch loads data here (loadData(false)); the true branch loads
            // through the refresh that setListVisible(true) starts.
            presenter2.loadData(false);
        }
        setListVisible(isFollowed);
    }

    /**
     * The list is hidden and the empty layout cleared while the refresh, started with mode 5,
     * runs; the refresh callback does the actual loading.
     */
    public void showRefreshingState(){
        newsListView.setHasMoreData(true);
        emptyLayout.setState(0);
        newsListView.setVisibility(View.GONE);
        refreshProxy.startRefresh(5);
    }

    public void setFollowMode(boolean b) {
        followMode = b;
    }

    public void setChannelItem(ChannelItem channelItem) {
        this.channelItem = channelItem;
    }

    public void setHeaderWidget(RefreshStateListener headerWidget) {
        this.headerWidget = headerWidget;
    }

    protected PullRefreshCallback pullRefreshListener = new PullRefreshCallback() {
        @Override
        public boolean canPullDown() {
            // A pull is allowed only when the list cannot scroll further up and is not already
            // offset by an earlier drag.
            return !newsListView.canScrollVertically(-1)
                    && newsListView.getTranslationY() == 0;
        }

        @Override
        public void onDragOffset(float offset) {
            LogUtils2.info(TAG, "onPullDown");
            // Returns when the fragment is detached, since getResources would fail there.
            if (!isAdded()) {
                return;
            }
            dropRefreshView.showTipText(getResources().getString(R.string.release_to_refresh),
                    getResources().getDimensionPixelSize(R.dimen.global_font_size_44), SkinDrawables.getColor(R.color.news_refresh_result_text_color));
            // The list, and the empty layout when it is visible, follow the drag offset, so
            // whichever one shows moves with the finger.
            newsListView.setTranslationY(offset);
            if(emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setTranslationY(offset);
            }
        }

        @Override
        public void onOffsetSettle(float offset) {
            LogUtils2.info(TAG, "onSpringback");
            newsListView.setTranslationY(offset);
            if(emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setTranslationY(offset);
            }
        }

        @Override
        public void onRefreshState(boolean hasMore, int refreshState) {
            LogUtils2.info(TAG, "onRefresh");
            // With no followed ups, nothing is loaded; the empty state is shown by posting
            // showArticles(null), which also ends the refresh.
            if(CommonUtils.isListEmpty(UpsFollowedModel.getInstance().getFollowedUps())) {
                ThreadManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if(listAdapter != null) {
                            showArticles(null);
                        }
                    }
                });
            } else {
                // Otherwise the presenter reloads with true, and the host UI's loading state is
                // switched on when the presenter field and its UI exist.
                presenter2.loadData(true);
                if (presenter != null && presenter.getUi() != null) {
                    presenter.getUi().setLoading(true);
                }
            }
        }

        @Override
        public void onRefreshStart() {
            RefreshUtils.bindCallback(this);
        }
    };

    @Override
    protected void loadData() {
    }

    private boolean editMode;

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }
}
