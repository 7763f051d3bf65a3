/*
 * Opens one greenDAO session that owns its own comment-like DAO. The DAO config from the master is
 * cloned before its identity scope is set, so each session keeps a separate entity cache instead
 * of sharing or altering the master's config.
 */
package vivo.comment.commentlike;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class CommentLikeSession extends AbstractDaoSession {

    private final org.greenrobot.greendao.internal.DaoConfig config;


    private final CommentLikeBeanDao commentLikeBeanDao;

    public CommentLikeSession(org.greenrobot.greendao.database.Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            org.greenrobot.greendao.internal.DaoConfig> daoConfigMap) {
        super(db);

        // The map must already hold a config for CommentLikeBeanDao, which the master's
        // registerDaoClass provides; otherwise clone is called on null and throws.
        config = daoConfigMap.get(CommentLikeBeanDao.class).clone();
        config.initIdentityScope(type);

        commentLikeBeanDao = new CommentLikeBeanDao(config, this);

        // Registering lets the session's generic entity methods find this DAO for CommentLikeBean
        // objects.
        registerDao(CommentLikeBean.class, commentLikeBeanDao);
    }

    public CommentLikeBeanDao getCommentLikeBeanDao() {
        return commentLikeBeanDao;
    }
}
