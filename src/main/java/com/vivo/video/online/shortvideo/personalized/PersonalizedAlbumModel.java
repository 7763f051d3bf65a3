/*
 * Fetches one album's detail through EasyNet and turns the network response into a single item or
 * an error on the DataSource callback.
 */
package com.vivo.video.online.shortvideo.personalized;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.shortvideo.network.ShortVideoUrls;

public class PersonalizedAlbumModel extends DataSource<AlbumOutput, PersonalizedRequestInput> {

    @Override
    public void loadItem(@NonNull DataSource.ItemCallback<AlbumOutput> callback, PersonalizedRequestInput requestInput) {
        EasyNet.startRequest(ShortVideoUrls.PERSONALIZED_ALBUM_DETAIL, requestInput, new INetCallback<AlbumOutput>() {
            @Override
            public void onSuccess(NetResponse<AlbumOutput> response) {
                AlbumOutput data = response.getData();
                // A successful response without data is reported as an error built with code
                // 10000, so callers handle an empty album and a failed request through the same
                // onError path.
                if(data == null) {
                    callback.onError(new NetException(10000));
                } else {
                    callback.onItem(data);
                }
            }

            @Override
            public void onFailure(NetException e) {
                callback.onError(e);
            }

        });
    }
}
