/*
 * Stores the video doc ids the user has liked in the "approval" table, which it reaches through
 * the PortraitVideoDbHelper singleton, with one row per like holding docid, time and userid. An
 * insert first deletes rows older than thirty days for every account, then writes the new row. A
 * query returns the current account's unexpired doc ids, newest first, and a delete removes a doc
 * id for the current account. The account id comes from currentAccountId, which gives an empty
 * string when there is no account info or openId, so signed-out likes share that id. All work is
 * blocking database I/O, and the model runs these calls on a worker thread.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.AccountInfo;

import java.util.ArrayList;
import java.util.List;

public class ApprovalTable {
    //过期时间 一个月
    private static final long EXPIRED_TIME = 30L * 24 * 60 * 60 * 1000;

    /**
     * 新增点赞信息
     * @param docId 视频doc
     */
    public static void insertApproval(String docId) {
        // A null or empty docId writes nothing and also skips the pruning step.
        if (TextUtils.isEmpty(docId)) {
            return;
        }
        String acctId = currentAccountId();

        //先删除过期的点赞记录
        Cursor cursor = null;
        try {
            // The selection has no userid condition, so expired rows of every account are pruned,
            // not just the current one's. The cutoff is now minus EXPIRED_TIME, passed as a string
            // argument.
            cursor = PortraitVideoDbHelper.getInstance().query("approval",
                    new String[]{"_id"},
                    "time<?",
                    new String[]{System.currentTimeMillis() - EXPIRED_TIME + ""},
                    "time ASC");
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    int delId = cursor.getInt(0);
                    LogUtils2.debug("PortraitVideoApprovalTable", "delelte id:"  + delId);
                    // Each expired row is deleted by its _id, one statement per row, while the
                    // cursor is still open.
                    PortraitVideoDbHelper.getInstance().delete("approval",
                            "_id =?",
                            new String[]{delId + ""});
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // A pruning failure is only logged, so the new like below is still inserted.
            LogUtils2.verbose("PortraitVideoApprovalTable", "delete oldest data error!", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        ContentValues insertValue = new ContentValues();
        insertValue.put("docid", docId);
        // The time is stored in epoch milliseconds so it can be compared with the same
        // now-minus-EXPIRED_TIME cutoff used by pruning and queries.
        insertValue.put("time", System.currentTimeMillis());
        insertValue.put("userid", acctId);

        PortraitVideoDbHelper.getInstance().insert("approval", insertValue);
    }

    /**
     * 查询数据
     * @return docid列表
     */
    public static List<String> queryApprovals() {
        List<String> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            String acctId = currentAccountId();
            // Only rows of the current account newer than the cutoff come back, ordered newest
            // first.
            cursor = PortraitVideoDbHelper.getInstance().query("approval",
                    null,
                    "userid=? and time>?",
                    new String[]{acctId, String.valueOf(System.currentTimeMillis() - EXPIRED_TIME)},
                    "time DESC");
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String docid = cursor.getString(cursor.getColumnIndex("docid"));
                    // Rows with a null or empty docid are left out of the result.
                    if (!TextUtils.isEmpty(docid)) {
                        LogUtils2.debug("PortraitVideoApprovalTable", "get data:" + docid);
                        result.add(docid);
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtils2.debug("PortraitVideoApprovalTable", "getAll", e);
            // On any failure the partly filled list is emptied, so callers get either a full
            // result or nothing.
            result.clear();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 删除docid对应的点赞信息
     * @param docId 视频doc
     */
    public static void deleteApproval(String docId) {
        // There is no empty check here: every row with this docid under the current account is
        // removed, duplicates included.
        PortraitVideoDbHelper.getInstance().delete("approval",
                "docid=? and userid =?", new String[] {docId, currentAccountId()});
    }

    /**
     * Returns "" rather than null when no account is present, so it can be used directly as a
     * selection argument and column value.
     */
    private static String currentAccountId(){
        String acctId = "";
        AccountInfo accountCredentials = AccountManager.getInstance().getAccountInfo();
        if (accountCredentials != null && accountCredentials.openId != null) {
                acctId = accountCredentials.openId;
        }
        return acctId;
    }
}
