/*
 * Loads a personalized album for a PersonalizedRequestInput by delegating to
 * PersonalizedAlbumModel, runs the work on the shared thread pool and hands each result back to
 * the caller on the main thread. An empty album id fails early with a local error code and never
 * reaches the model. A null album from the model is turned into an unknown-error failure.
 */
package com.vivo.video.online.shortvideo.personalized;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.DataSource.ItemCallback;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.Constants;
import com.vivo.video.netlibrary.NetException;

/**
 * 个性化专题逻辑
 */
public class PersonalizedRepository extends Repository<PersonalizedRequestInput, AlbumOutput> {
    private PersonalizedAlbumModel albumRepo;

    public PersonalizedRepository() {
        albumRepo = new PersonalizedAlbumModel();
    }

    /**
     * Static factory; each call builds a new repository with its own album model.
     */
    public static PersonalizedRepository create() {
        return new PersonalizedRepository();
    }

    @Override
    public void loadItem(final ItemCallback<AlbumOutput> callback, int position, final PersonalizedRequestInput input) {
        // Work runs on a pool thread. Results from albumRepo and the empty-album-id error below
        // are posted to the main thread.
        ThreadPools.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // input is dereferenced on the pool thread, so it must be non-null or this task
                // throws there instead of reaching the callback.
                if (StringUtils.isEmpty(input.getAlbumId())) {
                    Logger.logError("PersonalizeShortVideoResposity", "load: request data is null");
                    ThreadPools.getMainThreadExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(new NetException(Constants.ERR_CODE_LOCAL_DATABASE_ERROR));
                        }
                    });
                    return;
                }

                albumRepo.loadItem(new ItemCallback<AlbumOutput>() {
                    @Override
                    public void onItem(final AlbumOutput output) {
                        // A null output goes through this callback's own onError, which posts the
                        // failure to the main thread, so the caller sees an error rather than a
                        // null item.
                        if (output == null) {
                            Logger.logError("PersonalizeShortVideoResposity", "load: the response data is empty");
                            onError(new NetException(Constants.ERR_CODE_UNKNOWN));
                            return;
                        }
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
