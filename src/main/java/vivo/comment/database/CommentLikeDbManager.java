/*
 * Provides one shared database manager for comment likes. getService returns the DAO session,
 * calling the base init when no session exists yet, and onInit is what sets it: it opens the
 * database through the open helper, builds a session on it and turns off greenDAO's SQL and value
 * logging.
 */
package vivo.comment.database;

import android.content.Context;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.db.BaseDbManager;

import vivo.comment.commentlike.CommentLikeDaoMaster;
import vivo.comment.commentlike.CommentLikeSession;


public class CommentLikeDbManager extends BaseDbManager<CommentLikeSession> {

    private static CommentLikeDbManager instance = new CommentLikeDbManager();
    private CommentLikeOpenHelper dbHelper;

    private volatile CommentLikeSession service;

    public static CommentLikeDbManager getInstance() {

        return instance;
    }

    @Override
    public void onInit() {
        Context context = GlobalContext.getContext();
        dbHelper = new CommentLikeOpenHelper(context, "comment-like-video-db");
        org.greenrobot.greendao.database.Database db = dbHelper.getWritableDb();
        service = new CommentLikeDaoMaster(db).newSession();


        org.greenrobot.greendao.query.QueryBuilder.LOG_SQL = false;
        org.greenrobot.greendao.query.QueryBuilder.LOG_VALUES = false;
    }

    public CommentLikeSession getService() {
        // The session is volatile and checked twice around a class lock. Once it is set, callers
        // skip the lock, and two first callers cannot both run init.
        if (service == null) {
            synchronized (CommentLikeDbManager.class) {
                if (service == null) {
                    instance.init();
                }
            }
        }
        return service;
    }
}
