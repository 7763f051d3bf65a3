/*
 * Shows the user's favorites in a paged list with loading, empty and network-error states, and
 * drives their deletion in edit mode. initContentViews wires an adapter and a MyFavoritePresenter,
 * then asks the presenter for the first page. The presenter answers through the
 * FavoriteContract.View callbacks showFavorites, showLoadError, setFavorites and
 * showOperationError. Those callbacks switch which of the list, empty view, error view and loading
 * layout is visible. Check toggles from the adapter feed the inherited selectedCount and
 * editListener, and the base class's clear and delete hooks hand the checked or loaded items to
 * the presenter, while selectAll restarts paging from the first page.
 */
package com.vivo.news.mine.mymarks.favorite;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.vivo.browser.comment.CommentApi;
import com.vivo.browser.comment.CommentCountApi;
import com.vivo.browser.comment.component.ReplyCallback;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.baseutils.ToastUtils;
import com.vivo.news.base.ui.uikit.LoadMoreRecyclerView;
import com.vivo.news.base.ui.util.SuspendedDialogFactory;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.mine.R;
import com.vivo.news.mine.mymarks.base.BaseMarksFragment;
import com.vivo.news.mine.mymarks.base.bean.MyFavoriteBean;
import com.vivo.news.mine.mymarks.favorite.contract.FavoriteContract;
import com.vivo.news.mine.mymarks.favorite.contract.FavoriteViewUtil;
import com.vivo.news.mine.mymarks.favorite.presenter.MyFavoritePresenter;

import java.util.List;

import org.json.JSONObject;

public class FavoriteFragment extends BaseMarksFragment implements FavoriteContract.View {
    /**
     * Holds the favorites loaded so far across pages; page results are appended to it and
     * successful deletions remove from it.
     */
    private FavoriteAdapter adapter;
    /**
     * Null until initContentViews runs, which onBeforeClear and onBeforeDelete check before using
     * it.
     */
    private FavoriteContract.Presenter presenter = null;

    private View noFavView;
    private View networkErrorView;
    private View networkErrorButton;
    private View loadingLayout;
    private LottieAnimationView loadingIcon;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_favorite;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.favorite_recyclerView;
    }

    @Override
    protected void initContentViews() {
        super.initContentViews();

        adapter = new FavoriteAdapter();
        adapter.setFragment(this);

        // Created before any listener or load call below, since each of them calls into it.
        presenter = new MyFavoritePresenter(this);

        adapter.setItemCheckedListener(new FavoriteAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(View view, MyFavoriteBean bean) {
                // The bean's isChecked is read as the new state, so checking two items and then
                // unchecking one moves selectedCount 0→1→2→1, and each new value goes to the edit
                // listener.
                if (bean.isChecked) {
                    selectedCount++;
                } else {
                    selectedCount--;
                }

                if (editListener != null) {
                    editListener.onSelectedCountChanged(selectedCount);
                }
            }
        });

        noFavView = findView(R.id.no_fav_ll);
        networkErrorView = findView(R.id.network_error_ll);
        networkErrorButton = findView(R.id.network_error_btn);
        loadingLayout = findView(R.id.fav_loading_layout);
        loadingIcon = (LottieAnimationView) findView(R.id.fav_loading_icon);

        // Shows the loading layout and hides the list, empty and error views until the first page
        // reply reaches showFavorites or showLoadError.
        setLoading(true);

        networkErrorButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Retry starts a first-page load only when connected; otherwise a no-network
                // dialog is shown and the error view stays.
                if (NetworkUtilities.isConnected(GlobalContext.get())) {
                    setLoading(true);
                    presenter.loadFavorites();
                } else {
                    SuspendedDialogFactory.create(getActivity())
                            .show(getChildFragmentManager(), "NO_NETWORK_DIALOG");
                }
            }
        });

        // Load-more may fire while a page request is still running; the presenter drops such a
        // call while its querying flag is set.
        recyclerView.setOnLoadListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadFavorites();
            }
        });

        // The first page request starts before the adapter is attached; its reply goes to
        // showFavorites, which appends to the adapter created above.
        presenter.loadFavorites();

        recyclerView.setAdapter(adapter);
    }

    /**
     * The adapter is null if edit mode changes before initContentViews has run.
     */
    @Override
    protected void onEditModeChanged(boolean isEditMode) {
        if (adapter != null) {
            adapter.setEditMode(isEditMode);
        }
    }

    @Override
    protected void onCommentNumChanged(Object data) {
        // Expects a Bundle holding the document id under "id" and its source under "source";
        // anything else, or an empty id, is ignored, and a missing source reads as 0.
        if (!(data instanceof Bundle)) {
            return;
        }

        Bundle bundle = (Bundle) data;
        final String id = bundle.getString("id", "");
        if (TextUtils.isEmpty(id)) {
            return;
        }
        int source = bundle.getInt("source", 0);

        // The reply updates only the first adapter item whose docId equals the id: a data object
        // with count 7 sets that item's comment count to 7, and one without count sets it to 0.
        // The list is redrawn only when a match was found.
        ReplyCallback callback = new ReplyCallback() {
            @Override
            public void onReply(long code, String message, Object data) {
                HotNewsLog.logVerbose("FavoriteFragment", "getCommentCount code=" + code + ",message=" + message);
                HotNewsLog.logInfo("FavoriteFragment", "get news comment count " + data);
                // A reply that is not a JSONObject or has no "data" object leaves the stored count.
                JSONObject jsonObject = data instanceof JSONObject ? ((JSONObject) data).optJSONObject("data") : null;
                if (jsonObject == null) {
                    return;
                }
                int commentCount = jsonObject.optInt("count", 0);
                if (adapter != null) {
                    MyFavoriteBean newsItem = null;
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        MyFavoriteBean cur = adapter.getItem(i);
                        if (cur != null && id.equals(cur.getDocId())) {
                            cur.setCommentCounts(commentCount);
                            newsItem = cur;
                            break;
                        }
                    }
                    if (newsItem != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };

        // Which endpoint is asked depends on whether FeedConfigManager enables this source; both
        // report to the same callback.
        if (FeedConfigManager.getInstance().isCommentSourceEnabled(source)){
            CommentCountApi.fetchCommentCount(id,source, callback);
        } else {
            CommentApi.loadCommentsForDoc(
                id,
                source,
                callback);
        }
    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void showFavorites(List<MyFavoriteBean> list, boolean needShowLoad, boolean isFirstReq) {
        // Only the first page replaces the loading layout; later pages arrive while the list is
        // already shown.
        if (isFirstReq) {
            setLoading(false);
        }
        // An empty page turns off load-more whatever the presenter passed. On the first page it
        // shows the empty view; a later empty page leaves the current views as they are.
        if (ListUtils.isEmpty(list)) {
            if (isFirstReq) {
                ViewUtils.setVisible(recyclerView, false);
                ViewUtils.setVisible(noFavView, true);
                ViewUtils.setVisible(networkErrorView, false);
            }
            needShowLoad = false;
        } else {
            ViewUtils.setVisible(recyclerView, true);
            ViewUtils.setVisible(noFavView, false);
            ViewUtils.setVisible(networkErrorView, false);
            adapter.addItems(list);
        }
        // Tells the edit host whether there is anything to select, meaning here that the adapter
        // holds at least one item.
        if (editListener != null && isFragmentVisible()) {
            editListener.onSelectAllChanged(adapter.getItemCount() > 0);
        }
        adapter.notifyDataSetChanged();
        recyclerView.resetLoadingState();

        recyclerView.setHasMoreData(needShowLoad);
    }

    @Override
    public void showLoadError(boolean isFirstReq, int errorType) {
        // Only a failed first page swaps to the error view; a failed later page keeps the loaded
        // items on screen.
        if (isFirstReq) {
            setLoading(false);
            ViewUtils.setVisible(recyclerView, false);
            ViewUtils.setVisible(noFavView, false);
            ViewUtils.setVisible(networkErrorView, true);
        }

        // Error type 1 is the presenter's no-connection case and 2 its failed request; toasts
        // appear only while the fragment is visible.
        if (isFragmentVisible()) {
            switch (errorType) {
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
    protected void onBeforeClear() {
        // Hands the checked items to the presenter's selected-item delete; the adapter changes
        // only when the presenter answers through setFavorites.
        if (presenter == null) return;
        presenter.deleteSelected(adapter.getCheckedItems());
    }

    @Override
    protected void onBeforeDelete() {
        // Hands every item currently in the adapter to the presenter's delete-all; the list is
        // emptied by setFavorites(true, ...) on success.
        if (presenter == null) return;
        presenter.deleteAll(adapter.getItems());
    }

    @Override
    public void setFavorites(boolean isCleared, List<MyFavoriteBean> list) {
        if (adapter == null) {
            return;
        }

        // isCleared drops all list content without looking at list. Otherwise only the given items
        // are removed, and an empty or null list changes nothing and shows no toast.
        if (isCleared) {
            adapter.clearItems();
            adapter.notifyDataSetChanged();

            updateEmptyState();

            showClearSuccess();
        } else {
            if (!ListUtils.isEmpty(list)) {
                adapter.removeItems(list);
                adapter.notifyDataSetChanged();

                updateEmptyState();
                showDeleteSuccess();
            }
        }
    }

    /**
     * True whenever the adapter holds any item, whatever the check states; updateEmptyState uses
     * it as its "has items" test.
     */
    @Override
    public boolean isAllSelected() {
        return adapter != null && adapter.getItemCount() > 0;
    }

    private void updateEmptyState() {
        // The empty view appears only when the adapter is empty and the presenter reports no
        // further page. After the last loaded items are deleted while hasMore() is still true, the
        // list stays shown instead; the error view is hidden either way.
        boolean show = !isAllSelected() && !presenter.hasMore();
        ViewUtils.setVisibilityIfChanged(noFavView, show ? View.VISIBLE : View.GONE);
        ViewUtils.setVisibilityIfChanged(recyclerView, show ? View.GONE : View.VISIBLE);
        ViewUtils.setVisible(networkErrorView, false);
    }

    /**
     * Both titles format the current selectedCount into their string resource.
     */
    @Override
    public String getEditTitle() {
        return ResourceUtils.getFormattedString(R.string.hotnews_num_favorite_will_be_delete, selectedCount);
    }

    @Override
    public String getTitleText() {
        return ResourceUtils.getFormattedString(R.string.hotnews_all_favorite_will_be_clear, selectedCount);
    }

    @Override
    public void showOperationError(int opType) {
        // Codes come from MyFavoritePresenter: 1 and 2 are delete-all failures (failed request, no
        // network), 3 and 4 the selected-item ones, and any other code shows nothing.
        switch (opType) {
            case 1:
                ToastUtils.show(R.string.hotnews_all_clear_fail);
                break;
            case 2:
                ToastUtils.show(R.string.hotnews_all_clear_fail_due_to_network);
                break;
            case 3:
                ToastUtils.show(R.string.hotnews_delete_fail);
                break;
            case 4:
                ToastUtils.show(R.string.hotnews_delete_fail_due_to_network);
                break;
            default:
                break;
        }
    }

    private void setLoading(boolean isShow) {
        if (isShow) {
            // The animation asset is requested on every show. When it arrives the icon loops
            // endlessly (repeat count -1) over its full range, and playback starts only if the
            // icon is visible and not already running.
            LottieCompositionFactory.fromAsset(GlobalContext.get(), "hot_news_refresh.json")
                    .addListener(new LottieListener<LottieComposition>() {
                        @Override
                        public void onResult(LottieComposition composition) {
                            loadingIcon.setComposition(composition);
                            loadingIcon.setMinAndMaxProgress(0f, 1f);
                            loadingIcon.setRepeatCount(-1);
                            if (!loadingIcon.isAnimating() && loadingIcon.getVisibility() == View.VISIBLE) {
                                loadingIcon.playAnimation();
                            }
                        }
                    });
            // Loading hides every content view, so whoever ends loading must set the content views
            // again, as showFavorites and showLoadError do.
            ViewUtils.setVisibilityIfChanged(loadingLayout, View.VISIBLE);
            ViewUtils.setVisibilityIfChanged(noFavView, View.GONE);
            ViewUtils.setVisibilityIfChanged(recyclerView, View.GONE);
            ViewUtils.setVisibilityIfChanged(networkErrorView, View.GONE);
        } else {
            // loadingIcon is set only in initContentViews, so hiding before then does nothing.
            if(loadingIcon == null) {
                return;
            }
            if (loadingIcon.isAnimating()) {
                loadingIcon.cancelAnimation();
            }
            ViewUtils.setVisibilityIfChanged(loadingLayout, View.GONE);
        }
    }

    @Override
    public void selectAll() {
        // reset must come first: it rewinds the offset to the first page and cancels a running
        // request. Without it, loadFavorites below would be dropped as a query in progress or
        // would continue from the old offset.
        presenter.reset();

        adapter.clearItems();
        adapter.notifyDataSetChanged();

        setLoading(true);

        presenter.loadFavorites();
    }

    /**
     * Delegates to FavoriteViewUtil, whose shown implementation returns null, so the presenter's
     * query param gets a null search word.
     */
    @Override
    public String getSearchWord() {
        return FavoriteViewUtil.getSearchWord(this);
    }
}
