/*
 * For each of its four DAO classes, the constructor clones the config the master built, gives the
 * clone its own identity scope of the requested type, builds the DAO on it and registers the DAO
 * under its entity class. Because of the cloning, each session caches entities apart from every
 * other session opened on the same master. clear() empties those caches without touching any
 * database row.
 */
package com.vivo.browser.feeds.article;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The session of the article database: one DAO per table (feed items, article items, the article
 * cache and the hot list).
 */
public class ArticleSession extends AbstractDaoSession {
    private final DaoConfig feedsItemDataDaoConfig;
    private final DaoConfig articleItemDataDaoConfig;
    private final DaoConfig articleCacheDataDaoConfig;
    private final DaoConfig hotListDataDaoConfig;

    private final FeedsItemDataDao feedsItemDataDao;
    private final ArticleItemDataDao articleItemDataDao;
    private final ArticleCacheDataDao articleCacheDataDao;
    private final HotListDataDao hotListDataDao;

    public ArticleSession(Database db, IdentityScopeType type,
                          Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        // The config is cloned so that this session's identity scope is not shared. A DAO class
        // missing from the master's map gives null here, and the clone() call then throws.
        feedsItemDataDaoConfig = daoConfigMap.get(FeedsItemDataDao.class).clone();
        // With IdentityScopeType.None no cache is made; with Session, entities loaded through this
        // DAO are kept and reused by key.
        feedsItemDataDaoConfig.initIdentityScope(type);
        articleItemDataDaoConfig = daoConfigMap.get(ArticleItemDataDao.class).clone();
        articleItemDataDaoConfig.initIdentityScope(type);
        articleCacheDataDaoConfig = daoConfigMap.get(ArticleCacheDataDao.class).clone();
        articleCacheDataDaoConfig.initIdentityScope(type);
        hotListDataDaoConfig = daoConfigMap.get(HotListDataDao.class).clone();
        hotListDataDaoConfig.initIdentityScope(type);

        // The DAOs are built only after all four configs are ready, and each one gets this session
        // so that it can reach the others.
        feedsItemDataDao = new FeedsItemDataDao(feedsItemDataDaoConfig, this);
        articleItemDataDao = new ArticleItemDataDao(articleItemDataDaoConfig, this);
        articleCacheDataDao = new ArticleCacheDataDao(articleCacheDataDaoConfig, this);
        hotListDataDao = new HotListDataDao(hotListDataDaoConfig, this);

        // Mapping each entity class to its DAO lets the session's generic calls, such as
        // insert(entity) or load(Class, key), find the right DAO by the entity's class.
        registerDao(FeedsItemData.class, feedsItemDataDao);
        registerDao(ArticleItemData.class, articleItemDataDao);
        registerDao(ArticleCacheData.class, articleCacheDataDao);
        registerDao(HotListData.class, hotListDataDao);
    }

    /**
     * Only the in-memory caches are dropped; objects already handed out stay as they are, and the
     * next load reads the row from the database again.
     */
    public void clear() {
        feedsItemDataDaoConfig.clearIdentityScope();
        articleItemDataDaoConfig.clearIdentityScope();
        articleCacheDataDaoConfig.clearIdentityScope();
        hotListDataDaoConfig.clearIdentityScope();
    }

    public FeedsItemDataDao getFeedsItemDataDao() {
        return feedsItemDataDao;
    }

    public ArticleItemDataDao getArticleItemDataDao() {
        return articleItemDataDao;
    }

    public ArticleCacheDataDao getArticleCacheDataDao() {
        return articleCacheDataDao;
    }

    public HotListDataDao getHotListDataDao() {
        return hotListDataDao;
    }
}
