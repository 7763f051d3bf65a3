/*
 * Loads the user's own comments one page at a time and hands each page or error to the view from
 * getProxy(). State shared across calls: offset is a paging cursor that starts at Long.MAX_VALUE
 * and then holds the comment time of the last item shown, hasNext says whether another page
 * exists, loading blocks overlapping queries, and requestId lets cancel() abort the one in flight.
 * The delete methods pass to CommentPresenterUtils, whose methods do nothing, so subclasses
 * override them.
 */
package com.vivo.news.mine.mymarks.comment.presenter;

import android.support.annotation.Keep;

import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.news.base.net.RequestUrlConfig;
import com.vivo.news.base.ui.proxy.ProxyTarget;
import com.vivo.news.base.ui.proxy.WeakProxy;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.mine.mymarks.base.bean.MyCommentBean;
import com.vivo.news.mine.mymarks.base.bean.MyCommentResp;
import com.vivo.news.mine.mymarks.comment.contract.CommentContract;
import com.vivo.news.mine.mymarks.comment.contract.CommentPresenterUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : 提供加载评论数据能力
 */
public abstract class BaseCommentPresenter extends WeakProxy<CommentContract.CommentView>
        implements CommentContract.Presenter {

    protected int requestId;
    protected long offset;
    protected boolean hasNext;
    protected boolean loading;

    public BaseCommentPresenter(ProxyTarget proxy) {
        super(proxy);
        offset = Long.MAX_VALUE;
        hasNext = true;
        loading = false;
        requestId = -1;
    }

    @Override
    public void loadComments() {
        // A call made while a query is pending is dropped, not queued.
        if (loading) {
            HotNewsLog.logWarn("BaseCommentPresenter", "is in query process, so ignore...");
            return;
        }
        loading = true;
        // loading is cleared before returning so a later call can retry; errorType is 1 here and 2
        // for a failed request.
        if (!NetworkUtilities.isConnected(GlobalContext.get())) {
            loading = false;
            HotNewsLog.logWarn("BaseCommentPresenter", "can not connect to network...");
            getProxy().showLoadError(isFirstRequest(), 1, -1);
            return;
        }

        QueryCommentParam param = new QueryCommentParam();
        param.appCode = "2";
        // One more than the 20 items shown per page: getting 21 back proves another page exists,
        // and the surplus item is removed in onSuccess.
        param.limit = 21;
        param.offset = offset;
        param.searchWord = getProxy().getSearchWord();

        RequestUrlConfig config = new RequestUrlConfig("https://api.newsapp.example/article/searchMyComments.do");
        UrlConfig urlConfig = config.setSign().buildOrDowngradeToHttp();
        urlConfig.usePost();
        requestId = EasyNet.startRequest(getProxy().getHostActivity(), urlConfig, param, new INetCallback<MyCommentResp>() {
            @Override
            public void onSuccess(NetResponse<MyCommentResp> response) {
                loading = false;
                MyCommentResp data = response.getData();
                List<MyCommentBean> comments = new ArrayList<>();
                if (data != null) {
                    comments = data.getItems();
                }
                int size = ListUtils.size(comments);
                //e.g. size = 21, has next
                hasNext = (size >= 21);
                // Example: 21 items give hasNext true, size 20 and removal of index 20; 15 items
                // give hasNext false and nothing is removed.
                if (hasNext) {     //get rid of the extra item
                    comments.remove(--size);
                }
                // Read before the offset moves below, otherwise a first page would already count
                // as a later one.
                boolean isFirstReq = isFirstRequest();
                //update the offset only when there is data returned from network
                if (size > 0) {
                    MyCommentBean lastItem = ListUtils.getItem(comments, size - 1);
                    // A null last item keeps the old cursor, so the next request sends the same
                    // offset again.
                    offset = lastItem != null ? lastItem.getCommentTime() : offset;
                }
                HotNewsLog.logInfo("BaseCommentPresenter", "get comments successfully, "
                        + "isFirstReq = " + isFirstReq + ", hasNextPage = " + hasNext);
                getProxy().showComments(comments, hasNext, isFirstReq);
            }

            @Override
            public void onFailure(NetException e) {
                loading = false;
                HotNewsLog.logWarn("BaseCommentPresenter", "get comments failed");
                int errorCode = (e != null ? e.getErrorCode() : -1);
                getProxy().showLoadError(isFirstRequest(), 2, errorCode);
            }
        });
    }

    @Override
    public boolean hasNextPage() {
        return hasNext;
    }

    /**
     * True until a page with a non-null last item has set the offset, and again after cancel().
     */
    protected boolean isFirstRequest() {
        return offset == Long.MAX_VALUE;
    }

    @Override
    public void cancel() {
        offset = Long.MAX_VALUE;
        hasNext = true;
        // With no host activity nothing is cancelled and loading stays set until the running
        // request's callback clears it.
        if (loading && getProxy().getHostActivity() != null) {
            if (requestId != -1) {
                EasyNet.cancelRequest(getProxy().getHostActivity(), requestId);
            }
            loading = false;
        }
    }

    @Override
    public void deleteComments(List<MyCommentBean> comments) {
        CommentPresenterUtils.deleteSelected(this, comments);
    }

    @Override
    public void deleteAllComments() {
        CommentPresenterUtils.deleteAll(this);
    }

    @Keep
    public static class QueryCommentParam {
        public String appCode;
        public long offset;
        public int limit;
        public String searchWord;
    }
}
