/*
 * Loads a follow or fan list off the main thread and hands the outcome back on the main thread.
 * loadItem queues work on the shared thread pool, and that work calls AttentionFansRequest with
 * the caller's input. The inner callback turns a null result into a NetException with an unknown
 * error code. It posts both results and errors to the main-thread executor, so the caller's
 * callback is only invoked from there.
 */
package com.vivo.video.uploader.ugcuploader.net;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.Constants;
import com.vivo.video.netlibrary.NetException;

public class AttentionFansRepository extends Repository<AttentionFansQueryInput, AttentionFansQueryOutput> {
    /**
     * One request object is reused for every load made through this repository.
     */
    private AttentionFansRequest attentionFansRequest = new AttentionFansRequest();

    public static AttentionFansRepository create() {
        return new AttentionFansRepository();
    }

    @Override
    public void loadItem(final DataSource.ItemCallback<AttentionFansQueryOutput> callback, final int actionType, final AttentionFansQueryInput input) {
        ThreadPools.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                attentionFansRequest.loadItem(new DataSource.ItemCallback<AttentionFansQueryOutput>() {
                    @Override
                    public void onItem(AttentionFansQueryOutput item) {
                        handleOutput(item);
                    }

                     private void handleOutput(final AttentionFansQueryOutput output) {
                        if (output == null) {
                            Logger.e("AttentionFansListRepository", "load: the response data is empty");
                            // This goes through the inner callback's own onError, so the failure
                            // is also posted to the main thread rather than delivered on the
                            // worker.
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
