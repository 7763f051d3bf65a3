/*
 * Loads a list of videos on a pool thread through one of two data sources chosen by the mode. Mode
 * 0 reads the cache first and falls back to the network when the cache is empty or fails. Modes
 * -1, 1 and 2 go straight to the network. Results from the network are handed to the caller first
 * and then written to the cache on a serial executor. Mode 2 first clears the cached entries for
 * the same query before the new ones are stored.
 */
package com.vivo.video.uploader.attention;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.storage.OnlineVideo;

import java.util.List;

public class CachedVideoLoader extends Repository {

    private DataSource cache;
    private DataSource network;

    public CachedVideoLoader(DataSource local, DataSource network) {
        this.cache = local;
        this.network = network;
    }

    public static CachedVideoLoader create(DataSource local, DataSource network) {
        return new CachedVideoLoader(local, network);
    }

    @Override
    public void loadList(final DataSource.ListCallback callback, final int mode, final Object shadow) {
        ThreadPools.getThreadPoolExecutor().execute(new Runnable() {
            @Override
            public void run() {
                switch (mode) {
                    case -1:
                    case 1:
                        loadFromSecondary(callback, shadow, false, mode);
                        break;

                    case 0:
                        loadFromPrimary(callback, shadow, mode);
                        break;

                    case 2:
                        loadFromSecondary(callback, shadow, true, mode);
                        break;

                    default:
                        break;
                }
            }
        });

    }

    private void loadFromPrimary(final DataSource.ListCallback callback, final Object shadow, final int mode) {
        cache.loadList(new DataSource.ListCallback() {
            @Override
            public void onList(List list) {
                // For example, mode 0 with an empty or null cached list calls
                // network.loadListAt(0, …) with refresh false.
                if (list == null || list.size() == 0) {
                    loadFromSecondary(callback, shadow, false, mode);
                } else {
                    callback.onList(list);
                }
            }

            @Override
            public void onError(NetException e) {
                loadFromSecondary(callback, shadow, false, mode);
            }
        }, shadow);
    }

    private int loadFromSecondary(@NonNull final DataSource.ListCallback callback, final Object shadow, final boolean refresh, int mode) {
        network.loadListAt(mode, new DataSource.ListCallback() {
            @Override
            public void onList(List list) {
                // The caller gets the list before caching starts, so it does not wait for the
                // cache writes.
                deliverResult(callback, list, refresh, shadow);
            }

            @Override
            public void onError(NetException e) {
                callback.onError(e);
            }
        }, shadow);

        // Always -1.
        return -1;
    }

    private void deliverResult(DataSource.ListCallback callback, List list, boolean refresh, Object shadow) {
        callback.onList(list);
        // cache videos
        cacheVideos(list, refresh, shadow);
    }

    private void cacheVideos(final List<OnlineVideo> videos, final boolean refresh, final Object shadow) {
        // 保证缓存操作时不会并行执行
        ThreadPools.getSerialExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (videos == null || videos.size() <= 0) {
                    return;
                }

                // The delete must run before the submit on the serial executor, or old entries for
                // this query would remain next to the new ones.
                if (refresh) {
                    cache.deleteItem(shadow);
                }

                markAsAttention(videos);
                cache.submitList(videos);
            }
        });
    }

    private void markAsAttention(List<OnlineVideo> videos) {
        if (videos == null || videos.size() == 0) {
            return;
        }

        for (OnlineVideo video : videos) {
            // Every video stored in the cache is tagged with category 90000 before submitList.
            video.setCategoryId(90000);
        }
    }

}
