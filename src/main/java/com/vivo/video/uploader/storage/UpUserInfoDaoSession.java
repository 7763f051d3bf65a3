/*
 * Holds the greenDAO session for the uploader-info database. It clones the shared DAO config for
 * the entity and gives the clone an identity scope of the requested type. It then builds and
 * registers the single entity DAO, which callers reach through its getter.
 */
package com.vivo.video.uploader.storage;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class UpUserInfoDaoSession extends AbstractDaoSession {

    private final DaoConfig upUserInfoDaoConfig;

    private final UpUserInfoEntityDao upUserInfoEntityDao;

    public UpUserInfoDaoSession(Database db, IdentityScopeType type,
                                Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // The map must hold a config for the DAO class. Cloning it keeps this session's identity
        // scope off the config that the map shares.
        upUserInfoDaoConfig = daoConfigMap.get(UpUserInfoEntityDao.class).clone();
        upUserInfoDaoConfig.initIdentityScope(type);

        upUserInfoEntityDao = new UpUserInfoEntityDao(upUserInfoDaoConfig, this);

        registerDao(UpUserInfoEntity.class, upUserInfoEntityDao);
    }

    public UpUserInfoEntityDao getUpUserInfoEntityDao() {
        return upUserInfoEntityDao;
    }

}
