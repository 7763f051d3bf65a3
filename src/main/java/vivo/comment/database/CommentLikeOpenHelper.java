/*
 * Upgrades the comment-like database by discarding its contents. When SqlColumnUtils reports that
 * the version change needs migration (with 2 as the third argument), onUpgrade delegates to
 * onDowngrade, which drops every table and rebuilds the schema.
 */
package vivo.comment.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vivo.video.baselibrary.utils.SqlColumnUtils;

import vivo.comment.commentlike.CommentLikeDaoMaster;


public class CommentLikeOpenHelper extends CommentLikeDaoMaster.DevOpenHelper {

    public CommentLikeOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (SqlColumnUtils.isMigrationNeeded(oldVersion, newVersion, 2)) {
            onDowngrade(db, oldVersion, newVersion);
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop everything and recreate the schema
        CommentLikeDaoMaster.dropAllTables(wrap(db), true);
        // Recreating right after the drop leaves an empty schema that is ready to use; any stored
        // likes are lost.
        onCreate(db);
    }

}
