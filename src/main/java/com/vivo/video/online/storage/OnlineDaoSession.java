/*
 * Holds one session's DAOs for the three registered entity types. It builds them from per-session
 * copies of the master's DaoConfig map, each set to the requested identity scope. It registers
 * each DAO against its entity class so greenDAO's generic session methods can route to it. It
 * exposes getters for the category and online-video DAOs.
 */
package com.vivo.video.online.storage;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class OnlineDaoSession extends AbstractDaoSession {

    private final BulletLikeDao bulletLikeDao;
    private final CategoryDao categoryDao;
    private final OnlineVideoDao onlineVideoDao;
    private final DaoConfig bulletLikeDaoConfig;
    private final DaoConfig categoryDaoConfig;
    private final DaoConfig onlineVideoDaoConfig;

    public OnlineDaoSession(Database db, IdentityScopeType type,
            Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope and leaves the master's shared config
        // untouched. The map must contain all three DAO classes, which the OnlineDaoMaster
        // constructor ensures.
        bulletLikeDaoConfig = daoConfigMap.get(BulletLikeDao.class).clone();
        bulletLikeDaoConfig.initIdentityScope(type);

        categoryDaoConfig = daoConfigMap.get(CategoryDao.class).clone();
        categoryDaoConfig.initIdentityScope(type);

        onlineVideoDaoConfig = daoConfigMap.get(OnlineVideoDao.class).clone();
        onlineVideoDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config's identity scope is set up, and each receives
        // this session.
        bulletLikeDao = new BulletLikeDao(bulletLikeDaoConfig, this);
        categoryDao = new CategoryDao(categoryDaoConfig, this);
        onlineVideoDao = new OnlineVideoDao(onlineVideoDaoConfig, this);

        // Maps each entity class to its DAO, so the session's generic methods can reach
        // bulletLikeDao even though it has no getter.
        registerDao(BulletLike.class, bulletLikeDao);
        registerDao(Category.class, categoryDao);
        registerDao(OnlineVideo.class, onlineVideoDao);
    }
    
    public CategoryDao getCategoryDao() {
        return categoryDao;
    }

    public OnlineVideoDao getOnlineVideoDao() {
        return onlineVideoDao;
    }

}
