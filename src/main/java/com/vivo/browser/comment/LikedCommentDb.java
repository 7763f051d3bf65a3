/*
 * Records locally which comments the user has liked, in an SQLite table keyed by comment id, user
 * id and a logged-in flag. One instance per process is created from the application context. like
 * and unlike first look up an existing row through queryLikedIds and only then insert or delete.
 * The logged-in flag decides whether the user id takes part in matching.
 */
package com.vivo.browser.comment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.vivo.content.base.utils.IoUtils;
import com.vivo.content.base.utils.SqlUtils;

import java.util.HashMap;
import java.util.Map;

public class LikedCommentDb {
    private final SQLiteOpenHelper dbHelper;

    private static LikedCommentDb instance;

    private LikedCommentDb(Context ctx) {
        dbHelper = new LikedCommentDbHelper(ctx);
    }

    /**
     * Keeps the application context, so the singleton holds no activity; later calls ignore their
     * context argument.
     */
    public static synchronized LikedCommentDb getInstance(Context ctx) {
        if (instance == null) {
            instance = new LikedCommentDb(ctx.getApplicationContext());
        }

        return instance;
    }

    public static class LikedCommentDbHelper extends SQLiteOpenHelper {
        LikedCommentDbHelper(Context ctx) {
            // Opens news_comment.db at schema version 1; onCreate builds the tables and indexes
            // only when the file is first created.
            super(ctx, "news_comment.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            SqlUtils.createTable(sqLiteDatabase, "liked_comments", new String[]{
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT",
                    "comment_id TEXT",
                    "user_id TEXT",
                    "is_logged_in BOOLEAN"});
            SqlUtils.createTable(sqLiteDatabase, "liked_reply", new String[]{
                    "_id INTEGER PRIMARY KEY AUTOINCREMENT",
                    "reply_id TEXT",
                    "user_id TEXT",
                    "is_logged_in BOOLEAN"});
            SqlUtils.createIndex(sqLiteDatabase, "liked_comments", "comment_id_idx", new String[]{"comment_id"});
            SqlUtils.createIndex(sqLiteDatabase, "liked_reply", "reply_id_idx", new String[]{"reply_id"});
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

        }
    }

    public boolean isLiked(String commentId, boolean loggedIn, String userId) {
        return queryLikeId(commentId, loggedIn, userId) >= 0;
    }

    /**
     * Returns the like's row id. It returns -1 for an empty comment id, for no match, or after a
     * query error, because queryLikedIds swallows errors and returns an empty map.
     */
    public long queryLikeId(String commentId, boolean loggedIn, String userId) {
        if (TextUtils.isEmpty(commentId)) {
            return -1;
        } else {
            Map<String, Long> likedIds = queryLikedIds(new String[]{commentId}, loggedIn, userId);
            return likedIds != null && likedIds.get(commentId) != null ? likedIds.get(commentId) : -1;
        }
    }

    /**
     * Returns a mapping between each comment IDs and like IDs.
     */
    public synchronized Map<String, Long> queryLikedIds(String[] commentIds, boolean loggedIn, String userId) {
        Map<String, Long> ret = new HashMap<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // The ids go into the IN list through SqlUtils.joinEscapedStrings; only the flag and
            // the user id are bound as arguments.
            String selection = "comment_id IN ( " +
                    SqlUtils.joinEscapedStrings(commentIds, ",") + ") AND is_logged_in=?";
            String[] selectionArgs = {loggedIn ? "1" : "0"};
            // Logged-out likes are matched on the flag alone, so every logged-out user shares
            // them; logged-in likes must also match the user id.
            if (loggedIn) {
                selection += " AND user_id=?";
                selectionArgs = SqlUtils.appendSelectionArgs(selectionArgs, new String[]{userId});
            }
            c = db.query("liked_comments", new String[]{"_id", "comment_id"},
                    selection, selectionArgs, null, null, null);
            if (c != null) {
                int idx = c.getColumnIndex("_id");
                int cidx = c.getColumnIndex("comment_id");
                while (c.moveToNext()) {
                    String commentId = c.getString(cidx);
                    long likeId = c.getLong(idx);
                    // If several rows exist for one comment, the row the cursor returns last
                    // overwrites the others in the map.
                    ret.put(commentId, likeId);
                }
            }
        } catch (Exception e) {
            // Errors are only printed. Whatever was collected before the failure is returned, and
            // the map is never null.
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(c);
        }
        return ret;
    }

    /**
     * Returns the existing like id when one already matches. Otherwise it returns the new row id
     * from insert, or -1 when insert fails or throws.
     */
    public long like(String commentId, boolean loggedIn, String userId) {
        long id = queryLikeId(commentId, loggedIn, userId);
        if (id >= 0) {
            return id; // existing
        }
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("comment_id", commentId);
            values.put("is_logged_in", loggedIn);
            // Logged-out rows store an empty user id, in line with queries ignoring user_id when
            // not logged in.
            values.put("user_id", loggedIn ? userId : "");
            return db.insert("liked_comments", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns the negative lookup result when nothing matches. Otherwise it returns the number of
     * rows deleted, which counts every matching row, not the like id. It returns -1 on an error.
     */
    public long unlike(String commentId, boolean loggedIn, String userId) {
        long likeId = queryLikeId(commentId, loggedIn, userId);
        if (likeId < 0) {
            // not found
            return likeId;
        }

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String where = "comment_id =?  AND is_logged_in=?";
            String[] where_data = {commentId, loggedIn ? "1" : "0"};
            if (loggedIn) {
                where += " AND user_id=?";
                where_data = SqlUtils.appendSelectionArgs(where_data, new String[]{userId});
            }
            return db.delete("liked_comments", where, where_data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

}
