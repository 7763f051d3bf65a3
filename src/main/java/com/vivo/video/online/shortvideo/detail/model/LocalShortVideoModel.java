/*
 * Looks up stored short-video rows that match a given video and copies freshly fetched play URLs
 * into the matching row. A "delete" request does not remove anything: deleteItem calls
 * refreshPlayUrls, which runs queryVideo with its own callback and updates the row only when
 * exactly one row matches. queryVideo hands its list to the callback before it returns, so the
 * whole refresh finishes within the caller's call. The DAO session held by the model is used for
 * both the query and the update.
 */
package com.vivo.video.online.shortvideo.detail.model;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.Constants;
import com.vivo.video.netlibrary.JsonUtils;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.storage.OnlineDaoSession;
import com.vivo.video.online.storage.OnlineDbManager;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.storage.OnlineVideoDao;

import java.util.List;

/**
 * Raw DataSource. loadList runs the lookup, and deleteItem writes fresh play URLs into the stored
 * row rather than removing it.
 */
public class LocalShortVideoModel extends DataSource {

    /**
     * Taken once from the OnlineDbManager singleton when the model is built, and used for both the
     * lookup and the update.
     */
    private OnlineDaoSession videoStore = OnlineDbManager.getInstance().getDaoSession();

    @Override
    public void loadList(@NonNull ListCallback callback, Object item) {
        queryVideo(callback, (OnlineVideo) item);
    }

    @Override
    public void deleteItem(Object item) {
        //用网络获取的播放地址更新数据库
        refreshPlayUrls((OnlineVideo) item);
    }

    public void queryVideo(@NonNull ListCallback<OnlineVideo> callback, OnlineVideo mOnlineVideo) {
        // Filters on video type 1 and on both the video id and the partner video id. The list is
        // passed to the callback directly, on the calling thread.
        callback.onList(videoStore.getOnlineVideoDao()
                .queryBuilder().where(OnlineVideoDao.Properties.VideoType.eq(Integer.valueOf(1)), OnlineVideoDao.Properties.VideoId.eq(mOnlineVideo.getVideoId()),
                        OnlineVideoDao.Properties.PartnerVideoId.eq(mOnlineVideo.getPartnerVideoId())).list());
    }

    public void refreshPlayUrls(final OnlineVideo fetchedVideo) {
        queryVideo(new ListCallback<OnlineVideo>() {
            @Override
            public void onList(List<OnlineVideo> list) {
                // Only a single match is written. Zero matches is just logged, and more than one
                // match is logged as an error.
                if (list.size() == 1) {
                    // The stored row changes only if the fetched video has at least one play URL
                    // and a non-zero timeout. Otherwise the row keeps its old URLs.
                    if (fetchedVideo.getPlayUrls() != null
                            && fetchedVideo.getPlayUrls().size() > 0
                            && fetchedVideo.getTimeout() != 0) {
                        OnlineVideo shortVideo = list.get(0);
                        shortVideo.setPlayUrls(fetchedVideo.getPlayUrls());
                        shortVideo.setTimeout(fetchedVideo.getTimeout());
                        // Both the URL list and its JSON encoding are set on the row before
                        // update, so the two stay consistent.
                        shortVideo.setPlayUrlsStr(JsonUtils.encode(fetchedVideo.getPlayUrls()));
                        videoStore.update(shortVideo);
                    } else {
                        // This onError is the empty one below, so a rejected refresh stops here
                        // with no further effect.
                        onError(new NetException(Constants.ERR_CODE_LOCAL_DATABASE_ERROR));
                    }
                } else if (list.size() == 0) {
                    Logger.d("SmallVideoDetailLocalDa",
                            "refresh : onLoaded: shortVideos == 0");
                } else {
                    Logger.e("SmallVideoDetailLocalDa",
                            "refresh : onLoaded: shortVideos > 1");
                    onError(new NetException(Constants.ERR_CODE_LOCAL_DATABASE_ERROR));
                }
            }

            @Override
            public void onError(NetException e) {

            }
        }, fetchedVideo);
    }
}
