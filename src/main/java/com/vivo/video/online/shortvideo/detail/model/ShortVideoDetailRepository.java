/*
 * Loads one short video's details on a background executor. It checks the requested id, asks the
 * network model for the video, posts the result or error to the main thread, and then has
 * LocalShortVideoModel copy the new play URLs into the stored row. getInstance builds a new
 * repository on every call, each with its own local and remote models. The main-thread callback is
 * posted before the database write begins, so the UI may get the item before the row is updated.
 */
package com.vivo.video.online.shortvideo.detail.model;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.Constants;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.shortvideo.network.input.ShortVideoDetailInput;
import com.vivo.video.online.storage.OnlineVideo;

public class ShortVideoDetailRepository
        extends Repository<ShortVideoDetailInput, OnlineVideo> {

    /**
     * Returns a fresh repository on every call, so no instance or model is shared between callers.
     */
    public static ShortVideoDetailRepository getInstance() {
        return new ShortVideoDetailRepository();
    }

    /**
     * Raw DataSource types, so items reach the callbacks as Object and are cast below.
     */
    private DataSource localModel = new LocalShortVideoModel();
    private DataSource remoteModel = new ShortVideoDetailModel();

    private ShortVideoDetailRepository() {
    }

    @Override
    public void loadItem(final DataSource.ItemCallback<OnlineVideo> callback, final int hashCode, final ShortVideoDetailInput cacheKey) {
        // The load runs as a task on the serial executor instead of on the caller's thread.
        ThreadPools.getSerialExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // An empty id fails at once with the local-database error code. This error is
                // reported on the executor thread, not posted to the main thread as the errors
                // below are.
                if(StringUtils.isEmpty(cacheKey.getVideoId())){
                    Logger.e("ShortVideoDetailReposit", "load: request data is null");
                    callback.onError(new NetException(Constants.ERR_CODE_LOCAL_DATABASE_ERROR));
                    return;
                }

                //从网络获取视频详情
                remoteModel.loadItem(new DataSource.ItemCallback() {
                    @Override
                    public void onItem(Object object) {
                        handleResponse((OnlineVideo) object);
                    }

                    public void handleResponse(final OnlineVideo response) {
                        // A null result or one without a video id is sent to this callback's
                        // onError, which posts ERR_CODE_UNKNOWN to the main thread.
                        if (response == null || StringUtils.isEmpty(response.getVideoId())) {
                            Logger.e("ShortVideoDetailReposit", "load: the response data is empty");
                            onError(new NetException(Constants.ERR_CODE_UNKNOWN));
                            return;
                        }
                        //网络请求的前台处理
                        ThreadPools.getMainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onItem(response);
                            }
                        });
                        //网络请求的后台处理,写数据库
                        localModel.deleteItem(response);
                    }

                    @Override
                    public void onError(final NetException exception) {
                        // Network failures and empty results both reach the caller on the main
                        // thread through this method.
                        ThreadPools.getMainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(exception);
                            }
                        });
                    }
                }, cacheKey);
            }
        });
    }
}
