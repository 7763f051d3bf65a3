/*
 * Repository front for the anchor playback list: each loadItem call is handed to a single
 * UploaderLivePlaybackLoader. That loader's items come back through deliver, and its errors are
 * passed straight on to the caller.
 */
package com.vivo.video.uploader.uploaderdetail.request;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource.ItemCallback;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.uploader.net.input.QueryLiveUploaderDetailInput;
import com.vivo.video.uploader.net.output.UploaderLivePlaybackOutPut;

/**
 * @Desc 主播视频列表请求
 */
public class UploaderLivePlaybackModel extends Repository<QueryLiveUploaderDetailInput, UploaderLivePlaybackOutPut> {

    /**
     * Held for the model's lifetime and reused for each load.
     */
    private UploaderLivePlaybackLoader loader = new UploaderLivePlaybackLoader();

    @Override
    public void loadItem(final ItemCallback<UploaderLivePlaybackOutPut> callback, int loadType, QueryLiveUploaderDetailInput input) {
        // loadType is not used; only input goes to the loader, which passes it to EasyNet with the
        // request.
        loader.loadItem(new ItemCallback<UploaderLivePlaybackOutPut>() {

            @Override
            public void onItem(UploaderLivePlaybackOutPut item) {
                deliver(item);
            }

            @Override
            public void onError(@NonNull NetException data) {
                callback.onError(data);
            }

            protected void deliver(UploaderLivePlaybackOutPut result) {
                callback.onItem(result);
            }
        }, input);
    }
}
