/*
 * Sends like and unlike actions for a comment and mirrors them in the local store depending on
 * connectivity and login state. When connected it fires the network request, and it also records
 * the change locally only for users who are not logged in; when offline it records the change
 * locally only. Local writes go to a shared serial executor, which queues them again on
 * CommentLikeManager's own executor, so they finish some time after like or unlike returns.
 */
package vivo.comment.commentlike;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.account.AccountManager;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.EasyNet;
import vivo.comment.network.CommentUrls;

public class CommentLikeRequester {

    public void like(CommentLikeBean bean) {
        if (NetworkUtils.isNetworkConnected()) {
            requestLike(bean);

            if (!AccountManager.isLoggedIn()) {
                saveLocally(bean);
            }
        } else {
            saveLocally(bean);
        }
    }

    public void unlike(CommentLikeBean bean) {
        if (NetworkUtils.isNetworkConnected()) {
            requestUnlike(bean);

            if (!AccountManager.isLoggedIn()) {
                removeLocally(bean);
            }
        } else {
            removeLocally(bean);
        }
    }


    private void requestLike(CommentLikeBean bean) {
        // When HostApp.isNews() holds and the user is not logged in, no request is sent; like
        // still saves the record locally in that case because the same login check holds there.
        if (HostApp.isNews() && !AccountManager.isLoggedIn()) return;
        CommentLikeInput input = buildInput(bean);
        // The endpoint depends on HostApp.isKaixinkan(): CommentUrls.liked when it holds, likedV2
        // otherwise.
        EasyNet.startRequest(HostApp.isKaixinkan() ? CommentUrls.liked : CommentUrls.likedV2, input, null);
    }

    private void requestUnlike(CommentLikeBean bean) {
        if (HostApp.isNews() && !AccountManager.isLoggedIn()) return;
        CommentLikeInput input = buildInput(bean);
        // Picks disliked or dislikedV2 on the same HostApp.isKaixinkan() check as requestLike.
        EasyNet.startRequest(HostApp.isKaixinkan() ? CommentUrls.disliked : CommentUrls.dislikedV2, input, null);
    }

    private void saveLocally(CommentLikeBean bean) {
        ThreadPools.getSerialExecutor().execute(() -> CommentLikeManager.getInstance().submitItem(bean));
    }

    private void removeLocally(CommentLikeBean bean) {
        ThreadPools.getSerialExecutor().execute(() -> CommentLikeManager.getInstance().deleteByCommentId(bean));
    }

    @NonNull
    private CommentLikeInput buildInput(CommentLikeBean bean) {
        // Copies the nine request fields from the bean; source is set afterwards because the
        // constructor does not take it.
        CommentLikeInput input = new CommentLikeInput(
                bean.getVideoId(),
                bean.getVideoType(),
                bean.getCommentId(),
                bean.getReplyId(),
                bean.getType(),
                bean.getResourceType(),
                bean.getDramaId(),
                bean.getToOpenid(),
                bean.getContent()
        );
        input.setSource(bean.getSource());
        return input;
    }
}
