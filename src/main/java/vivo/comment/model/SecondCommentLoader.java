/*
 * Loads one page of replies to a comment and hands it to the caller through the DataSource item
 * callback. loadItem picks the reply-list endpoint by host type and sends the query input as the
 * request. Its network callback first rewrites the reply list in the response, then advances the
 * paging state kept on that same input object, so the caller must reuse the input for the next
 * page. Failures and a missing response body both go to callback.onError.
 */
package vivo.comment.model;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;

import java.util.List;

import vivo.comment.helper.CommentTextUtils;
import vivo.comment.network.CommentUrls;
import vivo.comment.network.input.CommentQueryInput;
import vivo.comment.network.output.SecondCommentQueryOutput;
import vivo.comment.popupview.presenter.CommentPopupCache;

@SuppressWarnings("unchecked")
public class SecondCommentLoader extends DataSource<SecondCommentQueryOutput, CommentQueryInput> {

    @Override
    public void loadItem(@NonNull final ItemCallback<SecondCommentQueryOutput> callback, final CommentQueryInput commentInput) {
        UrlConfig urlConfig = null;
        // Legacy hosts use the older /api reply list; all other hosts use the V2 path.
        if (HostApp.isLegacyApiHost()) {
            urlConfig = CommentUrls.listReply;
        } else {
            urlConfig = CommentUrls.listReplyV2;
        }

        EasyNet.startRequest(urlConfig, commentInput, new INetCallback<SecondCommentQueryOutput>() {
            @Override
            public void onPreSuccessInBackground(NetResponse<SecondCommentQueryOutput> response) {
                // Without a body there is nothing to prepare, so an error is reported and
                // processing stops here.
                if (response.getData() == null) {
                    callback.onError(new NetException(10000));
                    return;
                }
                // News hosts pass null, so nothing is filtered; elsewhere the input's filter list
                // is applied while the replies for this video are prepared.
                List<Comment> filterComments = HostApp.isNews() ? null : commentInput.getFilterComments();
                List<Comment> replys = CommentTextUtils.prepareComments(response.getData().getReplyList(),
                        commentInput.getVideoId(), filterComments);
                // Each reply is linked back to the comment it answers, but only when a parent was
                // supplied and the prepared list has entries.
                if (commentInput.getSuperComment() != null && !EmptyUtils.isCollectionEmpty(replys)) {
                    for (Comment replyItem : replys) {
                        replyItem.setSuperComment(commentInput.getSuperComment());
                    }
                }
                response.getData().setReplyList(replys);
            }

            @Override
            public void onSuccess(NetResponse<SecondCommentQueryOutput> response) {
                SecondCommentQueryOutput data = response.getData();
                if (data == null) {
                    callback.onError(new NetException(10000));
                    return;
                }
                // Paging state advances only when a reply list came back. For example, pageNumber
                // 0 becomes 1, the new cursor is stored, the cache records 1 under the comment ID,
                // and hasMore follows the response. A null list leaves the input unchanged.
                if (response.getData().getReplyList() != null) {
                    commentInput.setPcursor(response.getData().getPcursor());
                    commentInput.setPageNumber(commentInput.getPageNumber() + 1);
                    CommentPopupCache.getInstance().putTotalCount(commentInput.getCommentId(), commentInput.getPageNumber());
                    commentInput.setHasMore(data.isHasMore());
                }
                callback.onItem(response.getData());
            }

            @Override
            public void onFailure(NetException e) {
                callback.onError(e);
            }
        });
    }
}
