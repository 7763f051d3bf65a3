/*
 * Repository that gets anchor recommendations tied to a FragmentActivity by delegating to an
 * UploaderLiveRecommendLoader. It returns that loader's int result to its own caller. Items are
 * relayed through deliver, and errors are forwarded as they are.
 */
package com.vivo.video.uploader.uploaderdetail.request;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.model.DataSource.ItemCallback;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.uploader.net.input.QueryRecommendLiveInput;
import com.vivo.video.uploader.net.output.UploaderLiveRecommendOutput;

/**
 * @Desc 直播用户推荐
 */
public class UploaderLiveRecommendModel extends Repository<QueryRecommendLiveInput, UploaderLiveRecommendOutput> {

    /**
     * One loader per model, reused across calls.
     */
    private UploaderLiveRecommendLoader loader = new UploaderLiveRecommendLoader();
    @Override
    public int loadItemWithActivity(FragmentActivity activity, final ItemCallback<UploaderLiveRecommendOutput> callback, int loadType, QueryRecommendLiveInput input) {
        // loadType is handed over as the loader's what argument, which that loader does not read.
        // Only the activity and input reach the request.
        return loader.loadItemWithActivity(activity, loadType, new ItemCallback<UploaderLiveRecommendOutput>() {

            @Override
            public void onItem(UploaderLiveRecommendOutput item) {
                deliver(item);
            }

            @Override
            public void onError(@NonNull NetException data) {
                callback.onError(data);
            }

            protected void deliver(UploaderLiveRecommendOutput result) {
                callback.onItem(result);
            }
        }, input);
    }
}
