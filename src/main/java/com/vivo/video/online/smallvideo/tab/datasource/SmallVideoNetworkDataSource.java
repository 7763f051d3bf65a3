/*
 * Loads small-video feed pages from the server through a singleton, in two variants: loadListAt
 * starts a plain request, while loadListWithActivity ties the request to a FragmentActivity and
 * returns EasyNet's result. Both pick an endpoint from the VideoListInput, let prepareInput fill
 * in algorithm fields, and then start the request. parseResponse runs in onPreSuccessInBackground,
 * turning the raw output into OnlineVideo items and storing them back on the response, which
 * onSuccess then passes to the callback. Failures are reported as a network-error event before the
 * callback receives them.
 */
package com.vivo.video.online.smallvideo.tab.datasource;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.model.Banner;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.VideoQuery;
import com.vivo.video.online.smallvideo.network.SmallVideoUrls;
import com.vivo.video.online.smallvideo.network.output.SmallRecommendVideoListOutput;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.widget.VideoListInput;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.alg.AlgDataManger;
import com.vivo.video.sdk.report.alg.data.ActionRefresh;
import com.vivo.video.sdk.report.inhouse.single.ReportRequestNetErrorBean;
import com.vivo.video.sdk.report.inhouse.smallvideo.UgcVideoReportHelper;

import java.util.List;

public class SmallVideoNetworkDataSource extends DataSource<OnlineVideo, VideoListInput> {

    private static volatile SmallVideoNetworkDataSource instance;

    public static SmallVideoNetworkDataSource getInstance() {
        if (instance == null) {
            synchronized (SmallVideoNetworkDataSource.class) {
                if (instance == null) {
                    instance = new SmallVideoNetworkDataSource();
                }
            }
        }
        return instance;
    }

    private SmallVideoNetworkDataSource() {
    }

    @Override
    public void loadListAt(final int refreshType, @NonNull final ListCallback<OnlineVideo> callback, final VideoListInput input) {
        // A null input fails at once with a null exception, and no request is sent.
        if (input == null) {
            callback.onError(null);
            return;
        }
        final int requestCategoryId;
        final UrlConfig urlConfig;
        // The first match wins: category 90021 uses categorySmallVideo, then fromPager 1 uses
        // channelFeedsInfo, 2 or 3 uses channelModuleInfo, 4 uses topicVideos, and anything else
        // falls to the follow or recommend feed. For example, category 90021 with fromPager 4
        // still goes to categorySmallVideo.
        if (input.categoryId == 90021) {
            urlConfig = SmallVideoUrls.categorySmallVideo;
            requestCategoryId = input.categoryId;
        } else if (input.fromPager == 1) {
            urlConfig = SmallVideoUrls.channelFeedsInfo;
            requestCategoryId = input.categoryId;
        } else if (input.fromPager == 2 || input.fromPager == 3) {
            urlConfig = SmallVideoUrls.channelModuleInfo;
            requestCategoryId = input.categoryId;
        } else if (input.fromPager == 4) {
            urlConfig = SmallVideoUrls.topicVideos;
            requestCategoryId = input.categoryId;
        } else {
            // Only the feed endpoints pass 0 as the category id to parseResponse, so their parsed
            // items and any banner item get category 0.
            requestCategoryId = 0;
            urlConfig = getRecommendUrl(input.isFollow);
        }

        // This must run before the request starts, because it writes sessionId, reqId, refreshType
        // and the user model onto the same input object that is sent.
        prepareInput(input);

        EasyNet.startRequest(urlConfig, input, new INetCallback<SmallRecommendVideoListOutput>() {
            @Override
            public void onPreSuccessInBackground(NetResponse<SmallRecommendVideoListOutput> response) throws Exception {
                // This runs before onSuccess, so by the time onSuccess reads getResponse() that
                // field holds the parsed list.
                parseResponse(refreshType, response, requestCategoryId, input);
            }

            @Override
            public void onSuccess(NetResponse<SmallRecommendVideoListOutput> response) {
                callback.onList(response.getData().getResponse());
            }

            @Override
            public void onFailure(NetException e) {
                reportError(urlConfig.getUrl(), e, callback);
            }
        });
    }

    private void prepareInput(VideoListInput input) {
        // Outside HostApp.isKaixinkan() the input is sent unchanged.
        if (!HostApp.isKaixinkan()) {
            return;
        }
        input.sessionId = AlgDataManger.getInstance().getSessionId();
        // The scene is 1302 for fromPager 1, 2 or 3, otherwise 1301 for a follow request,
        // otherwise 1303; fromPager 4 then overrides it to -1. For example, fromPager 4 with
        // isFollow true ends at -1, not 1301.
        int sceneId;
        boolean isRecommendRequestType = input.fromPager == 1 || input.fromPager == 2 || input.fromPager == 3;
        if (isRecommendRequestType) {
            sceneId = 1302;
        } else if (input.isFollow) {
            sceneId = 1301;
        } else {
            sceneId = 1303;
        }
        if (input.fromPager == 4) {
            sceneId = -1;
        }
        // getReqId is read after updateReqId for the same scene, so the input carries the id as it
        // stands after that update.
        AlgDataManger.getInstance().updateReqId(sceneId);
        input.reqId = AlgDataManger.getInstance().getReqId(sceneId);
        AlgDataManger.getInstance().updateFirstRefresh(sceneId);
        // This local refreshType (1 for a tab click, 2 for any refreshCount other than 1,
        // including 0, and 3 for exactly 1) is separate from the refreshType argument that
        // parseResponse receives.
        int refreshType;
        if (input.isTabClick) {
            refreshType = 1;
        } else if (input.refreshCount != 1) {
            refreshType = 2;
        } else {
            refreshType = 3;
        }
        input.refreshType = String.valueOf(refreshType);
        addRefreshItem(refreshType);
        input.mobilUserModel = AlgDataManger.getInstance().getUserModelData();
        // The UGC refresh report fires for player views and for scenes 1301 and 1303. Scenes 1302
        // and -1 therefore report only when isPlayerView is set.
        if (input.isPlayerView || sceneId == 1301 || sceneId == 1303) {
            UgcVideoReportHelper.reportVideoRefreshForUgc(input.isTabClick, input.isFromBottom, input.refreshCount, sceneId, input.reqId);
        }
    }

    private void addRefreshItem(int refreshType) {
        ActionRefresh refresh = AlgDataManger.getInstance().buildRefreshItem(refreshType);
        AlgDataManger.getInstance().addRefreshItem(refresh);
    }

    /**
     * Follow requests always use homeFeedsFocus; otherwise the host app decides between the two
     * recommend endpoints.
     */
    private UrlConfig getRecommendUrl(boolean isFollow) {
        UrlConfig urlConfig;
        if (isFollow) {
            urlConfig = SmallVideoUrls.homeFeedsFocus;
        } else {
            urlConfig = HostApp.isKaixinkan() ? SmallVideoUrls.homeFeedsRecommend : SmallVideoUrls.smallVideoRecommend;
        }
        return urlConfig;
    }

    private void parseResponse(int refreshType, NetResponse<SmallRecommendVideoListOutput> response, int categoryId, VideoListInput input)
            throws NetException {
        SmallRecommendVideoListOutput output = response.getData();
        // A missing body becomes NetException 10000.
        if (output == null) {
            NetException exception = new NetException(10000);
            throw exception;
        }

        // The scene is recomputed here with the prepareInput rules but without the fromPager 4
        // override. A topic request is therefore tagged 1301 or 1303 here, even though
        // prepareInput used -1.
        boolean isRecommendRequestType = input.fromPager == 1 || input.fromPager == 2 || input.fromPager == 3;
        int scene = 0;
        if (isRecommendRequestType) {
            scene = 1302;
        } else if (input.isFollow) {
            scene = 1301;
        } else {
            scene = 1303;
        }
        VideoQuery query = new VideoQuery();
        query.categoryId = categoryId;
        query.channel = 2;
        query.sceneType = scene;
        query.ugcRequestId = input.reqId;

        List<OnlineVideo> videoList = VideoFormat.parseVideos(output.getVideos(), query);
        // The banner item is added only for refreshType 2 or 0 and only when the output has
        // banners. It goes to index 0, and every parsed item is marked hasBanner. For example, 5
        // videos plus banners on refreshType 2 give 6 items with the banner first.
        if (refreshType == 2 || refreshType == 0) {
            List<Banner> banners = output.getBannerList();
            if (!EmptyUtils.isCollectionEmpty(banners)) {
                for (OnlineVideo item : videoList) {
                    item.hasBanner = true;
                }
                OnlineVideo bannerVideo = buildBannerVideo(banners, categoryId);
                videoList.add(0, bannerVideo);
            }
        }
        // This runs after the banner is inserted, so the banner item also gets etraTwo set to the
        // page origin, which SmallVideoLocalDataSource filters on.
        for (OnlineVideo item : videoList) {
            item.etraTwo = String.valueOf(input.pageFrom);
        }
        response.getData().setResponse(videoList);
    }

    /**
     * Sends the network-error event with the URL and error code, then passes the exception on. e
     * must be non-null here because its code is read.
     */
    private void reportError(String url, NetException e, ListCallback callback) {
        ReportFacade.onSingleDelayEvent("00005|051",
                new ReportRequestNetErrorBean(null, url, String.valueOf(e.getErrorCode()), "-1", 2));
        callback.onError(e);
    }

    /**
     * Uses the same endpoint choice and preparation as loadListAt, but binds the request to the
     * activity and returns EasyNet's value. A null input fails the callback and returns 0.
     */
    @Override
    public int loadListWithActivity(FragmentActivity activity, final int refreshType,
            @NonNull final ListCallback<OnlineVideo> callback, final VideoListInput input) {
        if (input == null) {
            callback.onError(null);
            return 0;
        }
        final int requestCategoryId;
        final UrlConfig urlConfig;
        if (input.categoryId == 90021) {
            urlConfig = SmallVideoUrls.categorySmallVideo;
            requestCategoryId = input.categoryId;
        } else if (input.fromPager == 1) {
            urlConfig = SmallVideoUrls.channelFeedsInfo;
            requestCategoryId = input.categoryId;
        } else if (input.fromPager == 2 || input.fromPager == 3) {
            urlConfig = SmallVideoUrls.channelModuleInfo;
            requestCategoryId = input.categoryId;
        } else if (input.fromPager == 4) {
            urlConfig = SmallVideoUrls.topicVideos;
            requestCategoryId = input.categoryId;
        } else {
            requestCategoryId = 0;
            urlConfig = getRecommendUrl(input.isFollow);
        }
        prepareInput(input);

        return EasyNet.startRequest(activity, urlConfig, input, new INetCallback<SmallRecommendVideoListOutput>() {
            @Override
            public void onPreSuccessInBackground(NetResponse<SmallRecommendVideoListOutput> response) throws Exception {
                parseResponse(refreshType, response, requestCategoryId, input);
            }

            @Override
            public void onSuccess(NetResponse<SmallRecommendVideoListOutput> response) {
                callback.onList(response.getData().getResponse());
            }

            @Override
            public void onFailure(NetException e) {
                reportError(urlConfig.getUrl(), e, callback);
            }
        });
    }

    /**
     * Wraps all banners in one synthetic item with video type 2 and type 59. Its id is taken from
     * the first banner, and the list is stored both as objects and as JSON. banners must be
     * non-empty, which the caller checks.
     */
    private OnlineVideo buildBannerVideo(List<Banner> banners, int channel) {
        OnlineVideo video = new OnlineVideo();
        video.setCategoryId(channel);
        video.setVideoType(2);
        video.setType(59);
        video.setVideoId(banners.get(0).getBannerId());
        video.setBanners(banners);
        video.setBannersStr(JsonUtils.encode(banners));
        return video;
    }

}
