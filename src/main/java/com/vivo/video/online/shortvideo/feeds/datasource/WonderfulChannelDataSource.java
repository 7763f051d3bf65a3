/*
 * Loads one WonderfulChannelOutput from the operation video endpoint and hands the response data
 * straight to an ItemCallback, or the NetException on failure; the background hook does no
 * processing. The input's page number is advanced before the request starts.
 */
package com.vivo.video.online.shortvideo.feeds.datasource;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.utils.NetworkUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.shortvideo.network.ShortVideoUrls;
import com.vivo.video.online.shortvideo.network.input.WonderfulChannelInput;
import com.vivo.video.online.shortvideo.network.output.WonderfulChannelOutput;

public class WonderfulChannelDataSource
    extends DataSource<WonderfulChannelOutput, WonderfulChannelInput> {

    @Override
    public void loadItem(@NonNull final ItemCallback<WonderfulChannelOutput> callback,
                         final WonderfulChannelInput input) {

        UrlConfig urlString = ShortVideoUrls.OPERATION_VIDEO;
        updatePageNo(input);
        EasyNet.startRequest(urlString, input, new INetCallback<WonderfulChannelOutput>() {
            @Override
            public void onPreSuccessInBackground(NetResponse<WonderfulChannelOutput> response)
                throws Exception {

            }

            @Override public void onSuccess(NetResponse<WonderfulChannelOutput> response) {
                callback.onItem(response.getData());
            }

            @Override
            public void onFailure(NetException e) {
                callback.onError(e);
            }
        });
    }

    /**
     * When online, the page number always grows by one, e.g. 3 becomes 4. When offline, -1 becomes
     * 0 and any other value stays, so a retry without network asks for the same page. A null input
     * is ignored.
     */
    private void updatePageNo(WonderfulChannelInput input){
        if(input == null){
            return;
        }
        int pageNo = input.getPageNo();
        if(NetworkUtils.isNetworkConnected()){
            pageNo = pageNo + 1;
            input.setPageNo(pageNo);
        } else {
            input.setPageNo(pageNo == -1 ? 0 : pageNo);
        }
    }

}
