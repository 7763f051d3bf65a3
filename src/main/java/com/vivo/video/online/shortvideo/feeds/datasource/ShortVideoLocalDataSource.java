/*
 * Reads and writes OnlineVideo rows in the local database through a static DAO session, which each
 * new instance reassigns because getInstance builds a fresh object per call. Reads filter by
 * category id and the request's pageFrom, held in the EtraTwo column, sorted by ascending Id.
 * Writes use insert-or-replace, and deleteItem removes every row matching a request by loading
 * those rows first.
 */
package com.vivo.video.online.shortvideo.feeds.datasource;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.Constants;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.ShortCategoryVideoListInput;
import com.vivo.video.online.storage.OnlineDaoSession;
import com.vivo.video.online.storage.OnlineDbManager;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.storage.OnlineVideoDao;

import java.util.List;

public class ShortVideoLocalDataSource extends DataSource<OnlineVideo, ShortCategoryVideoListInput> {
    private static final String TAG = "ShortVideoLocalDataSour";

    public static ShortVideoLocalDataSource getInstance() {
        return new ShortVideoLocalDataSource();
    }

    private static OnlineDaoSession videoStore;

    private ShortVideoLocalDataSource() {
        videoStore = OnlineDbManager.getInstance().getDaoSession();

    }

    @Override
    public void loadList(@NonNull ListCallback<OnlineVideo> callback,
                         ShortCategoryVideoListInput request) {
        // Runs synchronously, so the callback fires before loadList returns; request must be
        // non-null because its fields are read directly.
        long start = System.currentTimeMillis();
        List<OnlineVideo> onlineVideoList = videoStore.getOnlineVideoDao().queryBuilder().where(
                OnlineVideoDao.Properties.CategoryId.eq(request.getCategoryId()),
                OnlineVideoDao.Properties.EtraTwo.eq(request.pageFrom)).orderAsc(
                OnlineVideoDao.Properties.Id).list();
        // An empty result is reported as a local database error rather than an empty list, so
        // onList never receives zero rows.
        if (onlineVideoList != null && onlineVideoList.size() > 0) {
            Logger.d(TAG,
                    (System.currentTimeMillis() - start) + "ms cost for query");
            callback.onList(onlineVideoList);
        } else {
            callback.onError(new NetException(Constants.ERR_CODE_LOCAL_DATABASE_ERROR));
        }
    }

    @Override
    public void submitItem(@NonNull OnlineVideo item) {
        videoStore.getOnlineVideoDao().insertOrReplace(item);
    }

    @Override
    public void submitList(@NonNull List list) {
        // Unlike submitItem, failures here are logged and swallowed, so the caller is not told
        // whether the batch was written.
        try {
            videoStore.getOnlineVideoDao().insertOrReplaceInTx(list);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    @Override
    public void deleteItem(ShortCategoryVideoListInput request) {
        loadAndCache(request);
    }

    /**
     * Deletes rather than caches: the rows loadList finds for the request are removed in one
     * transaction, and when none exist the error path only logs.
     */
    public void loadAndCache(final ShortCategoryVideoListInput request) {
        loadList(new ListCallback<OnlineVideo>() {
            @Override
            public void onList(List<OnlineVideo> videos) {
                Logger.i(TAG, "onLoaded:  request:" + request);
                videoStore.getOnlineVideoDao().deleteInTx(videos);
            }

            @Override
            public void onError(NetException exception) {
                Logger.i(TAG, "onLoaded:  request:" + request);
            }
        }, request);
    }
}
