/*
 * greenDAO session that builds the download item DAO and the downloading cache DAO from a shared
 * config map and registers each under its entity class. The configs are cloned, so this session's
 * identity scope does not touch the map's originals.
 */
package com.vivo.video.sdk.download;

import com.vivo.video.sdk.download.entity.DownloadingCache;
import com.vivo.video.sdk.download.entity.DownloadingCacheDao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DownloadDaoSession extends AbstractDaoSession {

    private final DaoConfig itemDaoConfig;
    private final DaoConfig cacheDaoConfig;
    private final DownloadItemDao downloadItemDao;
    private final DownloadingCacheDao downloadingCacheDao;

    public DownloadDaoSession(Database db, IdentityScopeType type,
                              Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
                                      daoConfigMap) {
        super(db);

        // The map must hold an entry for DownloadItemDao; a missing one makes get return null and
        // the clone call throw.
        itemDaoConfig = daoConfigMap.get(
                DownloadItemDao.class).clone();
        itemDaoConfig.initIdentityScope(type);

        cacheDaoConfig = daoConfigMap.get(DownloadingCacheDao.class).clone();
        cacheDaoConfig.initIdentityScope(type);

        downloadItemDao = new DownloadItemDao(itemDaoConfig, this);
        downloadingCacheDao = new DownloadingCacheDao(cacheDaoConfig, this);

        // The item DAO is registered under DownloadTask.class, so session-level calls on
        // DownloadTask entities route to downloadItemDao.
        registerDao(DownloadTask.class, downloadItemDao);
        registerDao(DownloadingCache.class, downloadingCacheDao);
    }

    public DownloadItemDao getDownloadItemDao() {
        return downloadItemDao;
    }

    public DownloadingCacheDao getDownloadingCacheDao() {
        return downloadingCacheDao;
    }

}
