/*
 * Repository that serves uploader detail by forwarding each loadItem call to an
 * UploaderDetailLoader. It relays that loader's results to the caller's callback, items through
 * deliver and errors directly.
 */
package com.vivo.video.uploader.uploaderdetail.request;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource.ItemCallback;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.uploader.net.input.UploaderDetailInput;
import com.vivo.video.uploader.net.output.UploaderDetailOutput;

public class UploaderDetailModel extends Repository<UploaderDetailInput, UploaderDetailOutput> {

    /**
     * Created with the model and shared by all of its requests.
     */
    private UploaderDetailLoader loader = new UploaderDetailLoader();

    @Override
    public void loadItem(final ItemCallback<UploaderDetailOutput> callback,
            int index, UploaderDetailInput input) {
        // index is ignored and the loader receives only input. Because of the loader's validation,
        // every item that reaches deliver has a non-null uploader.
        loader.loadItem(new ItemCallback<UploaderDetailOutput>() {
            @Override
            public void onItem(UploaderDetailOutput item) {
                deliver(item);
            }

            @Override
            public void onError(@NonNull NetException throwable) {
                callback.onError(throwable);
            }

            protected void deliver(UploaderDetailOutput result) {
                callback.onItem(result);
            }

        }, input);

    }
}
