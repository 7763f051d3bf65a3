/*
 * Stores analytics events per app id in SQLite tables named single_event_<appid>, keeps a cached
 * row count per app id, and uses that count to start uploads or trim tables. insertEvent writes a
 * row and raises the cached count. It asks MessageDispatcher to upload once the count reaches the
 * config's up size, and calls cleanupTable once the count reaches the max size. The static
 * getQuery methods build SQL strings that querySingleTasks2 runs, while querySessions2 reads only
 * event type 2 rows. Deletes refresh the count through checkForUpload2, which may continue an
 * upload.
 */
package com.vivo.analytics.singledb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vivo.analytics.dispatch.MessageDispatcher;
import com.vivo.analytics.engine.SelfDataReport;
import com.vivo.analytics.single.SingleTask;
import com.vivo.analytics.trace.TraceHelper;
import com.vivo.analytics.util.LogUtil;
import com.vivo.analytics.util.PrefsManager;
import com.vivo.analytics.util.ReportConfig;
import com.vivo.analytics.util.ReportConfigManager;
import com.vivo.analytics.util.TableUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import vivo.log.SystemLog;

/**
 * Reads and writes per-app event tables and keeps a cached row count per app id in tableCounts.
 * Each public operation closes the helper when done; the next getWritableDatabase or
 * getReadableDatabase call reopens it. The SDK's threads share the one helper, so the operations
 * run one at a time: another thread's close would break a write under way.
 */
public final class SingleDbAdapter {
    private static final String TAG = "SingleDbApdater";
    private static final long EXPIRY_MILLIS = 10000L;
    /**
     * Guards only the lazy creation in getInstance; the instance methods synchronize on the
     * adapter itself, not on this lock.
     */
    private static final Object LOCK = new Object();
    private static SingleDbAdapter instance;
    private final SingleEventDbHelper dbHelper;
    /**
     * Cached row count per app id. refreshCount replaces a value with a COUNT(*) result,
     * insertEvent adds one per inserted row, and clearTable sets it to 0; a missing key reads as 0
     * through getCount.
     */
    private Map<String, Integer> tableCounts;

    private SingleDbAdapter(Context context) {
        LogUtil.i(TAG, "SingleDbApdater() enter ");
        dbHelper = SingleEventDbHelper.getInstance(context);
        tableCounts = new HashMap<>();
    }

    public static SingleDbAdapter getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                // Runs only on the first call, before the helper exists; the adapter is then built
                // on the context PrefsManager returns, not on the caller's context.
                PrefsManager.moveDatabase(context, SingleEventDbHelper.DB_NAME);
                instance = new SingleDbAdapter(PrefsManager.getStorageContext(context));
            }
            return instance;
        }
    }

    /**
     * Creates the app's table if it is absent, drops expired rows, trims by size, then re-reads
     * the count. Example: with now 1,000,000 and a data expiration of 600,000, limit is 400,000,
     * so every row with time <= 400,000 is deleted. Any error is only logged.
     */
    public synchronized void cleanupTable(String appidStr) {
        LogUtil.i(TAG, "initSingleDBData：" + appidStr);
        ReportConfig config = ReportConfigManager.getInstance().getConfig(appidStr);
        long limit = System.currentTimeMillis() - config.getDataExpiration();
        String tableName = SingleEventDbHelper.getTableName(appidStr);
        try {
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            if (!TableUtil.tableExists(db, tableName)) {
                SingleEventDbHelper.createTableForApp(db, appidStr);
            }
            db.delete(tableName, SingleEventDbHelper.TIME_COLUMN + " <= ? ",
                    new String[]{String.valueOf(limit)});
            // The subquery counts the whole table, so the condition is the same for every row:
            // with maxSize 500, a table still holding 500 or more rows is emptied, and one holding
            // 499 keeps all its rows.
            db.execSQL("delete  from " + tableName + " where ( select count(*) from "
                    + tableName + " ) >= " + ReportConfigManager.getInstance().getConfig(appidStr).getMaxSize());
            // refreshCount closes the helper before it returns, so db must not be used after this
            // call.
            refreshCount(appidStr);
        } catch (Exception e) {
            SystemLog.error(TAG, e.toString());
        } finally {
            closeDatabase();
        }
    }

    /**
     * Writes a session row: event type 2, origin type 11, data size 0, with the payload that trace
     * gives for the app id. Type 2 rows skip the create and skip statistics and are left out of
     * the getQuery strings.
     */
    private void initSession(String appId, TraceHelper trace) {
        SystemLog.info(TAG, "initSession: " + appId);
        insertEvent(appId, trace.getSessionTask(appId), 2, 11, 0);
    }

    /**
     * Passes the string unchanged to TableUtil.tableExists as a table name; the other methods pass
     * a name built by getTableName.
     */
    private static boolean tableExists(SQLiteDatabase database, String appidStr) {
        return TableUtil.tableExists(database, appidStr);
    }

    /**
     * No table is created here, so the insert only proceeds if onCreate, an upgrade or
     * cleanupTable has already made single_event_<appid>. Returns false for a missing table or on
     * any exception. Returns true once insert has run without throwing, even if insert returned
     * -1.
     */
    public synchronized boolean insertEvent(String appidStr, String tasks, int eventType, int singleType,
                               int dataSize) {
        LogUtil.i(TAG, "addReportTasks:" + appidStr);
        boolean addTaskSuccess = false;
        try {
            String tableName = SingleEventDbHelper.getTableName(appidStr);
            SQLiteDatabase db = dbHelper.getWritableDatabase();

            if (!TableUtil.tableExists(db, tableName)) {
                LogUtil.i(TAG, "table not exist");
                return false;
            }

            final ContentValues values = new ContentValues();
            // event type 2 marks a session record, which is not counted
            if (eventType != 2) {
                // Counted before the insert; if anything below throws, the catch also records a
                // skip with the same codes.
                SelfDataReport.getInstance().recordCreate(appidStr, 101, 1);
            }
            LogUtil.i(TAG, " eventType: " + eventType);
            LogUtil.s(TAG, "addReportTasks() tasks:" + tasks);
            values.put(SingleEventDbHelper.TASK_COLUMN, tasks);
            values.put(SingleEventDbHelper.EVENT_TYPE_COLUMN, eventType);
            values.put(SingleEventDbHelper.TIME_COLUMN, System.currentTimeMillis());
            values.put(SingleEventDbHelper.DATA_SIZE_COLUMN, dataSize);
            values.put(SingleEventDbHelper.ORIGIN_TYPE_COLUMN, singleType);
            // insert returns the new row id, or -1 on failure; only a positive id updates the
            // cached count.
            int insertCount = (int) db.insert(tableName, null, values);
            addTaskSuccess = true;
            if (insertCount > 0) {
                int count = getCount(appidStr);
                if (count == -1) {
                    refreshCount(appidStr);
                } else {
                    // A cached 7 becomes 8. A missing key starts from 0, so the first insert after
                    // start stores 1 whatever the table already held.
                    count += 1;
                }
                tableCounts.put(appidStr, count);
            }
            ReportConfig config = ReportConfigManager.getInstance().getConfig(appidStr);
            int limitCount = config.getUpSize();
            LogUtil.i(TAG, "insertCount: " + insertCount
                    + " mDBTotalCount: " + getCount(appidStr)
                    + " limitCount: " + limitCount
                    + " maxSize: " + config.getMaxSize());

            // Fires on every insert while the count stays at or above up size. With up size 50,
            // the inserts that take the count to 50, 51 and so on each call uploadSingle until
            // deletes lower the count.
            if (getCount(appidStr) >= limitCount) {
                MessageDispatcher.getInstance().uploadSingle(appidStr);
            }

            if (getCount(appidStr) >= config.getMaxSize()) {
                // The same thread already holds this object's monitor, so the synchronized
                // cleanupTable call re-enters. It closes the helper, and the finally below closes
                // it again.
                cleanupTable(appidStr);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            if (eventType != 2) {
                SelfDataReport.getInstance().recordSkipped(appidStr, 101, 1);
            }
        } finally {
            closeDatabase();
        }
        return addTaskSuccess;

    }

    @Nullable
    public synchronized ArrayList<SingleTask> querySingleTasks2(String appidStr, String queryStr) {
        if (TextUtils.isEmpty(queryStr)) {
            return null;
        }
        LogUtil.i(TAG, "querySingleTasks() " + appidStr);
        Cursor cursor = null;
        ArrayList<SingleTask> mTaskList = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String tableName = SingleEventDbHelper.getTableName(appidStr);
            // The existence check uses appidStr; the table actually read is whatever queryStr
            // names.
            if (!TableUtil.tableExists(db, tableName)) {
                LogUtil.i(TAG, "table not exist");
                return null;
            }
            cursor = db.rawQuery(queryStr, null);

            if (cursor != null && cursor.moveToFirst()) {
                LogUtil.i(TAG, "querySingleTasks(), cursor.getCount():" + cursor.getCount());
                mTaskList = new ArrayList<>();
                do {
                    SingleTask taskObj = new SingleTask();
                    taskObj.setRowId(cursor.getInt(cursor.getColumnIndex(SingleEventDbHelper.ID_COLUMN)));
                    taskObj.setJson(cursor.getString(cursor.getColumnIndex(SingleEventDbHelper.TASK_COLUMN)));
                    // The time is stored as integer milliseconds and read back here as its text
                    // form.
                    taskObj.setTime(cursor.getString(cursor.getColumnIndex(SingleEventDbHelper.TIME_COLUMN)));
                    taskObj.setDataSize(cursor.getInt(cursor.getColumnIndex(SingleEventDbHelper.DATA_SIZE_COLUMN)));
                    taskObj.setType(cursor.getInt(cursor.getColumnIndex(SingleEventDbHelper.ORIGIN_TYPE_COLUMN)));
                    mTaskList.add(taskObj);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            LogUtil.e(TAG, e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception ex) {
                // ignored by design
            }
            closeDatabase();
        }
        LogUtil.s(TAG, "querySingleTasks() mTaskList:" + mTaskList);
        return mTaskList;
    }

    /**
     * Swaps bounds given in reverse: (500, 100) becomes from 100, to 500. Both bounds are
     * exclusive, so rows at exactly 100 or 500 are left out, and equal bounds match nothing;
     * deleteByTimeRange uses inclusive bounds instead. Returns the 100 newest non-session rows.
     */
    public static String getQueryStrInRange(
            String appidStr, long startTime, long endTIme) {
        LogUtil.i(TAG, "getQueryStr():" + appidStr + " from:" + startTime + " to:" + endTIme);
        String queryStr = "";
        try {
            long from = startTime;
            long to = endTIme;
            if (startTime >= endTIme) {
                to = startTime;
                from = endTIme;
            }
            queryStr = "select * from "
                    + SingleEventDbHelper.getTableName(appidStr) + " where "
                    + SingleEventDbHelper.EVENT_TYPE_COLUMN + " != 2 and "
                    + SingleEventDbHelper.TIME_COLUMN + " > "
                    + from + " and "
                    + SingleEventDbHelper.TIME_COLUMN + " < "
                    + to + " order by "
                    + SingleEventDbHelper.TIME_COLUMN + " desc limit 100";
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return queryStr;
    }

    /**
     * Returns the 100 newest non-session rows strictly before currentTime; there is no lower
     * bound.
     */
    public static String getQueryStrBefore(
            String appidStr, long currentTime) {
        LogUtil.i(TAG, "getQueryStr():" + appidStr + " to:" + currentTime);
        String queryStr = "";
        try {
            long to = currentTime;
            queryStr = "select * from "
                    + SingleEventDbHelper.getTableName(appidStr) + " where "
                    + SingleEventDbHelper.EVENT_TYPE_COLUMN + " != 2 and "
                    + SingleEventDbHelper.TIME_COLUMN + " < "
                    + to + " order by "
                    + SingleEventDbHelper.TIME_COLUMN + " desc limit 100";
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return queryStr;
    }

    /**
     * Returns the 100 newest non-session rows with no time bound. The result is "" only if
     * building the string throws, and querySingleTasks2 returns null for "".
     */
    public static String getQueryStr2(String appidStr) {
        LogUtil.i(TAG, "getQueryStr():" + appidStr);
        String queryStr = "";
        try {
            queryStr = "select * from "
                    + SingleEventDbHelper.getTableName(appidStr) + " where "
                    + SingleEventDbHelper.EVENT_TYPE_COLUMN + " != 2 order by "
                    + SingleEventDbHelper.TIME_COLUMN + " desc limit 100";
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        }
        return queryStr;
    }

    @Nullable
    public synchronized ArrayList<SingleTask> querySessions2(String appidStr) {
        LogUtil.i(TAG, "querySessions() " + appidStr);
        Cursor cursor = null;
        ArrayList<SingleTask> mTaskList = null;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String tableName = SingleEventDbHelper.getTableName(appidStr);
            if (!TableUtil.tableExists(db, tableName)) {
                LogUtil.i(TAG, "table not exist");
                return null;
            }
            String queryStr = "select * from "
                    + tableName + " where "
                    + SingleEventDbHelper.EVENT_TYPE_COLUMN + " = 2 order by " + SingleEventDbHelper.TIME_COLUMN;
            cursor = db.rawQuery(queryStr, null);
            if (cursor != null && cursor.moveToFirst()) {
                mTaskList = new ArrayList<SingleTask>();
                do {
                    SingleTask taskObj = new SingleTask();
                    taskObj.setRowId(cursor.getInt(cursor.getColumnIndex(SingleEventDbHelper.ID_COLUMN)));
                    taskObj.setJson(cursor.getString(cursor.getColumnIndex(SingleEventDbHelper.TASK_COLUMN)));
                    taskObj.setTime(cursor.getString(cursor.getColumnIndex(SingleEventDbHelper.TIME_COLUMN)));
                    taskObj.setDataSize(cursor.getInt(cursor.getColumnIndex(SingleEventDbHelper.DATA_SIZE_COLUMN)));
                    taskObj.setType(cursor.getInt(cursor.getColumnIndex(SingleEventDbHelper.ORIGIN_TYPE_COLUMN)));
                    mTaskList.add(taskObj);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            LogUtil.e(TAG, e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception ex) {
                // ignored by design
            }
            closeDatabase();
        }
        LogUtil.s(TAG, "querySessions() mTaskList:" + mTaskList);
        return mTaskList;
    }

    /**
     * Returns true whenever the delete ran, even if no row had that id (deleteCount 0).
     * checkForUpload2 then updates the count and closes the helper.
     */
    public synchronized boolean deleteById(String appidStr, int taskId) {
        boolean isDelSuc = false;
        try {
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            String tableName = SingleEventDbHelper.getTableName(appidStr);
            if (!TableUtil.tableExists(db, tableName)) {
                LogUtil.i(TAG, "table not exist");
                return false;
            }
            int deleteCount = db.delete(tableName,
                    SingleEventDbHelper.ID_COLUMN + " = ? ", new String[]{String.valueOf(taskId)});
            isDelSuc = true;
            checkForUpload2(appidStr, deleteCount);
        } catch (Exception e) {
            LogUtil.e(TAG, "Could not delete data to table "
                    + SingleEventDbHelper.getTableName(appidStr) + " , id is " + taskId, e);
            isDelSuc = false;
        } finally {
            closeDatabase();
        }
        return isDelSuc;
    }

    /**
     * Removes every row but keeps the table. The cached count is set to 0 after the finally,
     * including when the delete threw, for example because the table was missing.
     */
    public synchronized void clearTable(String appId) {
        String tableName = SingleEventDbHelper.getTableName(appId);
        try {
            dbHelper.getWritableDatabase().delete(tableName, null, null);
        } catch (Exception exc) {
            SystemLog.error(TAG, "Could not delete data from table " + tableName, exc);
        } finally {
            closeDatabase();
        }
        tableCounts.put(appId, 0);
    }

    /**
     * Bounds are swapped if reversed and are inclusive, so (100, 500) deletes rows at 100 through
     * 500. There is no table check, so a missing table throws and the method returns false.
     */
    public synchronized boolean deleteByTimeRange(
            String appidStr, long startTime, long endTIme) {
        LogUtil.i(TAG, "deleteSingleTask() enter ,from: " + startTime + " to: " + endTIme);
        boolean isDelSuc = false;
        try {
            long from = startTime;
            long to = endTIme;
            if (startTime >= endTIme) {
                to = startTime;
                from = endTIme;
            }
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String tableName = SingleEventDbHelper.getTableName(appidStr);
            int deleteCount = db.delete(tableName,
                    SingleEventDbHelper.TIME_COLUMN + " >= ? and "
                            + SingleEventDbHelper.TIME_COLUMN + " <= ?",
                    new String[]{String.valueOf(from), String.valueOf(to)});
            LogUtil.i(TAG, "delete success");
            isDelSuc = true;
            checkForUpload2(appidStr, deleteCount);
        } catch (Exception e) {
            LogUtil.e(TAG, e);
            isDelSuc = false;
        } finally {
            closeDatabase();
        }
        return isDelSuc;
    }

    /**
     * For app id "65" it only schedules a delayed upload and leaves the cached count as it was.
     * For any other id it re-reads the count and continues uploading while the count is at or
     * above up size; deleteCount is only logged.
     */
    private void checkForUpload2(String appidStr, int deleteCount) {
        LogUtil.i(TAG, "checkForUpload() enter, deleteCount: " + deleteCount);
        if (appidStr.equals("65")) {
            MessageDispatcher.getInstance().uploadSingleWithDelay(appidStr);
        } else {
            refreshCount(appidStr);
            int mDBTotalCount = getCount(appidStr);
            LogUtil.i(TAG, "mDBTotalCount: " + mDBTotalCount);
            int limitCount = ReportConfigManager.getInstance().getConfig(appidStr).getUpSize();
            LogUtil.i(TAG, "limitCount: " + limitCount);
            if (mDBTotalCount >= limitCount) {
                MessageDispatcher.getInstance().continueUploadSingle(appidStr);
            }
        }
    }

    /**
     * On an error or an empty cursor the old cached value is kept. The finally closes the helper,
     * which also closes any database handle a caller obtained before this call.
     */
    private void refreshCount(String appidStr) {
        LogUtil.i(TAG, "refreshSingleCount() ");
        String tableName = SingleEventDbHelper.getTableName(appidStr);
        Cursor cursor = null;
        try {
            cursor = dbHelper.getWritableDatabase().rawQuery("SELECT COUNT(*) FROM " + tableName, null);
            if (cursor != null && cursor.moveToFirst()) {
                int count = cursor.getInt(0);
                tableCounts.put(appidStr, count);
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "Could not get data count from table " + tableName
                    + ". Re-initializing database.", e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception ex) {
                // ignored by design
            }
            closeDatabase();
        }
    }

    /**
     * A missing key reads as 0, so this never reports a table that has not been counted yet as
     * absent.
     */
    private int getCount(String appidStr) {
        if (tableCounts.get(appidStr) == null) {
            return 0;
        } else {
            return tableCounts.get(appidStr);
        }
    }

    /**
     * Exceptions are swallowed; the next getWritableDatabase or getReadableDatabase call reopens
     * the helper.
     */
    private void closeDatabase() {
        try {
            dbHelper.close();
        } catch (Exception ex) {
            // ignored by design
        }
    }
}
