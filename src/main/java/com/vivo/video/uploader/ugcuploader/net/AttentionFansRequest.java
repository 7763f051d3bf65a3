/*
 * Fetches follow or fan data by choosing an endpoint from the input's queryType and starting a
 * request through EasyNet. A successful response with no data is reported as a NetException with
 * code 10000, so onItem only ever receives non-null output. Request failures are forwarded to the
 * callback unchanged.
 */
package com.vivo.video.uploader.ugcuploader.net;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;

public class AttentionFansRequest extends DataSource<AttentionFansQueryOutput, AttentionFansQueryInput> {
    @Override
    public void loadItem(@NonNull final ItemCallback<AttentionFansQueryOutput>
                                 callback, AttentionFansQueryInput input) {
        UrlConfig urlConfig = null;
        // 0 maps to myFollowersUrl, 1 to myFansUrl, 2 to followersUrl and 3 to fansUrl. For
        // example, queryType 3 sends the input to fansUrl.
        switch (input.queryType) {
            case 0:
                urlConfig = ApiUrls.myFollowersUrl;
                break;
            case 1:
                urlConfig = ApiUrls.myFansUrl;
                break;
            case 2:
                urlConfig = ApiUrls.followersUrl;
                break;
            case 3:
                urlConfig = ApiUrls.fansUrl;
                break;
            default:
                break;
        }
        EasyNet.startRequest(urlConfig,
                input,
                new INetCallback<AttentionFansQueryOutput>() {
                    @Override
                    public void onSuccess(NetResponse<AttentionFansQueryOutput> response) {
                        AttentionFansQueryOutput data = response.getData();
                        if (data == null) {
                            callback.onError(new NetException(10000));
                            return;
                        }
                        callback.onItem(data);
                    }

                    @Override
                    public void onFailure(NetException e) {
                        callback.onError(e);
                    }
                });

    }
}
