/*
 * Singleton data source for search history rows grouped by an integer type, built on the DAO
 * session from SearchDatabaseManager. The constructor fetches that session, so the first
 * getInstance call can open the database. Reads return the rows of one type newest first by time,
 * or one row matching both type and text. Writes insert or replace a single bean, delete all beans
 * of a type, or remove the oldest bean once a type reaches a given count.
 */
package com.vivo.video.online.search.db;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.online.search.model.OnlineSearchHistoryBean;
import com.vivo.video.online.search.model.OnlineSearchHistoryBeanDao;
import com.vivo.video.online.search.model.OnlineSearchHistoryDaoSession;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class SearchHistoryManager extends DataSource<OnlineSearchHistoryBean, String> {
    private OnlineSearchHistoryDaoSession daoSession;

    /**
     * Volatile for the double-checked locking in getInstance, so other threads see a fully
     * constructed manager.
     */
    private static volatile SearchHistoryManager instance;

    public static SearchHistoryManager getInstance() {
        if (instance == null) {
            synchronized (SearchHistoryManager.class) {
                if (instance == null) {
                    instance = new SearchHistoryManager();
                }
            }
        }
        return instance;
    }

    private SearchHistoryManager() {
        daoSession = SearchDatabaseManager.getInstance().getDaoSession();
    }

    public List<OnlineSearchHistoryBean> getHistoryByType(int type) {
        return daoSession.getOnlineSearchHistoryBeanDao().queryBuilder()
                .where(OnlineSearchHistoryBeanDao.Properties.Type.eq(type))
                .orderDesc(OnlineSearchHistoryBeanDao.Properties.Time)
                .list();
    }

    public void saveHistory(OnlineSearchHistoryBean onlineSearchHistoryBean) {
        // insertOrReplace means a bean whose key already exists overwrites that row rather than
        // adding a second one.
        daoSession.getOnlineSearchHistoryBeanDao().insertOrReplaceInTx(new OnlineSearchHistoryBean[]{onlineSearchHistoryBean});
    }

    public void deleteHistoryByType(int type) {
        // Loads every history row and keeps only those of the given type in memory. The matches
        // are then deleted in one transaction.
        List<OnlineSearchHistoryBean> datas = daoSession.getOnlineSearchHistoryBeanDao().queryBuilder().list();
        List<OnlineSearchHistoryBean> needDeleteList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            if (type == datas.get(i).getType()) {
                needDeleteList.add(datas.get(i));
            }
        }
        daoSession.getOnlineSearchHistoryBeanDao().deleteInTx(needDeleteList);
    }

    public OnlineSearchHistoryBean findHistory(int type, String history) {
        QueryBuilder<OnlineSearchHistoryBean> data = daoSession.getOnlineSearchHistoryBeanDao()
                .queryBuilder().where(OnlineSearchHistoryBeanDao.Properties.Type.eq(type), OnlineSearchHistoryBeanDao.Properties.History.eq((Object) history));
        List<OnlineSearchHistoryBean> historyBeanList = data.list();
        // With no match the result is null. When several rows share the type and text, the first
        // row the query returns is used.
        if (historyBeanList == null || historyBeanList.size() == 0) {
            return null;
        } else {
            return historyBeanList.get(0);
        }

    }

    public void trimHistory(int type, int size) {
        List<OnlineSearchHistoryBean> historyByType = daoSession.getOnlineSearchHistoryBeanDao().queryBuilder()
                .where(OnlineSearchHistoryBeanDao.Properties.Type.eq(type))
                .orderAsc(OnlineSearchHistoryBeanDao.Properties.Time)
                .list();

        if (historyByType == null || historyByType.size() == 0) {
            return;
        }
        // Worked example with size 10. If the type has ten rows, the oldest by time is deleted,
        // leaving nine. With nine rows, nothing is removed. At most one row goes per call, and a
        // size of zero or less still deletes the oldest row whenever any exist.
        if (historyByType.size() >= size) {
            daoSession.getOnlineSearchHistoryBeanDao().delete(historyByType.get(0));
        }
    }
}
