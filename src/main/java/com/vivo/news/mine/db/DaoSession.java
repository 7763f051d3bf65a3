/*
 * Builds a per-session set of DAOs from the configs DaoMaster registered: each config is cloned,
 * given an identity scope of the requested type and wrapped in its DAO, and the DAO is registered
 * under its entity class for session-level lookups.
 */
package com.vivo.news.mine.db;

import com.vivo.news.mine.message.model.HotNewsPushInfo;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig hotNewsPushInfoDaoConfig;
    private final DaoConfig myHistoryInfoDaoConfig;

    private final HotNewsPushInfoDao hotNewsPushInfoDao;
    private final MyHistoryInfoDao myHistoryInfoDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps the identity scope per session instead of sharing one through the master's
        // map; a DAO class missing from the map makes get return null and clone throw.
        hotNewsPushInfoDaoConfig = daoConfigMap.get(HotNewsPushInfoDao.class).clone();
        hotNewsPushInfoDaoConfig.initIdentityScope(type);

        myHistoryInfoDaoConfig = daoConfigMap.get(MyHistoryInfoDao.class).clone();
        myHistoryInfoDaoConfig.initIdentityScope(type);

        hotNewsPushInfoDao = new HotNewsPushInfoDao(hotNewsPushInfoDaoConfig, this);
        myHistoryInfoDao = new MyHistoryInfoDao(myHistoryInfoDaoConfig, this);

        registerDao(HotNewsPushInfo.class, hotNewsPushInfoDao);
        registerDao(MyHistoryInfo.class, myHistoryInfoDao);
    }
    
    public HotNewsPushInfoDao getHotNewsPushInfoDao() {
        return hotNewsPushInfoDao;
    }

    public MyHistoryInfoDao getMyHistoryInfoDao() {
        return myHistoryInfoDao;
    }

}
