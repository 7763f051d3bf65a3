/*
 * Sends one new bullet to the comment host's add endpoint as a signed, monitored request and
 * reports the result through the item callback. A success that carries no data is turned into an
 * error.
 */
package com.vivo.video.online.bullet.model;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.commonconfig.host.HostConfig;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;

public class BulletSendModel extends DataSource<BulletSendOutput, BulletSendInput> {

    /**
     * Read once, when the class loads.
     */
    private static final String BASE_URL = HostConfig.getCommentHost();

    @Override
    public void loadItem(@NonNull final DataSource.ItemCallback<BulletSendOutput> callback, BulletSendInput input) {
        // A fresh UrlConfig is built on every send.
        UrlConfig urlType = new UrlConfig(BASE_URL + "/bullet/add")
                .setSign()
                .setMonitor()
                .build();
        EasyNet.startRequest(urlType, input, new INetCallback<BulletSendOutput>() {
            @Override
            public void onSuccess(NetResponse<BulletSendOutput> response) {
                BulletSendOutput out = response.getData();
                // A success without data becomes NetException(10000), so the callback never
                // receives a null item.
                if (out == null) {
                    callback.onError(new NetException(10000));
                } else {
                    callback.onItem(out);
                }
            }

            @Override
            public void onFailure(NetException e) {
                callback.onError(e);
            }
        });
    }
}
