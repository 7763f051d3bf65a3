/*
 * Static helpers for comments: a saved input hint, server comment ids built from a news source and
 * a doc id, the escape table CommentScriptBridge uses for JSON, and wrappers over LikedCommentDb.
 * The three write helpers run on AsyncExecutor. uploadComment and removeCommentForCurrentUser look
 * up login state and openId inside the background task, while removeComment takes them from the
 * caller. uploadComment calls unlike, and both remove methods call like.
 */
package com.vivo.browser.comment;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import com.vivo.browser.common.thread.AsyncExecutor;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.userinfo.AccountCredentials;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class CommentHelper {
    /**
     * Keyed by news source; each value is the id prefix and the length that the doc id is
     * zero-padded up to.
     */
    private static final SparseArray<Pair<String, Integer>> docIdPrefixes;
    static {
        docIdPrefixes = new SparseArray<>();
        docIdPrefixes.put(1, new Pair<>("V02", 20));
        docIdPrefixes.put(0, new Pair<>("V01", 15));
        docIdPrefixes.put(3, new Pair<>("V03", 20));
        docIdPrefixes.put(2, new Pair<>("V00", 20));
    }

    /**
     * Package-visible so CommentScriptBridge can escape JSON text for use inside a double-quoted
     * JavaScript string; each listed char maps to its backslash form.
     */
    static final Map<Character, CharSequence> jsonEscapes;
    static {
        Map<Character, CharSequence> map = new HashMap<>();
        map.put('\'', "\\'");
        map.put('"', "\\\"");
        map.put('\\', "\\\\");
        map.put('/', "\\/");
        map.put('\b', "\\b");
        map.put('\n', "\\n");
        map.put('\t', "\\t");
        map.put('\f', "\\f");
        map.put('\r', "\\r");
        jsonEscapes = Collections.unmodifiableMap(map);
    }

    public static String getCommentInputHint(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("news_comment", Context.MODE_PRIVATE);
            // Null when the context is null or when no hint has been saved.
            return prefs.getString("comment_input_hint", null);
        }
        return null;
    }

    public static void uploadComment(final String comment) {
        AsyncExecutor.execute(new Runnable(){
            @Override
            public void run() {
                boolean isLogin = AccountManager.getInstance().isLoggedIn();
                String openid = null;
                if (isLogin) {
                    AccountCredentials userInfo = AccountManager.getInstance().getAccountInfo();
                    // openid stays null for a logged-out user or an empty openId, and the database
                    // call receives that null.
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.openId)) {
                        openid = userInfo.openId;
                    }
                }
                LikedCommentDb.getInstance(SkinDrawables.getContext())
                        .unlike(comment, isLogin, openid);
            }
        });
    }

    /**
     * docId must be non-null because its length is read. Source 0 with docId "123" pads 12 zeros
     * up to length 15, giving V01000000000000123. A doc id already at or past the target length is
     * kept whole, and an unknown source returns null.
     */
    public static String buildCommentId(int newsSource, String docId) {
        Pair<String, Integer> pair = docIdPrefixes.get(newsSource);
        if (pair != null) {
            StringBuilder sb = new StringBuilder(pair.first);
            for (int i=docId.length(); i < pair.second; i++) {
                sb.append('0');
            }
            sb.append(docId);
            return sb.toString();
        }
        return null;
    }

    /**
     * Returns the keys of the map that queryLikedIds gives back, or null when that map is null.
     */
    public static Set<String> queryCommentCounts(Context context, String[] docId, boolean isLogin, String openid) {
        Map<String, Long> countMap = LikedCommentDb.getInstance(context).queryLikedIds(docId, isLogin, openid);
        if (countMap != null) {
            return countMap.keySet();
        }
        return null;
    }

    public static boolean isCommentCached(Context context, String docId, boolean isLogin, String openid) {
        return LikedCommentDb.getInstance(context).isLiked(docId, isLogin, openid);
    }

    public static void removeComment(final String comment, final boolean isLogin, final String openId) {
        AsyncExecutor.execute(new Runnable(){
            @Override
            public void run() {
                LikedCommentDb.getInstance(SkinDrawables.getContext()).like(comment, isLogin, openId);
            }
        });
    }

    public static void removeCommentForCurrentUser(final String comment) {
        AsyncExecutor.execute(new Runnable(){
            @Override
            public void run() {
                boolean isLogin = AccountManager.getInstance().isLoggedIn();
                String openid = null;
                if (isLogin) {
                    AccountCredentials userInfo = AccountManager.getInstance().getAccountInfo();
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.openId)) {
                        openid = userInfo.openId;
                    }
                }
                LikedCommentDb.getInstance(SkinDrawables.getContext()).like(comment, isLogin, openid);
            }
        });
    }
}
