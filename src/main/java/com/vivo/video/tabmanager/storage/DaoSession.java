/*
 * Holds the TabInfoDao for one session, built from a copy of the master's DaoConfig so that the
 * chosen identity scope applies to this session only.
 */
package com.vivo.video.tabmanager.storage;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final TabInfoDao tabInfoDao;

    private final DaoConfig tabInfoDaoConfig;

    public DaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // Cloning keeps the identity scope set on the next line from changing the shared config in
        // DaoMaster's map; a missing entry throws here.
        tabInfoDaoConfig = daoConfigMap.get(TabInfoDao.class).clone();
        tabInfoDaoConfig.initIdentityScope(type);
        tabInfoDao = new TabInfoDao(tabInfoDaoConfig, this);
        registerDao(TabInfo.class, tabInfoDao);
    }

    public TabInfoDao getTabInfoDao() {
        return tabInfoDao;
    }
}
