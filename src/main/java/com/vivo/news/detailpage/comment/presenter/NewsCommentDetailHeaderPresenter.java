/*
 * Fetches the header shown above a comment's detail page. A signed POST carries the news id and
 * comment id, and the parsed response goes to the HeaderListener. Only successful responses reach
 * the listener, and nothing is delivered when no listener is set.
 */
package com.vivo.news.detailpage.comment.presenter;

import android.support.annotation.Keep;

import com.vivo.news.base.net.RequestUrlConfig;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;

/**
 * 加载评论详情页评论头部信息
 */

public class NewsCommentDetailHeaderPresenter {
    private HeaderListener listener;

    public void setListener(HeaderListener listener) {
        this.listener = listener;
    }

    public void loadHeaderInfo(String newsId, String commentId) {
        RequestUrlConfig config = new RequestUrlConfig("https://browserarticle.example/article/commentDetailExtraInfo.do");
        // The builder calls are chained and the result is reassigned, because the value they
        // return is the configuration that gets sent.
        config = config.usePost().setSign().buildOrDowngradeToHttp();
        // The news id travels in the request's docId field.
        EasyNet.startRequest(config, new RequestHeaderParams(newsId, commentId), new INetCallback<ResponseHeaderField>() {
            @Override
            public void onSuccess(final NetResponse<ResponseHeaderField> netResponse) {
                if (listener != null) {
                    // Passes the parsed data straight through without checking it.
                    listener.onHeaderLoaded(netResponse.getData());
                }
            }

            @Override
            public void onFailure(final NetException e) {

            }
        });
    }

    @Keep
    public class ResponseHeaderField {
        public String avatar; //用户头像
        public String location; //位置
        public String nickname; //用户昵称
        public long commentTime; //评论时间
        public boolean isApprove;//点赞/踩
        public String content; //评论内容
        public int approvalCounts;//点赞数
        public String userId;//用户id
    }


    @Keep
    class RequestHeaderParams {
        String docId;
        String commentId;

        public RequestHeaderParams(String docId, String commentId) {
            this.docId = docId;
            this.commentId = commentId;
        }
    }

    public interface HeaderListener {
        void onHeaderLoaded(ResponseHeaderField headerInfo);
    }
}
