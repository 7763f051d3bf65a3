/*
 * Reads and refreshes OnlineVideo rows in the local database for the detail repository. A lookup
 * matches both the video id and the partner video id of the given video and hands every match to
 * the callback before returning. deleteItem deletes nothing: it rewrites the stored row's play
 * URLs and timeout from the given video. It does so only when exactly one row matches and the
 * given video has at least one URL and a non-zero timeout.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.model;

import com.vivo.video.online.storage.OnlineLocalSource;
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

public class SmallVideoLocalModel extends DataSource<OnlineVideo, OnlineVideo> {

    private OnlineDaoSession localStore;

    public SmallVideoLocalModel() {//NO CHECKSTYLE
        // Takes the DAO session once and keeps it for every query this source makes.
        localStore = OnlineDbManager.getInstance().getDaoSession();
    }

    @Override
    public void loadList(@NonNull ListCallback<OnlineVideo> callback, OnlineVideo key) {
        queryLocal(callback, key);
    }

    @Override
    public void deleteItem(OnlineVideo onlineVideo) {
        updateLocal(onlineVideo);
    }


    /**
     * 从本地加载数据
     */
    public void queryLocal(@NonNull final ListCallback<OnlineVideo> callback, OnlineVideo onlineVideo) {
        // Both ids must equal the given video's ids, and the full result list, even an empty one,
        // is passed to the callback.
        List<OnlineVideo> onlineVideoList = localStore.getOnlineVideoDao().queryBuilder().where(OnlineVideoDao.Properties.VideoId.eq((Object) onlineVideo.getVideoId()),
                OnlineVideoDao.Properties.PartnerVideoId.eq((Object) onlineVideo.getPartnerVideoId())).list();
        callback.onList(onlineVideoList);
    }

    /**
     * 更新本地数据库中视频的播放地址和有效期，播放地址为空时按错误处理
     */
    public void updateLocal(OnlineVideo onlineVideo) {
        // queryLocal calls back before returning, so this update finishes synchronously. Errors
        // raised inside go to this callback's own empty onError and are not passed on.
        queryLocal(new ListCallback<OnlineVideo>() {
            @Override
            public void onList(List<OnlineVideo> result) {
                if (result.size() == 1) {
                    if (onlineVideo.getPlayUrls() != null && onlineVideo.getPlayUrls().size() > 0 && onlineVideo.getTimeout() != 0) {
                        OnlineVideo shortVideo = result.get(0);
                        // 更新视频URL列表和有效期
                        shortVideo.setPlayUrls(onlineVideo.getPlayUrls());
                        shortVideo.setTimeout(onlineVideo.getTimeout());
                        // Keeps the encoded string form in step with the list it is built from.
                        shortVideo.setPlayUrlsStr(JsonUtils.encode(onlineVideo.getPlayUrls()));
                        OnlineLocalSource.getInstance().updateVideo(shortVideo);
                    } else {
                        onError(new NetException(Constants.ERR_CODE_LOCAL_DATABASE_ERROR));
                    }
                } else if (result.size() == 0) {
                    Logger.d("ShortVideoDetailLocalDa", "refresh : onLoaded: shortVideos == 0");
                } else {
                    Logger.e("ShortVideoDetailLocalDa", "refresh : onLoaded: shortVideos > 1");
                    onError(new NetException(Constants.ERR_CODE_LOCAL_DATABASE_ERROR));
                }
            }

            @Override
            public void onError(NetException error) {
            }
        }, onlineVideo);
    }

}
