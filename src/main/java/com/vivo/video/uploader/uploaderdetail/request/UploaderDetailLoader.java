/*
 * Loads uploader detail from the detail endpoint and passes it on only when it is complete.
 * isValidOutput decides what counts as complete. Anything it rejects is reported through the same
 * onFailure path used for network errors. UploaderDetailModel wraps this loader.
 */
package com.vivo.video.uploader.uploaderdetail.request;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.uploader.net.UploaderUrls;
import com.vivo.video.uploader.net.input.UploaderDetailInput;
import com.vivo.video.uploader.net.output.UploaderDetailOutput;

public class UploaderDetailLoader extends DataSource<UploaderDetailOutput, UploaderDetailInput> {
    @Override
    public void loadItem(@NonNull final ItemCallback<UploaderDetailOutput> callback,
            UploaderDetailInput input) {
        EasyNet.startRequest(UploaderUrls.detail, input, new INetCallback<UploaderDetailOutput>() {
            @Override
            public void onSuccess(NetResponse<UploaderDetailOutput> response) {
                // Data that is null or lacks an uploader is treated as failure code -1. The return
                // then stops onItem from running.
                if (!isValidOutput(response.getData())) {
                    onFailure(new NetException(-1));
                    return;
                }
                callback.onItem(response.getData());
            }

            @Override
            public void onFailure(NetException e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Valid means both the output and its uploader are non-null; no other fields are checked.
     */
    private boolean isValidOutput(UploaderDetailOutput output) {
        return output != null && output.getUploader() != null;
    }

}
