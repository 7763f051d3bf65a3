/*
 * Shows the logged-in user's own comments in a paged list, switching among loading, empty,
 * network-error and not-logged-in layouts. MyCommentPresenter loads pages and deletes comments,
 * then reports back through showComments, showLoadError, onItemsDeleted and showMessage. The
 * adapter's check listener keeps the base class's selectedCount in step and passes it to
 * editListener, which the edit titles also read. Login state comes from accountListener and from a
 * recheck in onResume, which both drive setLoginState. onCommentNumChanged refreshes an article's
 * comment count, fetched either over HTTP or through CommentApi, in every listed item for that
 * article.
 */
package com.vivo.news.mine.mymarks.comment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.vivo.browser.comment.CommentApi;
import com.vivo.browser.comment.component.ReplyCallback;
import com.vivo.browser.common.BrowserConstant;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.utils.network.NetworkRequestHelper;
import com.vivo.content.base.network.multiact.HttpClient;
import com.vivo.content.base.network.callback.JsonBodyCallback;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.JsonUtils;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.content.common.baseutils.ResourceUtils;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.baseutils.ToastUtils;
import com.vivo.news.base.ui.util.SuspendedDialogFactory;
import com.vivo.news.base.ui.util.ViewUtils;
import com.vivo.news.base.ui.uikit.LoadMoreRecyclerView;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.base.utils.TypefaceUtils;
import com.vivo.news.mine.R;
import com.vivo.news.mine.mymarks.base.BaseMarksFragment;
import com.vivo.news.mine.mymarks.base.bean.MyCommentBean;
import com.vivo.news.mine.mymarks.comment.contract.CommentContract;
import com.vivo.news.mine.mymarks.comment.contract.CommentViewUtils;
import com.vivo.news.mine.mymarks.comment.presenter.MyCommentPresenter;
import com.vivo.news.mine.mymarks.contract.MarksEditListener;
import com.vivo.support.browser.utils.CommonHttpParams;
import com.vivo.video.baselibrary.account.AccountInfo;
import com.vivo.video.baselibrary.account.AccountListeners;
import com.vivo.video.baselibrary.account.AccountManager;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the view side of CommentContract. selectedCount, editListener and recyclerView come
 * from BaseMarksFragment.
 */
public class CommentFragment extends BaseMarksFragment implements CommentContract.CommentView {

    private CommentAdapter commentAdapter;

    /**
     * Assigned in initContentViews, so the null checks in onBeforeClear and onBeforeDelete cover
     * calls made before views exist.
     */
    private CommentContract.Presenter presenter = null;

    private LottieAnimationView loadingIcon;
    private ViewGroup contentContainer;
    private ViewGroup noLoginLayout;
    private TextView loginButton;
    private View noCommentLayout;
    private View networkErrorLayout;
    private View networkErrorButton;
    private View loadingLayout;

    /**
     * Added in onViewCreated and removed in onDestroyView. Only login success and cancel do
     * anything.
     */
    AccountManager.AccountListener accountListener = new AccountManager.AccountListener() {
        @Override
        public void onLoginSuccess() {
            HotNewsLog.logInfo("CommentFragment", "onAccountLogin");
            // On login, the host activity is asked to show loading before the content container
            // replaces the login prompt.
            notifyAccountChanged();
            setLoginState(true);
        }

        @Override
        public void onLogout() {

        }

        @Override
        public void onInfoChanged(AccountInfo accountInfo) {

        }

        @Override
        public void onLoginFailed() {

        }

        @Override
        public void onCancel() {
            // On cancel, the listener adds itself again through AccountListeners.
            AccountListeners.addListener(this);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_comment;
    }

    @Override
    protected int getRecyclerViewId() {
        return R.id.comment_recyclerView;
    }

    @Override
    protected void initContentViews() {
        super.initContentViews();

        commentAdapter = new CommentAdapter();
        commentAdapter.setFragment(this);
        presenter = new MyCommentPresenter(this);
        // Adds 1 to selectedCount when a bean becomes checked and subtracts 1 when it is
        // unchecked, then reports the new count. For example, checking three rows and unchecking
        // one reports 3 and then 2.
        commentAdapter.setOnItemCheckListener(new CommentAdapter.OnItemCheckListener() {
            @Override
            public void onItemChecked(View view, MyCommentBean bean) {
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

        contentContainer = (ViewGroup) findView(R.id.content);
        noLoginLayout = (ViewGroup) findView(R.id.no_login_ll);
        loginButton = (TextView) findView(R.id.login_btn);
        TypefaceUtils.applyPrimaryTypeface(loginButton);
        noCommentLayout = findView(R.id.no_comment_ll);
        networkErrorLayout = findView(R.id.network_error_ll);
        networkErrorButton = findView(R.id.network_error_btn);

        loadingLayout = findView(R.id.comment_loading_layout);
        loadingIcon = (LottieAnimationView) findView(R.id.comment_loading_icon);

        // Starts in the loading state, with every other layout hidden, until the first page result
        // or error arrives.
        showLoading(true);
        networkErrorButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Retry reloads only when connected. Otherwise it shows the no-network dialog and
                // leaves the error layout in place.
                if (NetworkUtilities.isConnected(GlobalContext.get())) {
                    showLoading(true);
                    presenter.loadComments();
                } else {
                    SuspendedDialogFactory.create(getActivity()).show(getChildFragmentManager(), "NO_NETWORK_DIALOG");
                }
            }
        });

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts login with "comment" as the source. Success returns through
                // accountListener.
                AccountManager.register(getActivity(), "comment");
            }
        });

        // Every load-more call goes through loadComments, and the presenter decides which page
        // comes next.
        recyclerView.setOnLoadListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                presenter.loadComments();
            }
        });

        // When logged out, no page is requested here.
        if (AccountManager.isLoggedIn()) {
            presenter.loadComments();
        }
        recyclerView.setAdapter(commentAdapter);

    }

    @Override
    public FragmentActivity getHostActivity() {
        return getActivity();
    }

    @Override
    public void showComments(List<MyCommentBean> data, boolean hasMoreData, boolean isFirstPage) {

        if (isFirstPage) {
            showLoading(false);
        }

        if (ListUtils.isEmpty(data)) {
            if (isFirstPage) {
                ViewUtils.setVisible(recyclerView, false);
                ViewUtils.setVisible(noCommentLayout, true);
                ViewUtils.setVisible(networkErrorLayout, false);
            }
            // An empty page forces hasMoreData to false, so load-more stops even if the presenter
            // reported more.
            hasMoreData = false;
        } else {
            ViewUtils.setVisible(recyclerView, true);
            ViewUtils.setVisible(noCommentLayout, false);
            ViewUtils.setVisible(networkErrorLayout, false);
            commentAdapter.addItems(data);
        }
        // Select-all is enabled only while the adapter holds at least one item, and the listener
        // hears about it only while the fragment is visible.
        if (editListener != null && isFragmentVisible()) {
            editListener.onSelectAllChanged(commentAdapter.getItemCount() > 0);
        }
        commentAdapter.notifyDataSetChanged();

        // Clears the load-more spinner so that a later scroll can trigger the next request.
        recyclerView.resetLoadingState();
        recyclerView.setHasMoreData(hasMoreData);
    }

    @Override
    public void showLoadError(boolean isFirstPage, int type, int errorCode) {
        if (errorCode == 20002) {
            AccountManager.notifyAccountChanged();
            setLoginState(false);
        } else {
            if (isFirstPage) {
                showLoading(false);
                ViewUtils.setVisible(recyclerView, false);
                ViewUtils.setVisible(noCommentLayout, false);
                ViewUtils.setVisible(networkErrorLayout, true);
            }
            if (isFragmentVisible()) {
                switch (type) {
                    case 1:
                        ToastUtils.show(ResourceUtils.getString4(R.string.hotnews_load_fail_for_network));
                        break;
                    case 2:
                        ToastUtils.show(ResourceUtils.getString4(R.string.hotnews_load_fail));
                        break;
                }
            }
        }
        // Reset in both branches so that load-more can be tried again.
        recyclerView.resetLoadingState();
    }

    @Override
    protected void onBeforeClear() {
        if (presenter == null) {
            return;
        }
        List<MyCommentBean> deleteList = commentAdapter.getCheckedItems();

        presenter.deleteComments(deleteList);
    }

    @Override
    protected void onBeforeDelete() {
        if (presenter == null) {
            return;
        }
        presenter.deleteAllComments();
    }

    @Override
    public void onItemsDeleted(boolean isClearAll, List<MyCommentBean> itemsToDelete) {
        if (commentAdapter == null) {
            return;
        }
        if (isClearAll) {
            commentAdapter.clear();
            commentAdapter.notifyDataSetChanged();
            updateEmptyState();
            showClearSuccess();
        } else if (!ListUtils.isEmpty(itemsToDelete)) {
            commentAdapter.removeItems(itemsToDelete);
            commentAdapter.notifyDataSetChanged();
            updateEmptyState();
            showDeleteSuccess();
        }
    }

    @Override
    public boolean isAllSelected() {
        return commentAdapter != null && commentAdapter.getItemCount() > 0;
    }

    @Override
    protected void onEditModeChanged(boolean editMode) {
        if (commentAdapter != null) {
            commentAdapter.setSelectMode(editMode);
        }
    }

    private void updateEmptyState() {
        // The list stays shown while items remain or the presenter reports another page. Otherwise
        // the empty layout shows. For example, deleting all five loaded items with no next page
        // leaves the empty layout.
        boolean show = isAllSelected() || presenter.hasNextPage();
        ViewUtils.setVisibilityIfChanged(noCommentLayout, show ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibilityIfChanged(recyclerView, show ? View.VISIBLE : View.GONE);
        ViewUtils.setVisible(networkErrorLayout, false);
    }

    @Override
    public String getEditTitle() {
        // Formats selectedCount into the per-item delete title. getTitleText below uses the same
        // count for the clear-all title.
        return ResourceUtils.getFormattedString(R.string.hotnews_num_comment_will_be_delete, selectedCount);
    }

    @Override
    public String getTitleText() {
        return ResourceUtils.getFormattedString(R.string.hotnews_all_comment_will_be_clear, selectedCount);
    }

    @Override
    public void showMessage(int msgType) {
        switch (msgType) {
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
        }
    }

    private void showLoading(boolean isLoading) {
        // Loads the Lottie asset asynchronously and shows the loading layout at once. The
        // animation loops forever (repeat count -1) and starts in the callback only if the icon is
        // visible and not already running.
        if (isLoading) {
            LottieCompositionFactory.fromAsset(GlobalContext.get(), "hot_news_refresh.json").addListener(new LottieListener<LottieComposition>() {
                @Override
                public void onResult(LottieComposition composition) {
                    loadingIcon.setComposition(composition);
                    loadingIcon.setMinAndMaxProgress(0.0F, 1.0F);
                    loadingIcon.setRepeatCount(-1);
                    if (!loadingIcon.isAnimating() && loadingIcon.getVisibility() == View.VISIBLE) {
                        loadingIcon.playAnimation();
                    }
                }
            });
            ViewUtils.setVisibilityIfChanged(loadingLayout, View.VISIBLE);
            ViewUtils.setVisibilityIfChanged(noCommentLayout, View.GONE);
            ViewUtils.setVisibilityIfChanged(recyclerView, View.GONE);
            ViewUtils.setVisibilityIfChanged(networkErrorLayout, View.GONE);
        } else {
            // Guards against calls made before initContentViews has found the icon.
            if (loadingIcon == null) {
                return;
            }
            if (loadingIcon.isAnimating()) {
                loadingIcon.cancelAnimation();
            }
            // Hides only the loading layout. Callers decide which other layout appears.
            ViewUtils.setVisibilityIfChanged(loadingLayout, View.GONE);
        }
    }

    @Override
    public void selectAll() {
        // Cancels any request in flight and empties the adapter before loading again, so that
        // stale pages are not appended.
        presenter.cancel();
        commentAdapter.clear();
        commentAdapter.notifyDataSetChanged();
        showLoading(true);
        presenter.loadComments();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with the removal in onDestroyView so the listener never outlives the view.
        AccountManager.addListener(accountListener);
    }

    @Override
    public void onDestroyView() {
        AccountManager.removeListener(accountListener);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Catches a login that happened while the fragment was away. The prompt is still visible
        // even though the user is logged in, so the host shows loading before the layouts are
        // synced.
        boolean isLogin = AccountManager.isLoggedIn();
        HotNewsLog.logInfo("CommentFragment", "onResume, isLogin = " + isLogin);
        if (isLogin == ViewUtils.isVisible(noLoginLayout) && isLogin) {
            notifyAccountChanged();
            HotNewsLog.logInfo("CommentFragment", "onResume, login in background.");
        }
        setLoginState(isLogin);
    }

    private void setLoginState(boolean isLogin) {
        ViewUtils.setVisible(contentContainer, isLogin);
        ViewUtils.setVisible(noLoginLayout, !isLogin);
    }

    private void notifyAccountChanged() {
        FragmentActivity activity = getActivity();
        // Only a host that implements MarksEditListener is told.
        if (activity instanceof MarksEditListener) {
            ((MarksEditListener) activity).showLoading();
        }
    }

    @Override
    protected void onCommentNumChanged(Object obj) {
        // Expects a Bundle holding the doc id under "id" and an int under "source", which defaults
        // to 0. A missing or empty id stops here.
        if (!(obj instanceof Bundle)) {
            return;
        }
        final Bundle data = (Bundle) obj;
        final String docId = data.getString("id", "");
        if (TextUtils.isEmpty(docId)) {
            return;
        }
        int from = data.getInt("source", 0);
        final ReplyCallback callBack = new ReplyCallback() {
            @Override
            public void onReply(long code, String msg, Object arg) {
                HotNewsLog.logVerbose("CommentFragment", "getCommentCount code=" + code + ",message=" + msg);
                HotNewsLog.logInfo("CommentFragment", "get news comment count " + arg);
                // A reply with no "data" object leaves the stored count; no "count" in it gives 0.
                JSONObject resultJson = arg instanceof JSONObject ? ((JSONObject) arg).optJSONObject("data") : null;
                if (resultJson == null) {
                    return;
                }
                int commentCount = resultJson.optInt("count", 0);
                if (commentAdapter != null) {
                    MyCommentBean articleIndex = null;
                    // Keeps scanning after the first match, because several comments can belong to
                    // the same article. The adapter is refreshed once if anything matched.
                    for (int i = 0; i < commentAdapter.getItemCount(); i++) {
                        MyCommentBean item = commentAdapter.getItem(i);
                        if (item != null && item.getArticle() != null && docId.equals(item.getArticle().getDocId())) {
                            item.getArticle().setCommentCounts(commentCount);
                            articleIndex = item;
                        }
                    }
                    if (articleIndex != null) {
                        commentAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        // FeedConfigManager decides per source whether to query the count URL directly or go
        // through CommentApi. Either way the same callback runs.
        if (FeedConfigManager.getInstance().isCommentSourceEnabled(from)) {
            HashMap<String, String> getCommentMap = new HashMap<>();
            getCommentMap.putAll(NetworkRequestHelper.getHeaders());
            getCommentMap.putAll(CommonHttpParams.getDeviceIds(SkinDrawables.getContext()));
            getCommentMap.putAll(NetworkRequestHelper.getCommonParams());
            // docId and from are put last, so they override any same-named keys from the merged
            // headers and params.
            getCommentMap.put("docId", docId);
            getCommentMap.put("from", String.valueOf(from));
            requestCommentCount(NetworkRequestHelper.buildUrl(BrowserConstant.GET_COMMENT_COUNT_URL, getCommentMap), callBack);
        } else {
            CommentApi.loadCommentsForDoc(docId, from, callBack);
        }
    }

    /**
     * Converts the plain response into the ReplyCallback shape. retcode becomes code, and on 0 the
     * integer "data" is wrapped, so retcode 0 with data 12 gives {"code":0,"data":{"count":12}}. A
     * non-zero code carries no "data", so the callback returns without change. msg is always null.
     */
    private static void requestCommentCount(String url, final ReplyCallback callBack) {
        HttpClient.getInstance().get(url, new JsonBodyCallback() {
            @Override
            public void onResult(JSONObject jsonObject) {
                int code = JsonUtils.getIntValue("retcode", jsonObject);
                String msg = null;
                JSONObject data = new JSONObject();
                try {
                    data.put("code", code);
                    if (code == 0) {
                        String feedResultStr = "{\"count\":" + JsonUtils.getIntValue("data", jsonObject) + "}";
                        data.put("data", new JSONObject(feedResultStr));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                dispatchCommentCount(callBack, code, msg, data);
            }
        });
    }

    private static void dispatchCommentCount(ReplyCallback callback, long code, String message, Object arg) {
        // A null callback is ignored.
        if (callback != null) {
            callback.onReply(code, message, arg);
        }
    }

    @Override
    public String getSearchWord() {
        // Delegates to CommentViewUtils.
        return CommentViewUtils.getSearchWord(this);
    }
}
