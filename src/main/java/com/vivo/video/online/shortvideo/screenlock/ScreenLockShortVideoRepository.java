/*
 * A repository for the screen-lock video list that runs each load on a background pool, hands the
 * network call to ScreenLockShortVideoRequest, and posts every outcome back to the main thread. An
 * empty category fails locally, a null response becomes an unknown-code error, and request errors
 * are forwarded unchanged.
 */
package com.vivo.video.online.shortvideo.screenlock;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.Constants;
import com.vivo.video.netlibrary.NetException;

public class ScreenLockShortVideoRepository extends Repository<ScreenLockShortVideoRequestInput, ScreenLockShortVideoOutput> {

    /**
     * One request object is created per repository and reused for every load.
     */
    private ScreenLockShortVideoRequest dataSource;

    public ScreenLockShortVideoRepository() {
        super();
        dataSource = new ScreenLockShortVideoRequest();
    }

    public static ScreenLockShortVideoRepository create() {
        return new ScreenLockShortVideoRepository();
    }

    @Override
    public void loadItem(DataSource.ItemCallback<ScreenLockShortVideoOutput> callback, int flag, ScreenLockShortVideoRequestInput input) {
        // All work, including the category check, runs off the caller's thread, so callers get
        // results only through the callback.
        ThreadPools.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // An empty category is rejected before any request. This error is posted to the
                // main thread.
                if (StringUtils.isEmpty(input.getCategory())) {
                    Logger.e("ScreenLockShortVideoResposity", "load: request data is null");
                    ThreadPools.getMainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(new NetException(Constants.ERR_CODE_LOCAL_DATABASE_ERROR));
                        }
                    });
                    return;
                }

                // Both paths below post to the main executor before reaching the caller, whatever
                // thread the request answers on.
                dataSource.loadItem(new DataSource.ItemCallback<ScreenLockShortVideoOutput>() {
                    @Override
                    public void onError(final NetException exception) {
                        ThreadPools.getMainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onError(exception);
                            }
                        });
                    }

                    @Override
                    public void onItem(ScreenLockShortVideoOutput Output) {
                        handleOutput(Output);
                    }

                    public void handleOutput(final ScreenLockShortVideoOutput output) {
                        // A null output is turned into an unknown-code error through this
                        // callback's own onError, so it reaches the main thread like any other
                        // failure.
                        if (output == null) {
                            Logger.e("ScreenLockShortVideoResposity", "load: the response data is empty");
                            onError(new NetException(Constants.ERR_CODE_UNKNOWN));
                            return;
                        }

                        // The output is captured as final and handed to the caller on the main
                        // thread.
                        ThreadPools.getMainThreadExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                callback.onItem(output);
                            }
                        });
                    }
                }, input);
            }
        });
    }

}
