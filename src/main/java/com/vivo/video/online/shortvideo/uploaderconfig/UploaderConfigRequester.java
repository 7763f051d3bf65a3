/*
 * Fetches one feature flag from the short-video subscribe-check endpoint and stores it in
 * OnlineConfig as the uploader channel setting. requestConfig only starts the request, so the
 * stored value changes later, when the callback runs.
 */
package com.vivo.video.online.shortvideo.uploaderconfig;

import com.vivo.video.commonconfig.ConfigRequester;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.online.config.OnlineConfig;
import com.vivo.video.online.shortvideo.network.ShortVideoUrls;

/**
 * Requests whether the uploader feature is supported and stores the result.
 */

public class UploaderConfigRequester implements ConfigRequester {

    @Override
    public void requestConfig() {
        // No request parameters are sent, and the response body is parsed into
        // UploaderConfigOutput.
        EasyNet.startRequest(ShortVideoUrls.SUBSCRIBE_CHECK, null, new INetCallback<UploaderConfigOutput>() {
            @Override
            public void onSuccess(NetResponse<UploaderConfigOutput> netResponse) {
                if (netResponse != null && netResponse.getData() != null) {
                    // Only an isSupport of exactly 1 stores true; 0 or any other number stores
                    // false. A null response or body leaves the earlier value untouched.
                    OnlineConfig.setUploaderChannelConfig(netResponse.getData().getIsSupport() == 1);
                }
            }

            // A failed request also leaves the earlier setting in place.
            @Override
            public void onFailure(NetException e) {

            }
        });
    }
}
