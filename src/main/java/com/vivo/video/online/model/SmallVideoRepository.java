/*
 * Loads small-video lists and single items from a local or a remote DataSource, picked by an
 * integer cache mode, and does the work on the shared thread pool. Remote lists pass through
 * dispatchResult. It gives the caller the list, converted if a converter is set, and then hands
 * separately converted items to saveToLocal. saveToLocal can clear the local data for the same
 * input before it submits the new items, and it notifies the optional completionCallback once the
 * store has been updated. Only createWithConverters sets the converters and the callback; with
 * create they stay null and data passes through unchanged.
 */
package com.vivo.video.online.model;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Repository over a local and a remote DataSource. Remote lists go to the caller first and are
 * then written to the local source on a serial executor.
 */
public class SmallVideoRepository extends Repository {
    private DataSource localSource;
    private DataSource remoteSource;
    /**
     * Applied to remote results before the caller sees them; when null, items reach the caller
     * exactly as the remote source delivered them.
     */
    private Transformer remoteConverter;
    /**
     * Converts local lists for the caller in mode 0, and converts remote lists before they are
     * stored; when null, neither path converts.
     */
    private Transformer localConverter;
    /**
     * Receives onUpdate after a single remote item is delivered and after each local save that
     * reaches the notification step; may be null.
     */
    private Refreshable completionCallback;

    /**
     * Builds a repository without converters or completion callback, so every path hands raw items
     * through.
     */
    public static SmallVideoRepository create(@NonNull DataSource localSource,
                                              @NonNull DataSource remoteSource) {
        return new SmallVideoRepository(localSource, remoteSource);
    }

    public static SmallVideoRepository createWithConverters(@NonNull DataSource localSource,
                                                            @NonNull DataSource remoteSource, Transformer remoteConverter,
                                                            Transformer localConverter, Refreshable completionCallback) {
        return new SmallVideoRepository(localSource, remoteSource, remoteConverter, localConverter, completionCallback);
    }

    private SmallVideoRepository(DataSource localSource, DataSource remoteSource) {
        this.localSource = localSource;
        this.remoteSource = remoteSource;
    }

    private SmallVideoRepository(DataSource localSource, DataSource remoteSource,
                                 Transformer remoteConverter, Transformer localConverter, Refreshable completionCallback) {
        this.localSource = localSource;
        this.remoteSource = remoteSource;
        this.remoteConverter = remoteConverter;
        this.localConverter = localConverter;
        this.completionCallback = completionCallback;
    }

    /**
     * Only cacheMode 1 does anything. It asks the remote source for the item and delivers it,
     * converted together with the request input when remoteConverter is set, and then fires
     * completionCallback. Any other mode returns without calling the callback. The work is
     * submitted to the thread pool twice before the remote call starts.
     */
    @Override
    public void loadItem(final DataSource.ItemCallback callback, final int cacheMode, final Object input) {
        ThreadPools.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // only the remote source can load a single item
                if (cacheMode == 1) {
                    ThreadPools.getThreadPoolExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            remoteSource.loadItem(new DataSource.ItemCallback() {
                                @Override
                                public void onItem(Object item) {
                                    // Both branches end with the same onUpdate call; they differ
                                    // only in whether transform gets the item along with the
                                    // input.
                                    if (remoteConverter == null) {
                                        callback.onItem(item);
                                        if (completionCallback != null) {
                                            completionCallback.onUpdate();
                                        }
                                    } else {
                                        callback.onItem(remoteConverter.transform(item, input));
                                        if (completionCallback != null) {
                                            completionCallback.onUpdate();
                                        }
                                    }
                                }

                                @Override
                                public void onError(@NonNull NetException exception) {
                                    // Failures go straight to the caller and do not fire
                                    // completionCallback.
                                    callback.onError(exception);
                                }
                            }, input);
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs the mode switch on the thread pool and returns at once; unknown modes are ignored and
     * the callback is never called. Nothing here moves results to the main thread, unlike
     * loadListWithActivity, so the callback runs on whatever thread the chosen source reports on.
     */
    @Override
    public void loadList(@NonNull final DataSource.ListCallback callback,
                         final int cacheMode, final Object input) {
        Logger.debug("SmallVideoRepository", "loadList: cacheMode:" + cacheMode + ", input:" + input);
        ThreadPools.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // 0: local source; 1: remote, appended to local; 2: remote, replacing local
                switch (cacheMode) {
                    case 0:
                        localSource.loadList(new DataSource.ListCallback() {
                            @Override
                            public void onList(List items) {
                                Logger.debug("SmallVideoRepository", "onLoaded loadList cacheMode:" + cacheMode);
                                if (localConverter == null) {
                                    callback.onList(items);
                                } else {
                                    // Local lists are only converted for the caller here; this
                                    // path never writes them back.
                                    callback.onList(localConverter.transformList(items));
                                }
                            }

                            @Override
                            public void onError(NetException exception) {
                                Logger.debug("SmallVideoRepository", "onDataNotAvailable loadList cacheMode:" + cacheMode);
                                callback.onError(exception);
                            }
                        }, input);
                        break;
                    case 1:
                        // Modes 1 and 2 differ only in clearLocal: mode 2 deletes the local data
                        // for this input before the new list is stored, while mode 1 adds to it.
                        loadFromNetwork(null, callback, input, false, cacheMode);
                        break;
                    case 2:
                        loadFromNetwork(null, callback, input, true, cacheMode);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Unlike loadList, the mode switch runs on the calling thread, and only the local path moves
     * to the pool. Local results and errors are posted to the main thread executor. Returns -1 for
     * the local path and for unknown modes, and for modes 1 and 2 whatever the remote source's
     * loadListWithActivity returns.
     */
    @Override
    public int loadListWithActivity(FragmentActivity activity,
                                    final DataSource.ListCallback callback, int cacheMode, final Object input) {
        Logger.debug("SmallVideoRepository", "loadList: cacheMode:" + cacheMode + ", input:" + input);
        switch (cacheMode) {
            case 0:
                ThreadPools.getThreadPoolExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        localSource.loadList(new DataSource.ListCallback() {
                            @Override
                            public void onList(final List items) {
                                Logger.debug("SmallVideoRepository", "onLoaded loadList from database");
                                // The localConverter step runs inside this posted task, so
                                // conversion happens on the main thread as well.
                                ThreadPools.getMainThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (localConverter == null) {
                                            callback.onList(items);
                                        } else {
                                            callback.onList(localConverter.transformList(items));
                                        }
                                    }

                                });
                            }

                            @Override
                            public void onError(final NetException exception) {
                                Logger.debug("SmallVideoRepository", "onDataNotAvailable loadList from database");
                                ThreadPools.getMainThreadExecutor().execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onError(exception);
                                    }
                                });
                            }
                        }, input);
                    }
                });
                return -1;
            case 2:
                return loadFromNetwork(activity, callback, input, true, cacheMode);
            case 1:
                return loadFromNetwork(activity, callback, input, false, cacheMode);
            default:
                return -1;
        }
    }

    /**
     * With an activity, the request goes through remoteSource.loadListWithActivity and its int
     * result is returned; without one, it goes through loadListAt and -1 is returned. Both paths
     * send success to dispatchResult with the same clearLocal flag and send errors straight to the
     * caller, so a remote failure never touches the local store.
     */
    private int loadFromNetwork(FragmentActivity activity,
                                @NonNull final DataSource.ListCallback callback,
                                final Object input, final boolean clearLocal, int cacheMode) {
        if (activity != null) {
            return remoteSource.loadListWithActivity(activity, cacheMode, new DataSource.ListCallback() {
                @Override
                public void onList(List items) {
                    dispatchResult(callback, items, clearLocal, input);
                }

                @Override
                public void onError(NetException exception) {
                    callback.onError(exception);
                }
            }, input);
        } else {
            remoteSource.loadListAt(cacheMode, new DataSource.ListCallback() {
                @Override
                public void onList(List items) {
                    dispatchResult(callback, items, clearLocal, input);
                }

                @Override
                public void onError(NetException exception) {
                    callback.onError(exception);
                }
            }, input);
        }

        return -1;
    }

    /**
     * Runs on the serial executor, so a delete and submit for one result are queued behind earlier
     * saves. A null list still clears the input's local data when clearLocal is set, and then
     * notifies. An empty list does nothing, not even the notification: with clearLocal true and an
     * empty list, the old local data stays in place.
     */
    private void saveToLocal(final List<OnlineVideo> videos, final boolean clearLocal, final Object input) {
        ThreadPools.getSerialExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (videos == null || videos.size() > 0) {
                    if (clearLocal) {
                        localSource.deleteItem(input);
                    }
                    // live items (type 10) are not kept in the local store
                    if (videos != null && videos.size() > 0) {
                        // Filtering works on a copy, so the list already handed to the caller is
                        // not changed. Example: [type 1, type 10, null] submits [type 1, null],
                        // because null entries skip the type check.
                        List<OnlineVideo> filteredVideos = new ArrayList<>(videos);
                        Iterator<OnlineVideo> iterator = filteredVideos.iterator();
                        while (iterator.hasNext()) {
                            OnlineVideo video = iterator.next();
                            if (video != null && video.getType() == 10) {
                                iterator.remove();
                            }
                        }
                        localSource.submitList(filteredVideos);
                    }
                    // Also reached when the list is null and clearLocal is false, so completion
                    // fires even though nothing was stored.
                    notifyCompletion();
                }
            }
        });
    }

    private void notifyCompletion() {
        if (completionCallback != null) {
            completionCallback.onUpdate();
        }
    }

    /**
     * The caller gets its list before any storage work is queued, so a slow save never delays
     * delivery. remoteConverter and localConverter are each applied to the same raw items, so the
     * delivered list and the stored list can differ.
     */
    private void dispatchResult(DataSource.ListCallback callback, List items, boolean clearLocal, Object input) {
        if (remoteConverter == null) {
            callback.onList(items);
        } else {
            callback.onList(remoteConverter.transformList(items));
        }
        if (localConverter == null) {
            saveToLocal(items, clearLocal, input);
        } else {
            saveToLocal(localConverter.transformList(items), clearLocal, input);
        }
    }
}
