/*
 * Gives one shared greenDAO access object for deleting and querying FeedsItemData feed article
 * rows. A caller gets the instance from resolveTableName. initDao builds the session into tDao,
 * and getDao hands out the FeedsItemData DAO from that session; every delete and query method asks
 * getDao for it again on each call. Each query is limited to one article source, passed as from,
 * and combines it with channel, docId, ad token or flag filters. The query methods return null
 * rather than an empty list when a required key is empty.
 */
package com.vivo.browser.feeds.database;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.android.base.base.databases.BaseDbDao;
import com.vivo.android.base.base.databases.VDatabase;
import com.vivo.browser.feeds.article.ArticleDaoMaster;
import com.vivo.browser.feeds.article.ArticleSession;
import com.vivo.browser.feeds.article.FeedsItemData;
import com.vivo.browser.feeds.article.FeedsItemDataDao;
import com.vivo.content.base.utils.CoreContextHolder;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

@VDatabase(dbName = "article.db")
public class ArticleDao extends BaseDbDao<ArticleSession, FeedsItemData> {

    /**
     * volatile makes a fully built instance visible to threads that read it outside the lock.
     */
    private static volatile ArticleDao instance;

    /**
     * Returns the one shared instance and creates it on the first call. The second null check
     * inside the lock stops two racing threads from each constructing one.
     */
    public static ArticleDao resolveTableName() {
        if (instance == null) {
            synchronized (ArticleDao.class) {
                if (instance == null) {
                    instance = new ArticleDao();
                }
            }
        }
        return instance;
    }

    /**
     * Sets tDao. getDao dereferences it, so this must run before any query.
     */
    @Override
    protected void initDao() {
        Context context = CoreContextHolder.getContext();
        // Opens a writable database through ArticleDbOpenHelper, named by the inherited tableName.
        // Each run of this method builds a new helper and session and replaces tDao.
        Database db = new ArticleDbOpenHelper(context, tableName).getWritableDb();
        tDao = new ArticleDaoMaster(db).newSession();
    }

    @Override
    protected AbstractDao<FeedsItemData, Long> getDao() {
        // Nothing caches the returned DAO; every method below looks it up through tDao again.
        return tDao.getFeedsItemDataDao();
    }

    /**
     * Deletes the rows of one source and channel whose top flag matches: isTop true matches
     * NewsTop 1, and false matches 0. The delete runs directly in SQL. Because it is greenDAO's
     * non-detaching variant, entity objects already loaded into the session cache stay there.
     */
    public void deleteTopArticles(String from, String channelId, boolean isTop) {
        getDao().queryBuilder().where(FeedsItemDataDao.Properties.ChannelId.eq((Object) channelId))
                .where(FeedsItemDataDao.Properties.NewsTop.eq(isTop ? 1 : 0))
                .where(FeedsItemDataDao.Properties.ArticleFrom.eq((Object) from)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Same filter as deleteTopArticles without the top condition, so both top and non-top rows of
     * the channel are removed.
     */
    public void deleteArticlesByChannel(String from, String channelId) {
        getDao().queryBuilder().where(FeedsItemDataDao.Properties.ChannelId.eq((Object) channelId))
                .where(FeedsItemDataDao.Properties.ArticleFrom.eq((Object) from)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Returns null when channelId is null or empty. Otherwise it returns this channel's rows for
     * the source whose disliked flag is 0. Only channelId is checked; from goes into the filter as
     * given.
     */
    public List<FeedsItemData> queryNotDisliked(String from, String channelId) {
        if (TextUtils.isEmpty(channelId)) {
            return null;
        }
        return getDao().queryBuilder().where(FeedsItemDataDao.Properties.ChannelId.eq((Object) channelId))
                .where(FeedsItemDataDao.Properties.NewsDisliked.eq(0))
                .where(FeedsItemDataDao.Properties.ArticleFrom.eq((Object) from)).list();
    }

    /**
     * Both adToken and docId must be non-empty, or the result is null. greenDAO joins successive
     * where calls with AND, so a row must match all three values.
     */
    public List<FeedsItemData> queryByAdToken(String from, String adToken, String docId) {
        if (TextUtils.isEmpty(adToken) || TextUtils.isEmpty(docId)) {
            return null;
        }
        return getDao().queryBuilder().where(FeedsItemDataDao.Properties.VivoAdToken.eq((Object) adToken))
                .where(FeedsItemDataDao.Properties.DocId.eq((Object) docId))
                .where(FeedsItemDataDao.Properties.ArticleFrom.eq((Object) from)).list();
    }

    public List<FeedsItemData> queryByDocId(String from, String docId) {
        if (TextUtils.isEmpty(docId)) {
            return null;
        }
        return getDao().queryBuilder().where(FeedsItemDataDao.Properties.DocId.eq((Object) docId))
                .where(FeedsItemDataDao.Properties.ArticleFrom.eq((Object) from)).list();
    }

    /**
     * A null or empty id list gives null. Otherwise a single IN query matches any listed docId;
     * for example, ["a","b"] returns the rows of source from whose docId is either value.
     */
    public List<FeedsItemData> queryByDocIds(String from, List<String> docIds) {
        if (docIds == null || docIds.size() < 1) {
            return null;
        }
        return getDao().queryBuilder().where(FeedsItemDataDao.Properties.DocId.in(docIds))
                .where(FeedsItemDataDao.Properties.ArticleFrom.eq((Object) from)).list();
    }

    /**
     * Null when either channelId or adToken is empty; otherwise rows matching channel, token and
     * source together.
     */
    public List<FeedsItemData> queryByChannelAndAdToken(String from, String channelId, String adToken) {
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(adToken)) {
            return null;
        }
        return getDao().queryBuilder().where(FeedsItemDataDao.Properties.ChannelId.eq((Object) channelId))
                .where(FeedsItemDataDao.Properties.VivoAdToken.eq((Object) adToken))
                .where(FeedsItemDataDao.Properties.ArticleFrom.eq((Object) from)).list();
    }

    /**
     * Null when either channelId or docId is empty; otherwise rows matching channel, docId and
     * source together.
     */
    public List<FeedsItemData> queryByChannelAndDocId(String from, String channelId, String docId) {
        if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(docId)) {
            return null;
        }
        return getDao().queryBuilder().where(FeedsItemDataDao.Properties.ChannelId.eq((Object) channelId))
                .where(FeedsItemDataDao.Properties.DocId.eq((Object) docId))
                .where(FeedsItemDataDao.Properties.ArticleFrom.eq((Object) from)).list();
    }

}
