/*
 * Loads one item through either of two DataSource instances, chosen by the action code passed to
 * loadItem. Action 0 hands the request to the primary source from the calling thread.
 * LOAD_SEQUENTIALLY starts the fallback source from a shared thread pool; there a value may first
 * go through the transformer, and the refresh callback is told afterwards. Values and errors from
 * either source go to the caller's ItemCallback, and instances are built only through the static
 * factory.
 */
package com.vivo.video.online.model;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.NetException;

public class SequentialLoader extends Repository {
    private static final int LOAD_SEQUENTIALLY = 1;

    public static SequentialLoader create(@NonNull DataSource primary, @NonNull DataSource fallback) {
        return new SequentialLoader(primary, fallback);
    }

    private DataSource primary;
    private DataSource fallback;
    private Refreshable callback;
    private Transformer transformer;
    private SequentialLoader(DataSource primary, DataSource fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    @Override
    public void loadItem(final DataSource.ItemCallback itemCallback, final int action, final Object arg) {
        // Any action other than 0 or LOAD_SEQUENTIALLY falls through with no load, so the caller's
        // callback is never called.
        switch (action) {
            case 0:
                primary.loadItem(new DataSource.ItemCallback() {
                    @Override
                    public void onItem(Object value) {
                        itemCallback.onItem(value);
                    }

                    @Override
                    public void onError(NetException exception) {
                        itemCallback.onError(exception);
                    }
                }, arg);
                break;
            case LOAD_SEQUENTIALLY:
                // The fallback load starts on a pool thread, not on the caller's thread, so code
                // in itemCallback cannot rely on running on the thread that called loadItem.
                ThreadPools.getThreadPoolExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        fallback.loadItem(new DataSource.ItemCallback() {
                            @Override
                            public void onItem(Object value) {
                                if (transformer == null) {
                                    itemCallback.onItem(value);
                                    // onUpdate runs only after itemCallback has received the value
                                    // and only on success; the onError path skips it.
                                    if (callback != null) {
                                        callback.onUpdate();
                                    }
                                } else {
                                    // The same arg given to loadItem goes to transform, so the
                                    // conversion can differ per request.
                                    itemCallback.onItem(transformer.transform(value, arg));
                                    if (callback != null) {
                                        callback.onUpdate();
                                    }
                                }
                            }

                            @Override
                            public void onError(@NonNull NetException exception) {
                                itemCallback.onError(exception);
                            }
                        }, arg);
                    }
                });
                break;
        }
    }
}
