/*
 * Keeps a local SQLite record of which replies the user has liked, so the like state of a reply
 * survives between screens. Each record is keyed by reply id, a logged-in flag and, for logged-in
 * users, the account, so guest likes and each account's likes are kept apart. Every lookup goes
 * through queryLikes: getLikeId and isLiked ask for one id, and like and unlike first call
 * getLikeId so that a reply is never inserted twice or deleted when absent. The single instance
 * shares one database helper across callers.
 */
package com.vivo.browser.comment;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.content.base.utils.IoUtils;
import com.vivo.content.base.utils.SqlUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Stores liked replies
 *
 */
public class LikedReplyStore {

    /**
     * Single shared instance, created lazily under the class lock in getInstance.
     */
    private static LikedReplyStore instance;

    private final SQLiteOpenHelper dbHelper;

    private LikedReplyStore(Context context) {
        dbHelper = new LikedCommentDb.LikedCommentDbHelper(context);
    }

    /**
     * Uses the application context so the long-lived singleton does not hold on to an Activity.
     */
    public synchronized static LikedReplyStore getInstance(Context context) {
        if (instance == null) {
            instance = new LikedReplyStore(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Unlikes a reply
     *
     * @param replyId the reply id
     * @return -1 if unlike unsuccessfully
     */
    public long unlike(String replyId, boolean isLogin, String account) {
        long likeId = getLikeId(replyId, isLogin, account);
        // No matching like (getLikeId gives -1) means there is nothing to delete, so that value is
        // returned as is.
        if (likeId < 0L) {
            return likeId;
        }

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String sel = "reply_id =?  AND is_logged_in=?"; // 第三个参数String[]就是对应的上面的第一个参数中的两个?
            String args[] = {replyId, isLogin ? "1" : "0"};
            // Logged-in likes are also matched on account; guest likes match on reply id and the
            // flag alone.
            if (isLogin) {
                sel += " AND user_id=?";
                args = SqlUtils.appendSelectionArgs(args, new String[]{account});
            }
            // Returns the number of rows removed, normally 1 when the like existed.
            return db.delete("liked_reply", sel, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1L;
    }

    /**
     * Queries if the given comments are liked.
     *
     * @param comments the comment ids
     * @return a map of comment id as the key, liked record id as the value
     */
    public Map<String, Long> queryLikes(String comments[], boolean isLogin, String account) {
        Map<String, Long> map = new HashMap<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Ids are escaped and inlined into the IN list rather than bound, so the only bound
            // arguments are the flag and, when logged in, the account.
            String sel = "reply_id IN ( "
                    + SqlUtils.joinEscapedStrings(comments, ",") + ")"
                    + " AND is_logged_in=?";
            String args[] = {isLogin ? "1" : "0"};
            if (isLogin) {
                sel += " AND user_id=?";
                args = SqlUtils.appendSelectionArgs(args, new String[]{account});
            }
            cursor = db.query("liked_reply",
                    new String[]{"_id", "reply_id"},
                    sel,
                    args,
                    null,
                    null,
                    null
            );
            int idIndex = cursor.getColumnIndex("_id");
            int commIndex = cursor.getColumnIndex("reply_id");
            while (cursor.moveToNext()) {
                String key = cursor.getString(commIndex);
                // If several rows share a reply id, the last one read wins in the map.
                map.put(key, cursor.getLong(idIndex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(cursor);
        }
        return map;
    }

    /**
     * Returns the row id of the like, or -1 when the reply is not liked for this login state and
     * account.
     */
    public long getLikeId(String comment, boolean isLogin, String account) {
        String[] params = {comment};
        Map<String, Long> map = queryLikes(params, isLogin, account);
        if (map == null || map.get(comment) == null) {
            return -1;
        }
        return map.get(comment);
    }

    public boolean isLiked(String comment, boolean isLogin, String account) {
        return getLikeId(comment, isLogin, account) >= 0L;
    }

    /**
     * Likes a reply
     *
     * @return -1 if like unsuccessfully
     */
    public long like(String comment, boolean isLogin, String account) {
        long likeId = getLikeId(comment, isLogin, account);
        // Already liked: the existing row id is returned and nothing is inserted.
        if (likeId >= 0L) {
            return likeId;
        }

        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            ContentValues args = new ContentValues();
            args.put("reply_id", comment);
            // The boolean is stored as 1 or 0, which matches the "1"/"0" arguments the selections
            // use.
            args.put("is_logged_in", isLogin);
            // Guests get an empty user id; guest queries never filter on user_id.
            args.put("user_id", isLogin ? account : "");
            // Returns the new row id, or -1 if the insert fails.
            return db.insert("liked_reply", null, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1L;
    }

}
