/*
 * Fetches a page of short videos from the server, choosing the endpoint by category id, and turns
 * the response into OnlineVideo rows for a ListCallback. Before the request it bumps the input's
 * refresh counter and, for the recommend category only, stores a load start time that
 * reportLoadResult turns into a single timing report. On the background thread the videos are
 * parsed and, for load types 0 and 2, banner and entrance rows may go at the head; onSuccess and
 * onFailure report the outcome and forward the list or error.
 */
package com.vivo.video.online.shortvideo.feeds.datasource;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.preference.LoadTimePreference;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.ShortCategoryVideoListInput;
import com.vivo.video.online.config.OnlineConfig;
import com.vivo.video.online.model.Banner;
import com.vivo.video.online.model.Entrance;
import com.vivo.video.online.model.EntranceLists;
import com.vivo.video.online.model.VideoFormat;
import com.vivo.video.online.model.Videos;
import com.vivo.video.online.network.output.ShortRecommendVideoListOutput;
import com.vivo.video.online.shortvideo.network.ShortVideoUrls;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.sdk.report.ReportFacade;
import com.vivo.video.sdk.report.inhouse.monitor.ReportMonitorBaseBean;
import com.vivo.video.sdk.report.inhouse.single.ReportRequestNetErrorBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ShortVideoNetDataSource extends DataSource<OnlineVideo, ShortCategoryVideoListInput> {
    private static final String TAG = "ShortVideoNetDataSource";

    private ShortVideoNetDataSource() {

    }

    public static ShortVideoNetDataSource getInstance() {
        return new ShortVideoNetDataSource();
    }

    /**
     * Category 90001 picks the recommend endpoint and turns timing on; 90020 and every other id
     * use category endpoints with timing off.
     */
    @Override
    public void loadListAt(final int loadType, @NonNull final ListCallback<OnlineVideo> callback,
            final ShortCategoryVideoListInput input) {
        UrlConfig urlString;
        boolean isRecommend;
        if (input.getCategoryId() == 90001) {
            isRecommend = true;
            urlString = ShortVideoUrls.RECOMMEND_SHORTVIDEO;
        } else if (input.getCategoryId() == 90020) {
            isRecommend = false;
            urlString = ShortVideoUrls.CATEGORY_VIDEO_70YEARS;
        } else {
            isRecommend = false;
            urlString = ShortVideoUrls.CATEGORY_VIDEO;
        }
        // Runs before startRequest, so the input handed to the request already holds the new
        // refresh count and time. The start time stored next is 0 for non-recommend loads, which
        // makes reportLoadResult skip them.
        updateRefreshState(input);

        //搜集上报数据
        LoadTimePreference.setLoadStartTime(isRecommend ? System.currentTimeMillis() : 0L);

        final UrlConfig config = urlString;
        EasyNet.startRequest(urlString, input, new INetCallback<ShortRecommendVideoListOutput>() {

            @Override
            public void onPreSuccessInBackground(NetResponse<ShortRecommendVideoListOutput> response) throws Exception {
                ShortRecommendVideoListOutput requestOutPut = response.getData();
                // A response without data becomes NetException 10000 instead of an empty list.
                if(requestOutPut == null) {
                    throw new NetException(10000);
                }
                List<Videos> videos = requestOutPut.getVideos();
                List<OnlineVideo> data = VideoFormat
                        .parseVideoList(videos, input.getCategoryId(), 1);
                // An empty page skips the banner and entrance rows, and onSuccess then reports it
                // as result 3.
                if (data.size() == 0) {
                    response.getData().setResponse(data);
                    return;
                }

                // i counts the head rows inserted so far, which places the entrance row after the
                // banner: with a banner and entrances i is 2 and the entrance goes to index 1;
                // with entrances alone i is 1 and it goes to index 0.
                int i = 0;
                if (loadType == 2
                        || loadType == 0) {
                    List<Banner> banners = requestOutPut.getBanners();
                    if (banners != null && !banners.isEmpty()) {
                        i++;
                        OnlineVideo bannerItem = buildBannerVideo(input, banners);
                        data.add(0, bannerItem);
                    }
                    List<Entrance> entrances = requestOutPut.getEntrances();
                    List<EntranceLists> alienEntranceModuleList = requestOutPut.getAlienEntranceModuleList();

                    if ((entrances != null && entrances.size() > 0) || (alienEntranceModuleList != null && alienEntranceModuleList.size() > 0)) {
                        i++;
                        OnlineVideo entranceItem = buildEntranceVideo(input, entrances,alienEntranceModuleList);
                        data.add(i - 1, entranceItem);
                    }

                    // Runs after the head rows are inserted, so they also get pageFrom in etraTwo;
                    // other load types do not set it here.
                    for (OnlineVideo video : data) {
                        video.setEtraTwo(input.pageFrom);
                    }
                }

                response.getData().setResponse(data);
            }

            @Override
            public void onSuccess(NetResponse<ShortRecommendVideoListOutput> response) {
                // Result 3 marks an empty list and 1 a non-empty one; either way the list,
                // possibly empty, goes to the callback.
                if(EmptyUtils.isCollectionEmpty(response.getData().getResponse())) {
                    reportLoadResult(3);
                } else {
                    reportLoadResult(1);
                }
                callback.onList(response.getData().getResponse());
            }

            @Override
            public void onFailure(NetException e) {
                // Reports result 2, then sends a request-error event with the endpoint URL and the
                // error code before passing the exception on.
                reportLoadResult(2);

                ReportFacade.onSingleDelayEvent("00005|051",
                        new ReportRequestNetErrorBean(
                                null, config.getUrl(),
                                String.valueOf(e.getErrorCode()), "-1", 1)
                );
                e.printStackTrace();
                Logger.d(TAG,"onFailure: "+e.getErrorMsg());
                callback.onError(e);
            }
        });
    }

    /**
     * Builds one synthetic row for the entrance area; when both inputs are present, the module
     * list overwrites the 108 type and entrancesStr, while the plain entrances stay set on the
     * row.
     */
    private OnlineVideo buildEntranceVideo(ShortCategoryVideoListInput request, List<Entrance> entrances, List<EntranceLists> moduleList) {

        // Lists of 9 to 15 entrances are cut to their first 8, while 8 or fewer and 16 or more are
        // kept whole; e.g. 12 becomes 8 and 20 stays 20.
        if (entrances != null && entrances.size() > 8) {
            if(entrances.size() < 16) {
                entrances = entrances.subList(0, 8);
            }
        }

        OnlineVideo entranceItem = new OnlineVideo();
        entranceItem.setCategoryId(request.getCategoryId());
        if (entrances != null && entrances.size() > 0) {
            entranceItem.setEntrances(entrances);
            entranceItem.setEntrancesStr(JsonUtils.encode(entrances));
            entranceItem.setType(108);
        }

        if(moduleList != null && moduleList.size() > 0) {
            // 只保留含2到5个入口的模块
            List<EntranceLists> filterList = new ArrayList<>();
            // Modules with a null entrance list are dropped as well; e.g. module sizes 1, 3, 6 and
            // 5 keep only the 3 and 5 modules.
            for(int i = 0 ; i < moduleList.size(); i++) {
                if(moduleList.get(i).getEntranceList() != null) {
                    int length = moduleList.get(i).getEntranceList().size();
                    if(length == 2 || length == 3 || length == 4 || length == 5) {
                        filterList.add(moduleList.get(i));
                    }
                }
            }
            // Type 117 is set even when no module survives the filter.
            entranceItem.setAlienEntranceModuleList(filterList);
            entranceItem.setEntrancesStr(JsonUtils.encode(filterList));
            entranceItem.setType(117);
        }
        return entranceItem;
    }

    /**
     * Only the first banner fills the display fields, while the whole list is kept in banners and
     * bannersStr; the caller passes only non-empty lists.
     */
    private OnlineVideo buildBannerVideo(ShortCategoryVideoListInput request, List<Banner> banners) {
        OnlineVideo bannerItem = new OnlineVideo();
        bannerItem.setCategoryId(request.getCategoryId());
        bannerItem.setVideoType(1);

        Banner banner = banners.get(0);
        // A null first banner gives a row with just the category and video type, without type 56
        // or the banner list.
        if(banner == null) {
            return bannerItem;
        }

        String bannerPicUrl = banner.getPicUrl();
        if (!TextUtils.isEmpty(bannerPicUrl)) {
            bannerItem.setBannerPicUrl(bannerPicUrl);
        }
        String h5Url = banner.getH5Url();
        if (!TextUtils.isEmpty(h5Url)) {
            bannerItem.setBannerH5Url(h5Url);
        }
        String title = banner.getTitle();
        if (!TextUtils.isEmpty(title)) {
            bannerItem.setBannerTitle(title);
        }
        bannerItem.setBannerType(banner.getBannerType());
        String albumId = banner.getAlbumId();
        if(!TextUtils.isEmpty(albumId)){
            bannerItem.setBannerAlbumId(albumId);
        }
        String coverUrl = banner.getCoverUrl();
        if (!TextUtils.isEmpty(coverUrl)) {
            // coverUrl is read as a JSON object: a missing width or height becomes 0 through
            // optInt, and unparseable text gives 0 by 0.
            JSONObject object = null;
            try {
                object = new JSONObject(coverUrl);
                bannerItem.setBannerWidth(object.optInt("width"));
                bannerItem.setBannerHeight(object.optInt("height"));
            } catch (JSONException e) {
                Logger.e(TAG, "banner JSONException :" + e.getMessage());
                bannerItem.setBannerWidth(0);
                bannerItem.setBannerHeight(0);
            }
        }

        bannerItem.setType(56);
        bannerItem.setVideoId(banner.getBannerId());
        bannerItem.setBanners(banners);
        bannerItem.setBannersStr(JsonUtils.encode(banners));
        return bannerItem;
    }

    /**
     * The counter resets to 1 when the last refresh is older than the configured interval;
     * otherwise it grows by one, including when the last time is 0. Example: count 4 within the
     * interval becomes 5.
     */
    private void updateRefreshState(ShortCategoryVideoListInput request) {
        if (request == null) {
            return;
        }
        if (request.getLastRefreshTime() != 0 && System.currentTimeMillis() - request.getLastRefreshTime()
                > OnlineConfig.getAdsRefreshCountResetInterval()) {
            request.setRefreshCount(1);
        } else {
            request.setRefreshCount(request.getRefreshCount() + 1);
        }
        request.setLastRefreshTime(System.currentTimeMillis());
    }

    /**
     * Reports only when a start time is stored, then clears it, so each start yields at most one
     * timing event; totalTime is in milliseconds.
     */
    private void reportLoadResult(int result) {
        long recommendLoadStartTime = LoadTimePreference.getLoadStartTime();
        if (recommendLoadStartTime <= 0) {
            return;
        }

        long endTime = System.currentTimeMillis();
        long totalTime = endTime - recommendLoadStartTime;

        LoadTimePreference.setLoadStartTime(0L);

        ReportFacade.onSingleImmediateEvent("00012|051", new ReportMonitorBaseBean(String.valueOf(totalTime), result));
    }
}
