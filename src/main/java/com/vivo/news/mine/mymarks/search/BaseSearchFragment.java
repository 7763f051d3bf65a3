package com.vivo.news.mine.mymarks.search;

import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.vivo.news.base.ui.fragment.LazyLoadFragment;
import com.vivo.news.base.ui.uikit.LoadMoreRecyclerView;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.mine.mymarks.base.bean.MyFavoriteBean;
import com.vivo.news.mine.mymarks.favorite.FavoriteAdapter;
import com.vivo.news.mine.mymarks.history.HistoryAdapter;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;

/**
 * A result page of the My Marks search: it keeps the keyword the search box sends, its list and
 * the empty and loading views that the subclasses find in their layouts. Results are not edited
 * here, so their check boxes change nothing.
 */
public abstract class BaseSearchFragment extends LazyLoadFragment
        implements FavoriteAdapter.OnItemCheckedListener, HistoryAdapter.OnItemCheckListener {

    protected LoadMoreRecyclerView recyclerView;
    protected View noDataView;
    protected View networkErrorView;
    protected View loadingView;
    protected LottieAnimationView loadingAnimView;
    protected String keyword;

    @IdRes
    protected abstract int getRecyclerViewId();

    @Override
    protected void initContentViews() {
        super.initContentViews();
        recyclerView = (LoadMoreRecyclerView) findView(getRecyclerViewId());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    public void onSearch(String keyword) {
        this.keyword = keyword;
    }

    public void clearSearch() {
        keyword = null;
    }

    protected void showLoading(boolean show) {
        ViewUtils.setVisibilityIfChanged(loadingView, show ? View.VISIBLE : View.GONE);
        if (loadingAnimView == null) {
            return;
        }
        if (show) {
            loadingAnimView.playAnimation();
        } else {
            loadingAnimView.cancelAnimation();
        }
    }

    @Override
    public void onItemChecked(View v, MyFavoriteBean bean) {
    }

    @Override
    public void onItemChecked(View view, MyHistoryInfo info) {
    }
}
