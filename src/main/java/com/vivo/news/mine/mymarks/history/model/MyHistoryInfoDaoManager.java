/*
 * Stores browsing-history entries in a greenDAO-backed database reached through one lazily created
 * shared instance. initDao opens a writable database and keeps the session in tDao; every dao call
 * goes through getDao on that session. addRecord prunes entries older than 90 days and replaces an
 * earlier copy of the same article before inserting. queryRecords and searchRecords return pages
 * of the current user's last 90 days, newest first, below an id cursor.
 */
package com.vivo.news.mine.mymarks.history.model;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.android.base.base.databases.BaseDbDao;
import com.vivo.android.base.base.databases.VDatabase;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.news.base.utils.DeviceIdUtils;
import com.vivo.news.base.utils.HotNewsLog;
import com.vivo.news.mine.db.DaoMaster;
import com.vivo.news.mine.db.DaoSession;
import com.vivo.news.mine.db.MyHistoryInfoDao;
import com.vivo.news.mine.db.UpgradeOpenHelper;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

@VDatabase(dbName = "hotnews_mine.db")
public class MyHistoryInfoDaoManager extends BaseDbDao<DaoSession, MyHistoryInfo> {
    /**
     * volatile so that a thread seeing a non-null instance also sees it fully constructed under
     * double-checked locking.
     */
    private static volatile MyHistoryInfoDaoManager instance;

    public static MyHistoryInfoDaoManager getInstance() {
        if (null == instance) {
            synchronized (MyHistoryInfoDaoManager.class) {
                // Checked again under the lock so that two threads which both saw null build only
                // one instance.
                if (null == instance) {
                    instance = new MyHistoryInfoDaoManager();
                }
            }
        }
        return instance;
    }

    @Override
    protected void initDao() {
        // Opens the database through UpgradeOpenHelper with the inherited tableName and keeps the
        // new session in tDao, which getDao reads.
        Context context = GlobalContext.get();
        // create the open helper for the database
        UpgradeOpenHelper helper = new UpgradeOpenHelper(context, tableName);
        // get the writable database from the helper
        Database db = helper.getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        // open a session through DaoMaster
        tDao = daoMaster.newSession();
    }



    @Override
    protected AbstractDao<MyHistoryInfo, Long> getDao() {
        return tDao.getMyHistoryInfoDao();
    }

    /**
     * Returns false for a null entry or an empty docId. Otherwise both deletes run with no userId
     * filter, so they remove old or matching rows of every user, not only the current one.
     */
    public boolean addRecord(MyHistoryInfo myHistoryInfo){
        if (myHistoryInfo == null) {
            return false;
        }
        if (TextUtils.isEmpty(myHistoryInfo.getDocId())) {
            HotNewsLog.logWarn("MyHistoryInfoDaoManager", "addAHistoryRecord, docId is empty.");
            return false;
        } else {
            // 90L * 24 * 3600 * 1000 is 7,776,000,000 ms; the L keeps the product in long, since
            // it is past the int maximum of 2,147,483,647.
            long currentTime = System.currentTimeMillis();
            // delete older than 90 days records
            getDao().queryBuilder()
                    .where(MyHistoryInfoDao.Properties.AddHistoryTime.lt(currentTime - 90L * 24 * 3600 * 1000))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            // delete the same records
            getDao().queryBuilder()
                    .where(MyHistoryInfoDao.Properties.DocId.eq(myHistoryInfo.getDocId()))
                    .where(MyHistoryInfoDao.Properties.ServerType.eq(myHistoryInfo.getServerType()))
                    .where(MyHistoryInfoDao.Properties.Video.eq(myHistoryInfo.isVideo()))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
            // Inserted after both deletes, so at most one row per docId, serverType and video
            // combination remains; an insert returning -1 counts as failure.
            long id = insert(myHistoryInfo);
            return id != -1;
        }
    }

    /**
     * Returns null, not an empty list, for a negative lastId or a size of zero or less; the first
     * page passes Long.MAX_VALUE, so every id qualifies.
     */
    public List<MyHistoryInfo> queryRecords(long lastId, int size) {
        if (lastId < 0 || size <= 0) {
            return null;
        }
        long currentTime = System.currentTimeMillis();
        // look back 90 days
        long last90DaysTime = currentTime - 90L * 24 * 3600 * 1000;
        return getDao().queryBuilder()
                .where(MyHistoryInfoDao.Properties.AddHistoryTime.gt(last90DaysTime))
                .where(MyHistoryInfoDao.Properties.UserId.eq(DeviceIdUtils.getUserIdOrDeviceId()))
                .where(MyHistoryInfoDao.Properties.Id.lt(lastId))
                .orderDesc(MyHistoryInfoDao.Properties.AddHistoryTime)
                .limit(size)
                .list();
    }

    public List<MyHistoryInfo> searchRecords(long lastId, int size, String key) {
        if (lastId < 0 || size <= 0 || TextUtils.isEmpty(key)) {
            return null;
        }
        // Wrapping the key in % makes LIKE match it anywhere in the title; a % or _ typed by the
        // user also acts as a wildcard.
        key = "%" + key + "%";
        // 24L * 90 * 3600 * 1000 is the same 90-day span as in queryRecords, with the factors in a
        // different order.
        long currentTime = System.currentTimeMillis();
        // look back 90 days
        long last90DaysTime = currentTime - 24L * 90 * 3600 * 1000;
        return getDao().queryBuilder()
                .where(MyHistoryInfoDao.Properties.AddHistoryTime.gt(last90DaysTime))
                .where(MyHistoryInfoDao.Properties.UserId.eq(DeviceIdUtils.getUserIdOrDeviceId()))
                .where(MyHistoryInfoDao.Properties.Id.lt(lastId))
                .where(MyHistoryInfoDao.Properties.Title.like(key))
                .orderDesc(MyHistoryInfoDao.Properties.AddHistoryTime)
                .limit(size)
                .list();
    }
}
