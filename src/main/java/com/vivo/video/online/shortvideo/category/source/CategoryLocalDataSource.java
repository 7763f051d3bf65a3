/*
 * Stores channel categories in the local database through OnlineDaoSession. loadList reads every
 * row synchronously on the calling thread. submitItem, submitList and deleteItem each post their
 * work to the executor from ThreadPools.getSerialExecutor() and return at once, so a write may not
 * have finished when the call returns.
 */
package com.vivo.video.online.shortvideo.category.source;

import android.database.sqlite.SQLiteException;
import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.Constants;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.storage.Category;
import com.vivo.video.online.storage.OnlineDaoMaster;
import com.vivo.video.online.storage.OnlineDaoSession;
import com.vivo.video.online.storage.OnlineDbManager;

import java.util.List;

/**
 * Description : 频道页数据管理类，作为实体类数据的仓库
 */
public class CategoryLocalDataSource<E> extends DataSource<Category, E> {

    private OnlineDaoSession categoryDao;

    public static CategoryLocalDataSource create() {
        return new CategoryLocalDataSource();
    }

    private CategoryLocalDataSource() {
        categoryDao = OnlineDbManager.getInstance().getDaoSession();
    }

    /**
     * 从数据仓库类仅获取一个数据对象
     */
    @Override
    public void loadItem(@NonNull ItemCallback<Category> callback, E param) {
    }

    /**
     * 从数据仓库类获取全部数据对象列表
     */
    @Override
    public void loadList(@NonNull ListCallback<Category> callback, E param) {
        List<Category> list = categoryDao.getCategoryDao().queryBuilder().list();
        // An empty table is reported as a local database error rather than as an empty list, so
        // callers can treat it as a miss and fall back to another source.
        if (list == null || list.size() == 0) {
            callback.onError(new NetException(Constants.ERR_CODE_LOCAL_DATABASE_ERROR));
        } else {
            callback.onList(list);
        }
    }

    @Override
    public void submitItem(@NonNull Category item) {
        ThreadPools.getSerialExecutor().execute(() -> categoryDao.getCategoryDao().insertOrReplaceInTx(new Category[]{item}));
    }

    @Override
    public void submitList(@NonNull List<Category> items) {
        ThreadPools.getSerialExecutor().execute(() -> {
            try {
                categoryDao.getCategoryDao().insertOrReplaceInTx(items);
            } catch (Exception e) {
                // Any insert failure is only logged here, and the caller is not told.
                Logger.logError("CategoryLocalDataSource", "insertList error !", e);
            }
        });
    }

    @Override
    public void deleteItem(E param) {
        ThreadPools.getSerialExecutor().execute(() -> {
            try {
                // param is ignored, and every category row is removed.
                categoryDao.getCategoryDao().deleteAll();
            } catch (SQLiteException e) {
                // 删除频道信息失败
                Logger.e("CategoryLocalDataSource", "clear data occur exception !");
                // If clearing fails with an SQLiteException, the tables are created again on the
                // session's database instead of the error being passed on.
                OnlineDaoMaster.createAllTables(OnlineDbManager.getInstance().getDaoSession().getDatabase(), true);
            }
        });
    }
}
