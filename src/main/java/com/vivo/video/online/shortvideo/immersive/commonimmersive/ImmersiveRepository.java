/*
 * Adapts RecommendVideoLoader to the Repository interface used by BaseModel. Each load first runs
 * on the serial executor, rejects input without an album id, then hands the request to the loader.
 * Its success and failure results are posted back to the main thread. Because create returns a new
 * instance each time, every BaseModel in the fragment has its own repository and loader.
 */
package com.vivo.video.online.shortvideo.immersive.commonimmersive;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.ItemDataSource;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.Constants;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.shortvideo.detail.model.RecommendVideoInput;
import com.vivo.video.online.shortvideo.personalized.AlbumOutput;

public class ImmersiveRepository extends Repository<RecommendVideoInput, AlbumOutput> {
    /**
     * One loader per repository, created with it.
     */
    private RecommendVideoLoader loader = new RecommendVideoLoader();

    public static ImmersiveRepository create() {
        return new ImmersiveRepository();
    }

    @Override
    public void loadItem(DataSource.ItemCallback<AlbumOutput> callback, int loadType, RecommendVideoInput input) {
        ThreadPools.getSerialExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Checked before any request. This error is delivered directly on the serial
                // executor thread, not posted to the main thread like the other results.
                if (StringUtils.isEmpty(input.getAlbumId())) {
                    Logger.e("ImmersiveRepository", "load: request data is null");
                    callback.onError(new NetException(Constants.ERR_CODE_LOCAL_DATABASE_ERROR));
                    return;
                }
                loader.loadItem(new ItemDataSource.ItemCallback<AlbumOutput>() {
                    @Override
                    public void onItem(AlbumOutput response) {
                        // A null response is turned into an unknown-error result through this
                        // callback's own onError, so it also reaches the caller on the main
                        // thread.
                        if (response == null) {
                            Logger.e("ImmersiveRepository", "load: the response data is empty");
                            onError(new NetException(Constants.ERR_CODE_UNKNOWN));
                            return;
                        }

                        ThreadPools.getMainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onItem(response);
                            }
                        });
                    }

                    @Override
                    public void onError(NetException e) {
                        ThreadPools.getMainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(e);
                            }
                        });
                    }
                }, loadType, input);

            }
        });

    }
}
