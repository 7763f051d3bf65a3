/*
 * Static helpers read and write the follow tables through the UpsDbHelper singleton.
 * FollowDbTransfer converts rows to and from UpInfo and UpNewsBean. Each query is scoped to the
 * current account's openId and returns an empty list if there is no account or openId. If a query
 * throws, the error is printed and the rows read so far are returned. Articles are kept for a
 * 180-day window: queryArticles ignores older rows and removeInvalidArticles deletes them.
 * updateFollowStates reloads articles through the loader and writes the changed ones back with
 * insertArticles.
 */
package com.vivo.browser.ui.module.follow.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.ui.module.follow.bean.FollowState;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.browser.ui.module.follow.loader.FollowedDataLoader;
import com.vivo.content.base.utils.IoUtils;
import com.vivo.content.base.utils.ThreadManager;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class UpsDbOperateHelper {
    public static List<UpInfo> queryUpInfos() {
        List<UpInfo> addedUps = new ArrayList<>();
        // Rows are filtered by openId, so with no account or an empty openId the database is never
        // touched.
        if (AccountManager.getInstance().getAccountInfo() == null || TextUtils.isEmpty(AccountManager.getInstance().getAccountInfo().openId)) {
            return addedUps;
        }
        Cursor cursor = null;
        try {
            cursor = UpsDbHelper.getInstance().query("ups_info_table", null,
                    "vivo_openid=?", new String[]{AccountManager.getInstance().getAccountInfo().openId},
                    null);
            // The count check keeps moveToFirst and the do/while from reading a row that isn't
            // there when the result is empty.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    UpInfo upInfo = new UpInfo();
                    String avatarUrl = cursor.getString(cursor.getColumnIndex("avatarUrl"));
                    String followUrl = cursor.getString(cursor.getColumnIndex("homePage"));
                    int followCount = cursor.getInt(cursor.getColumnIndex("subscribeCount"));
                    String upInfoId = cursor.getString(cursor.getColumnIndex("uid"));
                    String upInfoName = cursor.getString(cursor.getColumnIndex("uname"));
                    upInfo.uid = upInfoId;
                    // The follow state isn't stored in the table, so every returned up is marked
                    // FOLLOW_SUC.
                    upInfo.followState = FollowState.FOLLOW_SUC;
                    upInfo.avatarUrl = avatarUrl;
                    upInfo.subscribeCount = followCount;
                    upInfo.homePage = followUrl;
                    upInfo.uname = upInfoName;
                    upInfo.description = cursor.getString(cursor.getColumnIndex("description"));
                    upInfo.cpSource = cursor.getInt(cursor.getColumnIndex("cpSource"));
                    upInfo.lastUpdateTime = cursor.getLong(cursor.getColumnIndex("lastUpdateTime"));
                    // The BOOLEAN column holds an integer. Only 1 gives true, and any other value,
                    // including null read as 0, gives false.
                    upInfo.showRedPoint = cursor.getInt(cursor.getColumnIndex("showRedPoint")) == 1;
                    addedUps.add(upInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(cursor);
        }

        return addedUps;
    }

    public static List<UpNewsBean> queryUnexposedPushes() {
        List<UpNewsBean> result = new ArrayList<>();
        // Both a login and a non-empty openId are required before the query runs.
        if (!AccountManager.getInstance().isLoggedIn()) {
            return result;
        }
        AccountInfo accountInfo = AccountManager.getInstance().getAccountInfo();
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.openId)) {
            return result;
        }
        Cursor cursor = null;
        try {
            // The parameter "0" selects pushes stored with has_exposure 0. A row whose flag is
            // null does not match "= ?".
            cursor = UpsDbHelper.getInstance().query("ups_push_table", null,
                    "vivo_openid= ? AND has_exposure = ?",
                    new String[]{accountInfo.openId, String.valueOf(0)}, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    UpNewsBean upNewsBean = FollowDbTransfer.cursorToHistoryNewsBean(cursor);
                    result.add(upNewsBean);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(cursor);
        }

        return result;
    }

    public static void insertPushes(final List<UpNewsBean> list) {
        // A null or empty list returns without a database call.
        if (list == null || list.size() == 0) {
            return;
        }
        List<ContentValues> cv = new ArrayList<>();
        for (UpNewsBean upNewsBean : list) {
            ContentValues contentValues = FollowDbTransfer.historyToContentValues(upNewsBean, true);
            cv.add(contentValues);
        }
        UpsDbHelper.getInstance().replaceAll("ups_push_table", cv);
    }

    public static void insertArticles(final List<UpNewsBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        List<ContentValues> cv = new ArrayList<>();
        for (UpNewsBean upNewsBean : list) {
            ContentValues contentValues = FollowDbTransfer.newsToContentValues(upNewsBean);
            cv.add(contentValues);
        }
        UpsDbHelper.getInstance().replaceAll("ups_article_table", cv);
    }

    /**
     * Loads the articles after timeStamp through the loader. For each id in docIds, it takes the
     * first loaded article with that docId and clears its collectionStatus. The results are kept
     * in docIds order, and ids with no match are skipped. For example, docIds [a, c] and loaded
     * articles [a, b] give [a]. The matches are then written back with insertArticles on a
     * ThreadManager task, away from the callback's thread.
     */
    public static void updateFollowStates(final FollowedDataLoader loader, final List<String> docIds, final long timeStamp) {
        loader.loadArticlesByOffset(timeStamp, new FollowedDataLoader.ArticleListCallback() {
            @Override
            public void onArticlesLoaded(List<UpNewsBean> list) {
                final List<UpNewsBean> updateList = new ArrayList<>();
                for (int i = 0; i < docIds.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).docId.equals(docIds.get(i))) {
                            list.get(j).collectionStatus = false;
                            updateList.add(list.get(j));
                            break;
                        }
                    }
                }
                // When nothing matched, updateList is empty and insertArticles returns at once.
                ThreadManager.getInstance().postTask(new Runnable() {
                    @Override
                    public void run() {
                        insertArticles(updateList);
                    }
                });
            }
        });
    }

    public static List<UpNewsBean> queryArticles(long startTs, int count) {
        List<UpNewsBean> list = new ArrayList<UpNewsBean>();
        if (AccountManager.getInstance().getAccountInfo() == null || TextUtils.isEmpty(AccountManager.getInstance().getAccountInfo().openId)) {
            return list;
        }
        long now = System.currentTimeMillis();
        // -1 means "start from now", which returns the newest page.
        if (startTs == -1) {
            startTs = now;
        }
        // The product stays within int until the final 1000L makes it long: 6*30*24*60*60 =
        // 15,552,000 seconds, and times 1000 that is 15,552,000,000 ms, or 180 days.
        long endTs = now - 6 * 30 * 24 * 60 * 60 * 1000L;
        String openId = AccountManager.getInstance().getAccountInfo().openId;
        Cursor cursor = null;
        SQLiteDatabase db = UpsDbHelper.getInstance().getWritableDatabase();
        try {

            // The join keeps only articles whose uid has an info row owned by this account, and
            // the article's userId must also equal the openId. Rows run from endTs up to but not
            // including startTs, newest first, with at most count rows. To get the next page, pass
            // the last returned timeStamp as startTs; any other rows with that exact timeStamp are
            // skipped as well.
            cursor = db.rawQuery("SELECT art.* FROM ups_article_table art INNER JOIN ups_info_table info on art.uid = info.uid\n" +
                    "where art.userId = ? and info.vivo_openid = ? and art.timeStamp < ? and art.timeStamp >= ? ORDER BY art.timeStamp DESC LIMIT ?;",
                    new String[]{openId, openId, String.valueOf(startTs), String.valueOf(endTs), String.valueOf(count)});

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    UpNewsBean upNewsBean = FollowDbTransfer.cursorToUpNewsBean(cursor);
                    list.add(upNewsBean);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(cursor);
        }

        return list;
    }

    public static void saveUpInfo(UpInfo upInfo) {
        ContentValues cv = FollowDbTransfer.upInfoToContentValues(upInfo);
        UpsDbHelper.getInstance().replace("ups_info_table", cv);
    }

    public static void removeInvalidArticles() {
        // This is the same 180-day window as queryArticles, computed in long. Older rows are
        // deleted for every account, not just the current one.
        long endTs = System.currentTimeMillis() - 6L * 30L * 24L * 60L * 60L * 1000L;
        int count = UpsDbHelper.getInstance().delete("ups_article_table", "timeStamp < ?", new String[]{String.valueOf(endTs)});
        LogUtils.d("UpsDbOperateHelper", "removeInvalidArticle count = " + count);
    }

    /** Writes the up's changed state (its row is replaced). */
    public static void updateUpInfo(UpInfo upInfo) {
        saveUpInfo(upInfo);
    }
}
