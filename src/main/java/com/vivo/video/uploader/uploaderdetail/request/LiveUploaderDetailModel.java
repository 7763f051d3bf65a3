/*
 * Repository adapter that serves live uploader details by passing each loadItem call to a
 * LiveUploaderDetailLoader. Items go through deliver to the caller's onItem, and errors go
 * straight to the caller's onError.
 */
package com.vivo.video.uploader.uploaderdetail.request;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource.ItemCallback;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.uploader.net.input.QueryLiveUploaderDetailInput;
import com.vivo.video.uploader.net.output.LiveUploaderDetailOutput;

public class LiveUploaderDetailModel extends Repository<QueryLiveUploaderDetailInput, LiveUploaderDetailOutput> {
    /**
     * Created eagerly, one per model instance, and reused for every request.
     */
    private LiveUploaderDetailLoader loader = new LiveUploaderDetailLoader();

    @Override
    public void loadItem(final ItemCallback<LiveUploaderDetailOutput> callback, int index, QueryLiveUploaderDetailInput input) {
        // The index argument is dropped; only input reaches the loader.
        loader.loadItem(new ItemCallback<LiveUploaderDetailOutput>(){
            @Override
            public void onItem(LiveUploaderDetailOutput item) {
                deliver(item);
            }

            @Override
            public void onError(@NonNull NetException throwable) {
                callback.onError(throwable);
            }

            // Forwards the item unchanged to the caller's onItem.
            protected void deliver(LiveUploaderDetailOutput result) {
                callback.onItem(result);
            }

        }, input);
    }
}
