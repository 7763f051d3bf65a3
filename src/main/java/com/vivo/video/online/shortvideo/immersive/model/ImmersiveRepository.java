/*
 * Loads the recommended-video list for one video id. loadItem checks the request on the
 * ThreadPools serial executor and hands it to RecommendVideoNetModel, then posts the net model's
 * result or error to the caller's callback on the main-thread executor. A null response is turned
 * into an error, so the caller's onItem only receives a non-null output. The only state is the net
 * model created in the constructor.
 */
package com.vivo.video.online.shortvideo.immersive.model;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.Constants;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.network.output.ShortRecommendVideoListOutput;
import com.vivo.video.online.shortvideo.detail.model.RecommendVideoInput;

/**
 * <p>请求数据调用这个仓库类，数据可以来自自己的缓存或者网络
 */
public class ImmersiveRepository extends Repository<RecommendVideoInput, ShortRecommendVideoListOutput> {

    //  走网络请求
    private RecommendVideoNetModel netModel;

    public ImmersiveRepository() {
        netModel = new RecommendVideoNetModel();
    }

    public static ImmersiveRepository create() {
        return new ImmersiveRepository();
    }

    @Override
    public void loadItem(final DataSource.ItemCallback<ShortRecommendVideoListOutput> callback,
                         final int pageIndex, final RecommendVideoInput input) {
        ThreadPools.getSerialExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // input must be non-null. An empty video id fails fast with
                // ERR_CODE_LOCAL_DATABASE_ERROR and makes no network call. This error is delivered
                // on the executor thread, while the other outcomes are posted to the main thread.
                if (StringUtils.isEmpty(input.getVideoId())) {
                    Logger.e("ImmersiveRepository", "load: request data is null");
                    callback.onError(new NetException(Constants.ERR_CODE_LOCAL_DATABASE_ERROR));
                    return;
                }
                netModel.loadItem(new DataSource.ItemCallback<ShortRecommendVideoListOutput>() {
                    @Override
                    public void onItem(final ShortRecommendVideoListOutput output) {
                        if (output == null) {
                            Logger.e("ImmersiveRepository", "load: the response data is empty");
                            // Goes through this adapter's own onError, so a null response reaches
                            // the caller on the main thread as ERR_CODE_UNKNOWN.
                            onError(new NetException(Constants.ERR_CODE_UNKNOWN));
                            return;
                        }
                        // Results are posted to the main-thread executor, so the caller's callback
                        // runs on the main thread whatever thread the net model answered on.
                        ThreadPools.getMainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onItem(output);
                            }
                        });
                    }

                    @Override
                    public void onError(final NetException e) {
                        ThreadPools.getMainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(e);
                            }
                        });
                    }
                }, input);
            }
        });
    }

}
