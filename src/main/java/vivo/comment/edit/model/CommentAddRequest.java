/*
 * Posts a new comment or reply and turns the server reply into a CommentAddOutput for the caller's
 * ItemCallback. The endpoint depends on input.replyType and on HostApp.isKaixinkan. A successful
 * payload gets a missing avatar and nickname filled from the signed-in account. One failure case
 * for reply types 2 and 3 is answered with a locally built output instead of an error.
 */
package vivo.comment.edit.model;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;

import java.util.UUID;

import vivo.comment.network.CommentUrls;
import vivo.comment.network.input.CommentAddInput;

public class CommentAddRequest extends DataSource<CommentAddOutput, CommentAddInput> {


    @Override
    public void loadItem(@NonNull ItemCallback<CommentAddOutput> callback, CommentAddInput input) {
        // replyType 1 uses the comment endpoints and any other value the reply endpoints; the
        // Kaixinkan host swaps in the non-V2 pair.
        UrlConfig url = (input.replyType == 1) ? CommentUrls.addCommentV2 : CommentUrls.addReplyV2;
        EasyNet.startRequest(HostApp.isKaixinkan() ? ((input.replyType == 1) ? CommentUrls.addComment : CommentUrls.addReply) : url, input, new INetCallback<CommentAddOutput>() {
            @Override
            public void onSuccess(NetResponse<CommentAddOutput> response) {
                CommentAddOutput item = response.getData();
                if (null == item) {
                    // An empty payload is reported as NetException 10000 rather than passed on as
                    // a null item.
                    callback.onError(new NetException(10000));
                    return;
                } else {
                    if (TextUtils.isEmpty(item.getAvatar())) {
                        item.setAvatar(AccountManager.getAccountInfo().getAvatar());
                    }

                    if (TextUtils.isEmpty(item.getNickName())) {
                        item.setNickName(AccountManager.getAccountInfo().getNickname());
                    }

                    // The output's type is copied from the request, not taken from the server.
                    item.setReplyType(input.getReplyType());
                    callback.onItem(item);
                    return;
                }
            }

            @Override
            public void onFailure(NetException exception) {
                // Only error code 11002 on a type 2 or 3 request is turned into success; every
                // other failure reaches onError.
                if ((input.replyType != 2 && input.replyType != 3) || exception.getErrorCode() != 11002) {
                    callback.onError(exception);
                } else {
                    CommentAddOutput itemx = CommentAddRequest.this.createLocalOutput(input);
                    callback.onItem(itemx);
                }
            }
        });
    }

    private CommentAddOutput createLocalOutput(CommentAddInput input) {
        CommentAddOutput item = new CommentAddOutput();
        // Negated so the id text carries a minus sign, e.g. millis 1000 gives -1000, followed by a
        // random UUID between fixed markers.
        long timeStamp = -System.currentTimeMillis();
        item.setCommentId(String.valueOf("[VIVO_VIDEO_CLIENT_PK]" + timeStamp + UUID.randomUUID() + "[PK_END]"));
        item.setAvatar(AccountManager.getAccountInfo().getAvatar());
        item.setNickName(AccountManager.getAccountInfo().getNickname());
        item.setReplyType(input.getReplyType());
        return item;
    }
}
