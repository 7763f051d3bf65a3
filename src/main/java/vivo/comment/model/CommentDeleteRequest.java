/*
 * Deletes a comment or a reply on the server, choosing the endpoint from the type fixed at
 * construction and forwarding the outcome to an ItemCallback.
 */
package vivo.comment.model;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;

import vivo.comment.network.CommentUrls;
import vivo.comment.network.input.CommentDeleteInput;
import vivo.comment.network.output.CommentDeleteOutput;

public class CommentDeleteRequest extends DataSource<Object, CommentDeleteInput> {

    /**
     * 1 selects the comment endpoints and any other value the reply endpoints; it is fixed for the
     * instance's life.
     */
    private int replyType;

    public CommentDeleteRequest(int type) {
        this.replyType = type;
    }

    @Override
    public void loadItem(@NonNull final ItemCallback<Object> callback, CommentDeleteInput input) {
        UrlConfig url = (replyType == 1) ?
                CommentUrls.deleteCommentV2 : CommentUrls.deleteReplyV2;
        // On the Kaixinkan host the non-V2 endpoints are used instead of the V2 url chosen above.
        EasyNet.startRequest(HostApp.isKaixinkan() ?
                        ((replyType == 1) ?
                                CommentUrls.deleteComment
                                : CommentUrls.deleteReply)
                        : url,
                input,
                new INetCallback<CommentDeleteOutput>() {

                    @Override
                    public void onSuccess(NetResponse<CommentDeleteOutput> response) {
                        // Passes the whole NetResponse, not its data, and without a null check,
                        // since the callback takes any Object.
                        callback.onItem(response);
                    }

                    @Override
                    public void onFailure(NetException exception) {
                        callback.onError(exception);
                    }
                });
    }
}
