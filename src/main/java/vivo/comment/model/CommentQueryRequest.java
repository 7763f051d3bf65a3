/*
 * Loads one page of comments for a video and hands a prepared CommentQueryOutput to an
 * ItemCallback. Both entry points send the same request to listCommentV2, or to listComment on the
 * Kaixinkan host. They share three steps: filterComments rewrites the list in the pre-success
 * hook, handleResponse advances the paging state kept on the input, and notifyFailure forwards
 * errors. Because the input object carries pcursor, page number and hasMore, reusing it for the
 * next call continues where the last page ended.
 */
package vivo.comment.model;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;

import java.util.List;

import vivo.comment.helper.CommentTextUtils;
import vivo.comment.network.CommentUrls;
import vivo.comment.network.input.CommentQueryInput;
import vivo.comment.network.output.CommentQueryOutput;

public class CommentQueryRequest extends DataSource<CommentQueryOutput, CommentQueryInput> {

    @Override
    public void loadItem(@NonNull final ItemCallback<CommentQueryOutput> callback, final CommentQueryInput input) {
        UrlConfig url = CommentUrls.listCommentV2;
        EasyNet.startRequest(HostApp.isKaixinkan() ? CommentUrls.listComment : url,
                input, new INetCallback<CommentQueryOutput>() {
                    // Replaces the response's comments in place, so any later reader of this
                    // response sees the prepared list.
                    @Override
                    public void onPreSuccessInBackground(NetResponse<CommentQueryOutput> response) {
                        filterComments(callback, input, response);
                    }

                    @Override
                    public void onSuccess(NetResponse<CommentQueryOutput> response) {
                        handleResponse(callback, input, response);

                    }

                    @Override
                    public void onFailure(NetException exception) {

                        notifyFailure(callback, exception);
                    }
                });
    }

    @Override
    public int loadItemWithActivity(FragmentActivity activity, int requestCode, @NonNull final ItemCallback<CommentQueryOutput> callback, final CommentQueryInput input) {
        UrlConfig url = CommentUrls.listCommentV2;
        return EasyNet.startRequest(activity, HostApp.isKaixinkan() ? CommentUrls.listComment : url,
                input, new INetCallback<CommentQueryOutput>() {
                    @Override
                    public void onPreSuccessInBackground(NetResponse<CommentQueryOutput> response) {
                        filterComments(callback, input, response);
                    }

                    @Override
                    public void onSuccess(NetResponse<CommentQueryOutput> response) {
                        handleResponse(callback, input, response);

                    }

                    @Override
                    public void onFailure(NetException exception) {

                        notifyFailure(callback, exception);
                    }
                });
    }

    private void notifyFailure(ItemCallback<CommentQueryOutput> callback, NetException exception) {
        callback.onError(exception);
    }

    /**
     * With page 3 and five comments returned, the input moves to page 4 with the new pcursor and
     * hasMore. An empty or null list leaves all three as they were, yet onItem still fires.
     */
    private void handleResponse(ItemCallback<CommentQueryOutput> callback, CommentQueryInput input, NetResponse<CommentQueryOutput> response) {
        CommentQueryOutput commentQueryOutput = response.getData();
        if (null == commentQueryOutput) {
            // Null data becomes NetException 10000, and onItem is skipped.
            callback.onError(new NetException(10000));
            return;
        } else if (commentQueryOutput.getComments() != null && commentQueryOutput.getComments().size() > 0) {
            input.setPcursor(response.getData().getPcursor());
            input.setPageNumber(input.getPageNumber() + 1);
            input.setHasMore(commentQueryOutput.isHasMore());
        }
        callback.onItem(response.getData());
    }

    /**
     * Returns early on a null payload; otherwise the video id and the input's filter list are
     * passed to prepareComments.
     */
    private void filterComments(ItemCallback<CommentQueryOutput> callback, CommentQueryInput input, NetResponse<CommentQueryOutput> response) {
        CommentQueryOutput commentQueryOutput = response.getData();
        if (null == commentQueryOutput) {
            return;
        }
        List<Comment> comments = CommentTextUtils.prepareComments(response.getData().getComments()
                , input.getVideoId(), input.getFilterComments());
        response.getData().setComments(comments);
    }
}
