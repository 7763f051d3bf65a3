/*
 * Fetches the immersive small-video list from the immersiveList endpoint through a singleton, for
 * any input type E that is passed straight to EasyNet. As in the network source,
 * onPreSuccessInBackground replaces the output's response list with parsed OnlineVideo items
 * before onSuccess hands it to the callback. Failures send a network-error event before onError is
 * called. loadListWithActivity differs from loadListAt only in binding the request to an activity
 * and returning EasyNet's result.
 */
package com.vivo.video.online.smallvideo.tab.datasource;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.smallvideo.network.SmallVideoUrls;
import com.vivo.video.online.smallvideo.network.output.SmallRecommendVideoListOutput;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.single.ReportRequestNetErrorBean;

import java.util.List;

public class SmallVideoRemoteDataSource<E> extends DataSource<OnlineVideo, E> {

    private static boolean initialized = false;
    private static SmallVideoRemoteDataSource instance;

    public static SmallVideoRemoteDataSource getInstance() {
        if (instance == null) {
            synchronized (SmallVideoRemoteDataSource.class) {
                if (instance == null) {
                    instance = new SmallVideoRemoteDataSource();
                }
            }
        }
        return instance;
    }

    private SmallVideoRemoteDataSource() {
    }

    @Override
    public void loadListAt(int refreshType, @NonNull final ListCallback<OnlineVideo> callback, E input) {
        // refreshType is ignored, so every call requests the same endpoint with the input exactly
        // as given.
        UrlConfig urlConfig = SmallVideoUrls.immersiveList;
        EasyNet.startRequest(urlConfig, input, new INetCallback<SmallRecommendVideoListOutput>() {
            @Override
            public void onPreSuccessInBackground(NetResponse<SmallRecommendVideoListOutput> response) throws Exception {
                parseResponse(response);
            }

            @Override
            public void onSuccess(NetResponse<SmallRecommendVideoListOutput> response) {
                callback.onList(response.getData().getResponse());
            }

            @Override
            public void onFailure(NetException e) {
                // The event carries the endpoint URL and the error code, so e must be non-null
                // before the callback gets it.
                ReportFacade.onSingleDelayEvent("00005|051",
                        new ReportRequestNetErrorBean(null, urlConfig.getUrl(), String.valueOf(e.getErrorCode()), "-1", 2));
                callback.onError(e);
            }
        });
    }

    /**
     * Unlike the network source, no banner, page origin or request id is attached; parsing uses
     * the fixed arguments 0 and 2.
     */
    private void parseResponse(NetResponse<SmallRecommendVideoListOutput> response) throws NetException {
        SmallRecommendVideoListOutput output = response.getData();
        // A missing body becomes NetException 10000, the same code the network source uses.
        if (output == null) {
            throw new NetException(10000);
        }
        List<OnlineVideo> videoList = VideoFormat.parseVideoList(output.getVideos(), 0, 2);
        response.getData().setResponse(videoList);
    }

    /**
     * The request is tied to the given activity, and the returned int is whatever
     * EasyNet.startRequest returns.
     */
    @Override
    public int loadListWithActivity(FragmentActivity activity, int refreshType, @NonNull final ListCallback<OnlineVideo> callback, E input) {
        UrlConfig urlConfig = SmallVideoUrls.immersiveList;
        return EasyNet.startRequest(activity, urlConfig, input, new INetCallback<SmallRecommendVideoListOutput>() {
            @Override
            public void onPreSuccessInBackground(NetResponse<SmallRecommendVideoListOutput> response) throws Exception {
                parseResponse(response);
            }

            @Override
            public void onSuccess(NetResponse<SmallRecommendVideoListOutput> response) {
                callback.onList(response.getData().getResponse());
            }

            @Override
            public void onFailure(NetException e) {
                // Sends the same error event as loadListAt, with the endpoint URL and error code,
                // before calling onError.
                ReportFacade.onSingleDelayEvent("00005|051",
                        new ReportRequestNetErrorBean(null, urlConfig.getUrl(), String.valueOf(e.getErrorCode()), "-1", 2));
                callback.onError(e);
            }
        });
    }
}
