/*
 * Loads the active tabs from the TabInfo database on ThreadPools.getSerialExecutor and hands them
 * to the callback. Rows whose animation file no longer exists are deleted from the database and
 * left out of the result. An empty query yields an empty list, and any exception is reported
 * through onError.
 */
package com.vivo.video.tabmanager.repository;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.baselibrary.model.Repository;
import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.baselibrary.utils.FileUtils;
import com.vivo.video.baselibrary.utils.ThreadPools;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.tabmanager.storage.DaoSession;
import com.vivo.video.tabmanager.storage.DatabaseManager;
import com.vivo.video.tabmanager.storage.TabInfo;
import com.vivo.video.tabmanager.storage.TabInfoDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;


public class LocalTabRepository extends Repository<List<TabInfo>, List<TabInfo>> {

    /**
     * Fetched lazily the first time the task runs on the executor.
     */
    DaoSession tabStorage = null;

    @Override
    public void loadItem(final DataSource.ItemCallback<List<TabInfo>> callback, int from, List<TabInfo> params) {
        ThreadPools.getSerialExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (tabStorage == null) {
                    tabStorage = DatabaseManager.getInstance().getDaoSession();
                }

                try {
                    List<TabInfo> tabInfos = tabStorage.getTabInfoDao().queryBuilder()
                            .where(TabInfoDao.Properties.IsActive.eq(1)).list();

                    // Returning an empty list rather than null lets the caller keep its previous
                    // tabs.
                    if (EmptyUtils.isCollectionEmpty(tabInfos)) {
                        callback.onItem(new ArrayList<TabInfo>());
                        return;
                    }
                    // Iterator.remove drops entries during iteration without a
                    // ConcurrentModificationException; the matching row is deleted too, so a tab
                    // with a missing file is not returned again.
                    Iterator<TabInfo> iterator = tabInfos.iterator();
                    for (; iterator.hasNext(); ) {
                        TabInfo tabInfo = iterator.next();
                        if (!FileUtils.exists(tabInfo.getAnimLocalPath())) {
                            iterator.remove();
                            tabStorage.getTabInfoDao().delete(tabInfo);
                        }
                    }
                    callback.onItem(tabInfos);
                } catch (Exception e) {
                    Logger.logException(e);
                    // Errors are wrapped in a NetException with code 0 and the exception message.
                    callback.onError(new NetException(0, e.getMessage()));
                }
            }
        });
    }
}
