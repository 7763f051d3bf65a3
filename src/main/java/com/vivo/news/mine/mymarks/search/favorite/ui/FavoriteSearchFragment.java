/*
 * Shows favorite-search results in a paging list and switches between the list, a no-data view, a
 * network-error view and a loading animation. A search goes through onSearch, which clears the
 * adapter and resets the presenter before asking it to load; the presenter answers through
 * showFavorites or showLoadError, and the load-more listener calls the same load again for later
 * pages. clearSearch empties the list and hides every state view without loading. The callbacks
 * use favoriteAdapter and recyclerView without null checks, so they rely on initContentViews
 * having run first.
 */
package com.vivo.news.mine.mymarks.search.favorite.ui;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.baseutils.ToastUtils;
import com.vivo.news.base.ui.util.SuspendedDialogFactory;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.ui.uikit.LoadMoreRecyclerView;
import com.vivo.news.mine.R;
import com.vivo.news.mine.mymarks.base.bean.MyFavoriteBean;
import com.vivo.news.mine.mymarks.favorite.FavoriteAdapter;
import com.vivo.news.mine.mymarks.favorite.contract.FavoriteContract;
import com.vivo.news.mine.mymarks.favorite.contract.FavoriteViewUtil;
import com.vivo.news.mine.mymarks.search.BaseSearchFragment;
import com.vivo.news.mine.mymarks.search.favorite.presenter.FavoriteSearchPresenter;

import java.util.List;

public class FavoriteSearchFragment extends BaseSearchFragment implements FavoriteContract.View {

    // 适配器
    private FavoriteAdapter favoriteAdapter;

    /**
     * Retry button inside the network-error view; it reloads only when the device is connected.
     */
    private View networkErrorButton;

    /**
     * Stays null until initContentViews runs, which is why onSearch and clearSearch check it
     * before use.
     */
    private FavoriteContract.Presenter presenter = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_favorite;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.search_favorite_recyclerView;
    }

    @Override
    protected void initContentViews() {
        super.initContentViews();

        // 1.实例化适配器类
        favoriteAdapter = new FavoriteAdapter();
        // The adapter reports item check changes back to this fragment through the contract view.
        favoriteAdapter.setItemCheckedListener(this);

        // The presenter is given this fragment as its view, so its results come back through
        // showFavorites and showLoadError.
        presenter = new FavoriteSearchPresenter(this);

        noDataView = findView(R.id.no_fav_ll);
        networkErrorView = findView(R.id.network_error_ll);
        networkErrorButton = findView(R.id.network_error_btn);
        loadingView = findView(R.id.fav_loading_layout);
        loadingAnimView = (LottieAnimationView) findView(R.id.fav_loading_icon);

        // 2.设置重试和加载更多的监听
        networkErrorButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Connectivity is checked first so an offline tap shows the no-network dialog
                // instead of a loading animation for a request that cannot succeed.
                if (NetworkUtilities.isConnected(GlobalContext.get())) {
                    showLoading(true);
                    presenter.loadFavorites();
                } else {
                    SuspendedDialogFactory.create(getActivity())
                            .show(getChildFragmentManager(), "NO_NETWORK_DIALOG");
                }
            }
        });

        // Load-more uses the same loadFavorites call as the first load; the next page comes from
        // presenter state, which onSearch clears with reset.
        recyclerView.setOnLoadListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadFavorites();
            }
        });

        // 3.设置适配器
        recyclerView.setAdapter(favoriteAdapter);
    }

    @Override
    public void showFavorites(List<MyFavoriteBean> mFavorites, boolean hasMore, boolean isInited) {
        if (isInited) {
            showLoading(false);
        }

        boolean favoritesEmpty = ListUtils.isEmpty(mFavorites);
        if (favoritesEmpty) { // 文章为空，空状态显示（加载第一页才显示数据为空的界面）
            if (isInited) {
                ViewUtils.setVisible(recyclerView, false);
                ViewUtils.setVisible(noDataView, true);
                ViewUtils.setVisible(networkErrorView, false);
            }
            // An empty result forces hasMore off whatever the caller passed; for example, an empty
            // second page sent with hasMore true still stops load-more, so the list does not keep
            // requesting empty pages.
            hasMore = false;
        } else {
            ViewUtils.setVisible(recyclerView, true);
            ViewUtils.setVisible(noDataView, false);
            ViewUtils.setVisible(networkErrorView, false);
            // Items are appended so earlier pages stay; a new keyword relies on onSearch clearing
            // the adapter first.
            favoriteAdapter.addItems(mFavorites); // 追加当前列表数据
        }
        favoriteAdapter.notifyDataSetChanged();
        // Resetting the loading state lets the list fire the next load-more event.
        recyclerView.resetLoadingState();
        recyclerView.setHasMoreData(hasMore);
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void showLoadError(boolean error, int which) {
        if (error) {
            showLoading(false);
            ViewUtils.setVisible(recyclerView, false);
            ViewUtils.setVisible(noDataView, false);
            ViewUtils.setVisible(networkErrorView, true);
        }
        if (isFragmentVisible()) {
            switch (which) {
                case 1:
                    ToastUtils.show(ResourceUtils.getString4(R.string.hotnews_load_fail_for_network));
                    break;
                case 2:
                    ToastUtils.show(ResourceUtils.getString4(R.string.hotnews_load_fail));
                    break;
                default:
                    break;
            }
        }
        recyclerView.resetLoadingState();
    }

    @Override
    public void onSearch(String keyword) {
        super.onSearch(keyword);
        showLoading(true);
        if (recyclerView != null) {
            recyclerView.resetLoadingState();
            // Paging is switched back on because a previous search may have ended with hasMore
            // false.
            recyclerView.setHasMoreData(true);
            recyclerView.scrollToPosition(0);
        }
        if (favoriteAdapter != null) {
            favoriteAdapter.clearItems();
            favoriteAdapter.notifyDataSetChanged();
        }
        if (presenter != null) {
            presenter.reset();
            if (TextUtils.isEmpty(keyword)) {
                showFavorites(null, false, true);
            } else {
                presenter.loadFavorites();
            }
        }
    }

    @Override
    public void clearSearch() {
        super.clearSearch();
        if (favoriteAdapter != null) {
            favoriteAdapter.clearItems();
            favoriteAdapter.notifyDataSetChanged();
        }
        if (recyclerView != null) {
            recyclerView.scrollToPosition(0);
        }
        if (presenter != null) {
            presenter.reset();
        }
        hideEmptyViews();
    }

    private void hideEmptyViews() {
        // Hides the list as well as the empty, error and loading views.
        ViewUtils.setVisibilityIfChanged(noDataView, View.GONE);
        ViewUtils.setVisibilityIfChanged(recyclerView, View.GONE);
        ViewUtils.setVisibilityIfChanged(networkErrorView, View.GONE);
        ViewUtils.setVisibilityIfChanged(loadingView, View.GONE);
    }

    @Override
    public String getSearchWord() {
        // Hands the base fragment's keyword field to the contract, so the presenter side can read
        // the current search word.
        return keyword;
    }

    @Override
    public void setFavorites(boolean byDelete, List favorites) {
        // Delegates to FavoriteViewUtil with this fragment as the view.
        FavoriteViewUtil.setFavorites(this, byDelete, favorites);
    }

    @Override
    public void showOperationError(int which) {
        // Delegates error display to FavoriteViewUtil, passing the error code unchanged.
        FavoriteViewUtil.showOperationError(this, which);
    }
}
