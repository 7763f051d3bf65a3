/*
 * Caches small-video items in the local database through a lazily created singleton that wraps the
 * DAO session from OnlineDbManager. Reads select rows by category id and by the etraTwo column,
 * which the network source fills with the page origin, so each cached list is scoped to both.
 * Writes are skipped when HostApp.isKaixinkan() is true, except that submitList proceeds once
 * setForceSave(true) has been called. Deleting reuses the same query to find the rows to remove.
 */
package com.vivo.video.online.smallvideo.tab.datasource;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.Constants;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.storage.OnlineDaoSession;
import com.vivo.video.online.storage.OnlineDbManager;
import com.vivo.video.online.storage.OnlineVideo;
import com.vivo.video.online.storage.OnlineVideoDao;
import com.vivo.video.online.widget.VideoListInput;

import java.util.List;

public class SmallVideoLocalDataSource extends DataSource {

    /**
     * This is static and set in the private constructor, so it is only available after
     * getInstance() has run once.
     */
    private static OnlineDaoSession daoSession;
    private static volatile SmallVideoLocalDataSource instance;
    /**
     * This static flag keeps its last value until it is set again. Only submitList reads it;
     * saveVideo ignores it.
     */
    private static boolean forceSave = false;

    @Override
    public void loadList(@NonNull ListCallback callback, Object param) {
        loadLocalList(callback, (VideoListInput) param);
    }

    @Override
    public void submitItem(@NonNull Object item) {
        saveVideo((OnlineVideo) item);
    }

    /**
     * The argument is cast to VideoListInput, and every cached row matching its category and page
     * origin is deleted, not one single item.
     */
    @Override
    public void deleteItem(Object item) {
        refreshAll((VideoListInput) item);
    }

    public static SmallVideoLocalDataSource getInstance() {
        if (instance == null) {
            synchronized (SmallVideoLocalDataSource.class) {
                if (instance == null) {
                    instance = new SmallVideoLocalDataSource();
                }
            }
        }
        return instance;
    }

    public void setForceSave(boolean force) {
        forceSave = force;
    }

    private SmallVideoLocalDataSource() {
        daoSession = OnlineDbManager.getInstance().getDaoSession();
    }

    /**
     * The callback runs synchronously on the calling thread, with rows in ascending Id order. An
     * empty result is reported as ERR_CODE_LOCAL_DATABASE_ERROR, so callers see the same error for
     * an empty cache as for a failure.
     */
    public void loadLocalList(@NonNull ListCallback<OnlineVideo> callback, VideoListInput input) {
        long startTime = System.currentTimeMillis();
        int categoryId = input.categoryId;
        List<OnlineVideo> videoList = daoSession
                .getOnlineVideoDao()
                .queryBuilder()
                .where(OnlineVideoDao.Properties.CategoryId.eq(categoryId),
                        OnlineVideoDao.Properties.EtraTwo.eq(input.pageFrom))
                .orderAsc(OnlineVideoDao.Properties.Id)
                .list();
        if (videoList != null && videoList.size() > 0) {
            long duration = System.currentTimeMillis() - startTime;
            Logger.debug("SmallVideoLocalDataSource", duration + "s" + " cost for query");
            callback.onList(videoList);
        } else {
            callback.onError(new NetException(Constants.ERR_CODE_LOCAL_DATABASE_ERROR));
        }
    }

    public void saveVideo(@NonNull OnlineVideo video) {
        if (HostApp.isKaixinkan()) {
            return;
        }
        // insertOrReplace overwrites a row with the same key instead of failing on a duplicate.
        daoSession.getOnlineVideoDao().insertOrReplaceInTx(new OnlineVideo[]{video});
    }

    @Override
    public void submitList(@NonNull List list) {
        if (HostApp.isKaixinkan() && !forceSave) {
            return;
        }
        // Exceptions from the bulk write are only logged, so the caller is not told that the save
        // failed.
        try {
            daoSession.getOnlineVideoDao().insertOrReplaceInTx(list);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
    }

    /**
     * When nothing matches, onError only writes a log line and nothing is deleted.
     */
    public void refreshAll(VideoListInput input) {
        loadLocalList(new DataSource.ListCallback<OnlineVideo>() {
            @Override
            public void onList(List<OnlineVideo> items) {
                // Deletes exactly the rows the query returned, in one transaction.
                daoSession.getOnlineVideoDao().deleteInTx(items);
            }

            @Override
            public void onError(NetException e) {
                Logger.error("SmallVideoLocalDataSource", "refreshAll: onDataNotAvailable:");
            }
        }, input);
    }
}
