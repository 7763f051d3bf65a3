/*
 * Adds real deletion to the comment presenter: deleteComments() sends the selected comments and
 * deleteAllComments() asks for a full clear, both to the same batch-delete endpoint. Each checks
 * the network first and reports failure through showMessage with a numeric type; on success the
 * view's onItemsDeleted gets either the deleted list or the all-deleted flag. Paging and loading
 * come unchanged from BaseCommentPresenter.
 */
package com.vivo.news.mine.mymarks.comment.presenter;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ListUtils;
import com.vivo.content.common.baseutils.NetworkUtilities;
import com.vivo.news.base.net.RequestUrlConfig;
import com.vivo.news.base.ui.proxy.ProxyTarget;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.mine.mymarks.base.bean.MyCommentBean;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;

import java.util.List;

public class MyCommentPresenter extends BaseCommentPresenter {

    public MyCommentPresenter(ProxyTarget proxy) {
        super(proxy);
    }

    @Override
    public void deleteComments(final List<MyCommentBean> comments) {
        // Type 4 is used for no network here, type 3 for an empty selection or a failed request.
        if (!NetworkUtilities.isConnected(GlobalContext.get())) {
            getProxy().showMessage(4);
            return;
        }
        int size = ListUtils.size(comments);
        if (size <= 0) {
            getProxy().showMessage(3);
            return;
        }
        DeleteCommentParam param = new DeleteCommentParam();
        param.clearAll = 0;
        // One slot per input item, created even for a null bean, which then goes out with default
        // values (0 and null).
        DeleteCommentParam.CommentInfo[] infos = new DeleteCommentParam.CommentInfo[size];
        for (int i = 0; i < size; i++) {
            infos[i] = new DeleteCommentParam.CommentInfo();
            MyCommentBean bean = ListUtils.getItem(comments, i);
            if (bean != null) {
                infos[i].commentId = bean.getCommentId();
                // A bean without an article sends a null docId.
                infos[i].docId = bean.getArticle() != null ? bean.getArticle().getDocId() : null;
                infos[i].replyId = bean.getReplyId();
                infos[i].relatedReplyId = bean.getRelatedReplyId();
                infos[i].serverType = bean.getServerType();
            }
        }
        try {
            // The server receives the whole array as one JSON string in the comments field rather
            // than as separate parameters.
            param.comments = new Gson().toJson(infos);
        } catch (Exception e) {
            HotNewsLog.logWarnWithThrowable("MyCommentPresenter", "convert comments error!", e);
        }

        RequestUrlConfig config = new RequestUrlConfig("https://api.newsapp.example/article/batchDeleteComments.do");
        UrlConfig urlConfig = config.setSign().buildOrDowngradeToHttp();
        urlConfig.usePost();
        // This overload takes no activity and its returned id is not kept, so cancel() does not
        // stop a delete.
        EasyNet.startRequest(urlConfig, param, new INetCallback<Object>() {
            @Override
            public void onSuccess(NetResponse<Object> response) {
                // The same list that was sent is passed back, with false marking a partial delete.
                getProxy().onItemsDeleted(false, comments);
            }

            @Override
            public void onFailure(NetException e) {
                getProxy().showMessage(3);
                HotNewsLog.logWarn("MyCommentPresenter", "delete selected items fail");
            }
        });
    }

    @Override
    public void deleteAllComments() {
        if (!NetworkUtilities.isConnected(GlobalContext.get())) {
            getProxy().showMessage(2);
            return;
        }
        DeleteCommentParam param = new DeleteCommentParam();
        // With clearAll set to 1, no comment list is sent.
        param.clearAll = 1;

        RequestUrlConfig config = new RequestUrlConfig("https://api.newsapp.example/article/batchDeleteComments.do");
        UrlConfig urlConfig = config.setSign().buildOrDowngradeToHttp();
        urlConfig.usePost();
        EasyNet.startRequest(urlConfig, param, new INetCallback<Object>() {
            @Override
            public void onSuccess(NetResponse<Object> response) {
                // After a full clear there is nothing left to page through, so hasNextPage()
                // reports false until cancel() or the next load changes it.
                hasNext = false;
                getProxy().onItemsDeleted(true, null);
            }

            @Override
            public void onFailure(NetException e) {
                getProxy().showMessage(1);
                HotNewsLog.logWarn("MyCommentPresenter", "delete all items fail");
            }
        });
    }

    @Keep
    public static class DeleteCommentParam {
        public int clearAll;
        public String comments;

        @Keep
        public static class CommentInfo {
            public long commentId;
            public String docId;
            public long replyId;
            public long relatedReplyId;
            public String serverType;
        }
    }
}
