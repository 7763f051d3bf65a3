/*
 * Gives callers one search history DAO per session, built from a copy of the master's
 * configuration so that each session keeps its own identity scope.
 */
package com.vivo.video.online.search.model;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

public class OnlineSearchHistoryDaoSession extends AbstractDaoSession {

    private final OnlineSearchHistoryBeanDao onlineSearchHistoryBeanDao;

    public OnlineSearchHistoryDaoSession(Database db, IdentityScopeType type,
                                         Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The clone is needed because initIdentityScope changes the config; without it the
        // master's shared config would be altered for every later session.
        DaoConfig config = daoConfigMap.get(OnlineSearchHistoryBeanDao.class).clone();
        config.initIdentityScope(type);
        onlineSearchHistoryBeanDao = new OnlineSearchHistoryBeanDao(config, this);
        registerDao(OnlineSearchHistoryBean.class, onlineSearchHistoryBeanDao);
    }

    public OnlineSearchHistoryBeanDao getOnlineSearchHistoryBeanDao() {
        return onlineSearchHistoryBeanDao;
    }
}
