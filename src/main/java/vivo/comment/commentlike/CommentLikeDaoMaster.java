/*
 * Sets up the comment-like database for greenDAO at schema version 2: the master registers the
 * single CommentLikeBeanDao and opens sessions over the shared database, and the open helpers
 * create the table on first open. DevOpenHelper handles an upgrade by dropping and recreating the
 * table, so every stored like row is lost at that point.
 */
package vivo.comment.commentlike;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class CommentLikeDaoMaster extends AbstractDaoMaster {

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        CommentLikeBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        CommentLikeBeanDao.dropTable(db, ifExists);
    }

    public static abstract class BaseOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public BaseOpenHelper(Context context, String name) {
            // Version 2 here must match the version passed to the master constructor, or the
            // helper and the master disagree about the schema.
            super(context, name, 2);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version 2");
            // Passes false, so creation fails if the table already exists; onCreate expects a
            // fresh database or one just emptied by onUpgrade.
            createAllTables(db, false);
        }
    }

    public CommentLikeDaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, 2);
        registerDaoClass(CommentLikeBeanDao.class);
    }

    public CommentLikeSession newSession() {
        // The default session uses a session-scoped identity cache, so repeated loads of the same
        // key within one session return the same object.
        return new CommentLikeSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public CommentLikeSession newSession(IdentityScopeType type) {
        return new CommentLikeSession(db, type, daoConfigMap);
    }

    public static class DevOpenHelper extends BaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with IF EXISTS so the upgrade still completes when the table is absent, then
            // recreates it through onCreate.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
