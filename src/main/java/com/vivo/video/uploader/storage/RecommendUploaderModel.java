/*
 * Loads pages of recommended uploaders from the network and keeps two pieces of state across
 * pages: the latest paging cursor, and the ids of the uploaders received since the last refresh. A
 * load call first prepares the request input. Page zero clears the saved ids, and later pages
 * reuse the saved cursor. The request callback then updates the cursor and the id list before it
 * passes the response data to the caller. containsUploaderId checks membership against that same
 * id list.
 */
package com.vivo.video.uploader.storage;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.uploader.bean.UpUserInfoBean;
import com.vivo.video.uploader.net.UploaderUrls;
import com.vivo.video.uploader.net.input.QueryRecommendInput;
import com.vivo.video.uploader.net.output.RecommendUploaderOutput;

import java.util.ArrayList;
import java.util.List;

public class RecommendUploaderModel extends DataSource<RecommendUploaderOutput, QueryRecommendInput> {
    /**
     * Cursor from the most recent non-empty response, sent back as the paging token on later
     * pages; null until the first such response.
     */
    private String pCursor;
    /**
     * Ids appended in server order from each non-empty page since the last page-zero load; a
     * repeated uploader is stored again.
     */
    private List<String> uploaderIds = new ArrayList<>();

    @Override
    public int loadItemWithActivity(FragmentActivity activity, final int tag, @NonNull final DataSource.ItemCallback<RecommendUploaderOutput> callback, QueryRecommendInput input) {
        // A nonzero page number means "load more". For example, on page 2 with a saved cursor "c",
        // the input gets "c". With no cursor saved yet, the input keeps whatever cursor it already
        // had.
        if (input.getPageNumber() != 0) {
            //加载更多，取pCursor
            if (!TextUtils.isEmpty(pCursor)) {
                input.setPCursor(pCursor);
            }
        } else {
            //刷新数据，清除已保存的Ids
            uploaderIds.clear();
        }

        return requestRecommendList(activity, tag, callback, input);
    }

    private int requestRecommendList(FragmentActivity activity, final int tag, @NonNull final DataSource.ItemCallback<RecommendUploaderOutput> callback, QueryRecommendInput input) {
        return EasyNet.startRequest(activity, UploaderUrls.recommendList, input, new INetCallback<RecommendUploaderOutput>() {
            @Override
            public void onSuccess(NetResponse<RecommendUploaderOutput> response) {
                // A null response, missing data or an empty list is reported as onItem(null), not
                // as an error, and leaves the cursor and the saved ids unchanged.
                if (response == null || response.getData() == null || response.getData().uploaderList == null || response.getData().uploaderList.size() <= 0) {
                    callback.onItem(null);
                    return;
                }
                // The cursor is overwritten only after the emptiness check, so an empty page never
                // clears a good cursor.
                pCursor = response.getData().pCursor;
                //保存当前页面的Ids
                List<UploaderItem> recommendTabEntityList = new ArrayList<>();
                for (UpUserInfoBean upUserInfoBean : response.getData().uploaderList) {
                    UploaderItem uploaderItem = new UploaderItem(1);
                    uploaderItem.upUserInfoBean = upUserInfoBean;
                    recommendTabEntityList.add(uploaderItem);
                    uploaderIds.add(upUserInfoBean.uploaderId);
                }

                callback.onItem(response.getData());
            }

            @Override
            public void onFailure(NetException e) {
                // Network failures go straight to onError without touching the cursor or the ids.
                callback.onError(e);

            }
        });
    }

    /**
     * Linear search over the saved ids; after a refresh it returns false until the first page
     * arrives.
     */
    public boolean containsUploaderId(String uploaderId) {
        return uploaderIds.contains(uploaderId);
    }
}
