package com.vivo.news.mine.message.hotpush;

import android.content.Context;

import com.vivo.android.base.base.databases.BaseDbDao;
import com.vivo.android.base.base.databases.VDatabase;
import com.vivo.content.common.baseutils.GlobalContext;
import com.vivo.content.common.baseutils.ThreadUtils;
import com.vivo.news.mine.db.DaoMaster;
import com.vivo.news.mine.db.DaoSession;
import com.vivo.news.mine.db.HotNewsPushInfoDao;
import com.vivo.news.mine.db.UpgradeOpenHelper;
import com.vivo.news.mine.message.model.HotNewsPushInfo;

import org.greenrobot.greendao.AbstractDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Pushed hot news for My Messages: each arriving push is stored, newest first, and read back
 * while the main page lives (init to destroy).
 */
@VDatabase(dbName = "hotnews_mine.db")
public class HotPushModel extends BaseDbDao<DaoSession, HotNewsPushInfo> {

    private static volatile HotPushModel instance;

    private final List<HotNewsPushInfo> items = new ArrayList<>();
    private boolean loaded;
    /** The application whose database this model opened (set in initDao, before the fields above). */
    private Context appContext;

    /**
     * The model of the running application: a model opened on another application's database
     * (one that has ended, as between tests in one process) is replaced.
     */
    public static HotPushModel getInstance() {
        if (instance == null || instance.appContext != GlobalContext.get()) {
            synchronized (HotPushModel.class) {
                if (instance == null || instance.appContext != GlobalContext.get()) {
                    instance = new HotPushModel();
                }
            }
        }
        return instance;
    }

    @Override
    protected void initDao() {
        Context context = GlobalContext.get();
        appContext = context;
        tDao = new DaoMaster(new UpgradeOpenHelper(context, tableName).getWritableDb()).newSession();
    }

    @Override
    protected AbstractDao<HotNewsPushInfo, Long> getDao() {
        return tDao.getHotNewsPushInfoDao();
    }

    /**
     * Reads the stored pushes on a worker thread.
     */
    public void init() {
        ThreadUtils.postToWorker(ThreadUtils.newTask("HotPushModel", new Runnable() {
            @Override
            public void run() {
                List<HotNewsPushInfo> stored = getDao().queryBuilder()
                        .orderDesc(HotNewsPushInfoDao.Properties.Time).list();
                synchronized (items) {
                    items.clear();
                    items.addAll(stored);
                    loaded = true;
                }
            }
        }));
    }

    public void pushNews(HotNewsPushInfo info) {
        insert(info);
        synchronized (items) {
            items.add(0, info);
        }
    }

    /**
     * The stored pushes, newest first; read from the database if init has not finished.
     */
    public List<HotNewsPushInfo> getPushList() {
        synchronized (items) {
            if (!loaded) {
                items.clear();
                items.addAll(getDao().queryBuilder().orderDesc(HotNewsPushInfoDao.Properties.Time).list());
                loaded = true;
            }
            return new ArrayList<>(items);
        }
    }

    public void markRead(HotNewsPushInfo info) {
        info.setUnread(false);
        info.setPressed(true);
        getDao().update(info);
    }

    public void destroy() {
        synchronized (items) {
            items.clear();
            loaded = false;
        }
    }
}
