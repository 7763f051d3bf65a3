package com.vivo.adsdk.common.report;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.vivo.adsdk.common.cache.FileCache;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.common.model.ADReportUrl;
import com.vivo.adsdk.common.model.ReporterInfo;
import com.vivo.adsdk.common.threadpool.ThreadUtils;

import java.util.ArrayList;

/**
 * 广告数据库表操作管理类
 */
public class AdDataManager {

    /**
     * Holder-class singleton: the JVM initializes this nested class, and so builds the single
     * instance, only on the first getInstance call, and class initialization is thread-safe, so no
     * locking is needed in getInstance.
     */
    private static class SingletonHolder {
        public static final AdDataManager INSTANCE = new AdDataManager();
    }

    public static AdDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private AdDataManager() {
    }
    /**
     * 插入多个上报数据
     */
    private void insertReportUrls(ArrayList<ADReportUrl> reportUrlList) {
        // Inserts each URL through one database handle opened for the whole batch; a failed insert
        // is logged and the loop goes on to the next item, and an exception stops the remaining
        // inserts but still releases the handle in the finally block.
        AdsdkLog.logDebug("AdDataManager", "addReportUrlsToDB");
        SQLiteDatabase db = null;
        try {
            db = DbManager.getInstance().openDatabase();
            for (ADReportUrl reportUrl : reportUrlList) {
                // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails; the
                // value is narrowed to int here, so row ids are treated as int throughout this
                // class.
                int rowID = (int) db.insert("vivo_report_url", null, toContentValues(reportUrl));
                if (-1 != rowID) {
                    AdsdkLog.logDebug("AdDataManager", "add ReportUrl succ, ReportUrl row id = " + rowID);
                    // The new row id is stored on the caller's object through setSendCount;
                    // loadReportUrlFromCursor fills the same field from the id column, which is
                    // why loadReportUrl later passes getSendCount to abandonReportUrl as a row id.
                    reportUrl.setSendCount(rowID);
                } else {
                    AdsdkLog.logError("AdDataManager", "add ReportUrl fail");
                }
            }
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "add ReportUrl exception happens", e);
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * 将 ADReportUrl 对象转成 ContentValues 用于插入数据库
     *
     * @return ContentValues 对象
     */
    private ContentValues toContentValues(ADReportUrl reportUrl) {
        // Builds the row for the report URL table from an ADReportUrl; the deep link, download
        // URL, fallback URL and scene go into the topViewPart, subPuuid, materialId and
        // monitorScene columns, and loadReportUrlFromCursor reads them back through the same
        // column names.
        ContentValues values = new ContentValues();
        values.put("level", reportUrl.getLevel());
        values.put("type", reportUrl.getType());
        values.put("url", reportUrl.getUrl());
        values.put("report_flag", reportUrl.getReportedCount());
        values.put("timestamp", reportUrl.getLastReportTime());
        values.put("retry_time", reportUrl.getRetryTimes());
        // Touch coordinates are written only when both are positive; with touchX 120 and touchY 0
        // neither column is set, so the row keeps the table's default for both.
        if (reportUrl.getTouchX() > 0 && reportUrl.getTouchY() > 0) {
            values.put("touch_x", reportUrl.getTouchX());
            values.put("touch_y", reportUrl.getTouchY());
        }
        // create_time is set at conversion time, not taken from the object;
        // delReportUrlByCreateTime compares against this value to drop rows older than 90 days.
        values.put("create_time", System.currentTimeMillis());
        values.put("topViewPart", reportUrl.getDeepLink());
        values.put("subPuuid", reportUrl.getDownloadUrl());
        values.put("materialId", reportUrl.getFallbackUrl());
        values.put("monitorScene", reportUrl.getScene());
        return values;
    }

    /**
     * 记录上报事件
     */
    public void markReportEvent(int reportUrlRowID, int level, int type, long reportTimestamp) {
        // Sets report_flag to 1 and records the report time on one report URL row; the row must
        // match the id, type and level together, so a row whose stored type or level differs is
        // left unchanged and the zero-row result is only logged.
        AdsdkLog.logDebug("AdDataManager", "mark report event, reportUrl rowID = " + reportUrlRowID + " , level = " + level + " , type = " + type + " , reportTimestamp = " + reportTimestamp);
        // Checked before the database is opened, so an out-of-range level or type returns without
        // touching the database or calling closeDatabase.
        if (!isValidReportEvent(level, type)) {
            AdsdkLog.logDebug("AdDataManager", "invalid report event!");
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = DbManager.getInstance().openDatabase();
            ContentValues values = new ContentValues();
            // A flag of 1 takes the row out of loadReportUrl and getUnSuccReporterRequests, both
            // of which select only report_flag 0, and makes it a candidate in
            // getNeedClearReportUrlIds, which selects report_flag above 0.
            values.put("report_flag", 1);
            values.put("timestamp", reportTimestamp);

            // Numbers are concatenated straight into the clause; for row 12, type 3 and level 1 it
            // reads "id = 12 AND type = 3 AND level = 1".
            String where = "id = " + reportUrlRowID
                    + " AND "
                    + "type = " + type
                    + " AND "
                    + "level = " + level;
            int affectRowNum = db.update("vivo_report_url", values, where, null);
            if (affectRowNum > 0) {
                AdsdkLog.logDebug("AdDataManager", "mark ad report succ, ad row id = " + reportUrlRowID + "type: " + type);
            } else {
                AdsdkLog.logError("AdDataManager", "mark ad report fail, affect row num = " + affectRowNum);
            }
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "mark ad report fail, exception happens ", e);
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }


    /**
     * 记录重试的上报类型和重试次数
     */
    public void recordReportRetryTime(int reportUrlRowID, int level, int type, int retryTimes,
                                      long reportTime, float touchX, float touchY, int playMode, int playProgress, int playDuration) {
        // Writes the retry count, last attempt time and play fields onto one report URL row,
        // matched by id, level and type together; unlike markReportEvent it does not check the
        // level and type ranges first, and the ContentValues are built before the database is
        // opened.
        AdsdkLog.logDebug("AdDataManager", "record Report FailRetryTime, reportUrlRowID: " + reportUrlRowID +
                            " level: " + level + " type: " + type + " retryTime: " + retryTimes +
                            " reportTime: " + reportTime + " touchX: " + touchX + "  touchY: " + touchY);
        ContentValues values = new ContentValues();
        values.put("retry_time", retryTimes);
        values.put("timestamp", reportTime);
        values.put("play_mode", playMode);
        values.put("play_progress", playProgress);
        values.put("play_duration", playDuration);
        // As in toContentValues, touch columns are only overwritten when both coordinates are
        // positive, so a retry without a touch point keeps the coordinates stored earlier.
        if (touchX > 0 && touchY > 0) {
            values.put("touch_x", touchX);
            values.put("touch_y", touchY);
        }
        // Reaching the limit abandons the row in the same update: retryTimes 4 leaves report_flag
        // as it is, while retryTimes 5 sets it to 2, after which loadReportUrl and
        // getUnSuccReporterRequests no longer select it and getNeedClearReportUrlIds does.
        if (retryTimes >= 5) {
            values.put("report_flag", 2);
        }
        SQLiteDatabase db = null;
        try {
            db = DbManager.getInstance().openDatabase();
            // Same clause shape as markReportEvent with level before type; for row 7, level 2 and
            // type 1 it reads "id = 7 AND level = 2 AND type = 1".
            String where = "id = " + reportUrlRowID
                    + " AND "
                    + "level = " + level
                    + " AND "
                    + "type = " + type;
            int affectRowNum = db.update("vivo_report_url", values, where, null);
            if (affectRowNum > 0) {
                AdsdkLog.logDebug("AdDataManager", "record Report Fail Retry Time, level = " + level + " , type = " + type +
                                    " , update succ, url row id = " + reportUrlRowID + ", retry time =" + retryTimes);
            } else {
                AdsdkLog.logError("AdDataManager", "record Report Fail Retry Time, level = " + level + " , type = " + type +
                                    " , update fail, affect row num = " + affectRowNum);
            }
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "record Report Fail " + level + " " + type + " Retry Time fail, exception happens ", e);
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * 记录可见上报重试次数
     */
    public void updateVisiableReportRetryTimes(ReporterInfo reporter) {
        // Updates only retry_time on the visibility report row whose id is the reporter's row id;
        // a null reporter returns before the database is opened, and exceptions are printed with
        // printStackTrace rather than through AdsdkLog.
        if (reporter == null) {
            return;
        }
        try {
            AdsdkLog.logDebug("AdDataManager", "updateVisiableReportRetryTimes, url: "
                    + reporter.getReportUrl() + "rowID: " + reporter.getReportUrlRowId() + " retryTimes: " + reporter.getRetryTime());
            SQLiteDatabase db = DbManager.getInstance().openDatabase();
            ContentValues values = new ContentValues();
            values.put("retry_time", reporter.getRetryTime());
            String where = "id = " + reporter.getReportUrlRowId();
            // The update result is only logged as true or false; a missing row leaves nothing
            // changed and nothing is signalled to the caller.
            int affectRowNum = db.update("vivo_visiable_report_url", values, where, null);
            AdsdkLog.logDebug("AdDataManager", "updateVisiableReportRetryTimes, ad row id = " + reporter.getReportUrlRowId() + " result: " + (affectRowNum > 0));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * 删除可见上报数据
     */
    public void deleteVisiableReportData(ReporterInfo reporter) {
        // Deletes the visibility report row with the reporter's row id; as in
        // updateVisiableReportRetryTimes a null reporter returns before opening the database, and
        // a zero-row delete is only logged.
        if (reporter == null) {
            return;
        }
        try {
            AdsdkLog.logDebug("AdDataManager", "deleteVisiableReportReportData, url: "
                    + reporter.getReportUrl() + "rowID: " + reporter.getReportUrlRowId() + " retryTimes: " + reporter.getRetryTime());
            SQLiteDatabase db = DbManager.getInstance().openDatabase();
            String where = "id = " + reporter.getReportUrlRowId();
            int affectRowNum = db.delete("vivo_visiable_report_url", where, null);
            AdsdkLog.logDebug("AdDataManager", "delete VisiableReportReportData Success, ad row id = " + reporter.getReportUrlRowId() + " result: " + (affectRowNum > 0));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * 报表上报单条地址上报失败超过重试次数，标记为放弃上报
     */
    public void abandonReportUrl(SQLiteDatabase db, int reportUrlRowID) {
        // Uses the caller's open database and never closes it, so it can run inside another
        // method's open/close pair, as loadReportUrl does; the row is matched by id alone and a
        // flag of 2 removes it from every report_flag 0 query in this class.
        try {
            ContentValues values = new ContentValues();
            values.put("report_flag", 2);
            String where = "id = " + reportUrlRowID;
            int affectRowNum = db.update("vivo_report_url", values, where, null);
            if (affectRowNum > 0) {
                AdsdkLog.logDebug("AdDataManager", "abandonReportUrl succ, ReportUrl row id = " + reportUrlRowID +
                        " affect rowCount: " + affectRowNum);
            } else {
                AdsdkLog.logError("AdDataManager", "abandonReportUrl fail, affect row num = " + affectRowNum);
            }
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "abandonReportUrl fail, exception happens ", e);
        }
    }

    /**
     * 判断事件是不是有效的上报事件，其实就是判断传入的 level 和 type 参数，看其值是否在正确的范围内，以过滤非法值
     *
     * @return 有效返回 true，异常返回 false
     */
    private boolean isValidReportEvent(int level, int type) {
        // Accepts levels 1 to 4 and types 1 to 3; for example level 4 with type 3 passes, while
        // level 5 or type 0 returns false.
        if (level != 1
                && level != 2
                && level != 3
                && level != 4) {
            return false;
        }
        if (type != 1
                && type != 2
                && type != 3) {
            return false;
        }
        return true;
    }

    /**
     * 从数据库指针转换成广告对象
     */
    private ADModel loadAdModel(Cursor cursor) throws IllegalArgumentException {
        // Delegates to loadAdModelFromCursor, so it also returns null when the row has no report
        // ids and lets IllegalArgumentException from a missing column reach the caller.
        return loadAdModelFromCursor(cursor);
    }

    /**
     * 从数据库指针转换成广告对象
     *
     * @throws IllegalArgumentException
     */
    private ADModel loadAdModelFromCursor(Cursor cursor) throws IllegalArgumentException {
        // Reads one ad row at the cursor's current position; the caller must have moved the cursor
        // onto a row. Each getColumnIndexOrThrow throws IllegalArgumentException when the column
        // is absent, which getAdModelById catches and turns into a null result.
        int adType = cursor.getInt(cursor.getColumnIndexOrThrow("ad_type"));
        ADModel adModel = new ADModel(adType);
        int rowId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
        AdsdkLog.logDebug("AdDataManager", "loadAdModelFromCursor row id = " + rowId);
        adModel.setRowId((long) rowId);
        adModel.setPositionId(cursor.getString(cursor.getColumnIndexOrThrow("position_id")));
        adModel.setAdGroupId(cursor.getString(cursor.getColumnIndexOrThrow("ad_group_id")));
        adModel.setAdUuid(cursor.getString(cursor.getColumnIndexOrThrow("ad_uuid")));
        adModel.setAdStyle(cursor.getInt(cursor.getColumnIndexOrThrow("ad_style")));
        adModel.setFileTag(cursor.getInt(cursor.getColumnIndexOrThrow("file_flag")));
        adModel.setDspId(cursor.getString(cursor.getColumnIndexOrThrow("dsp_id")));
        adModel.setPriority(cursor.getInt(cursor.getColumnIndexOrThrow("priority")));
        adModel.setOrder(cursor.getInt(cursor.getColumnIndexOrThrow("ad_order")));
        adModel.parseValidateIntervals(cursor.getString(cursor.getColumnIndexOrThrow("target_times")));
        adModel.setToken(cursor.getString(cursor.getColumnIndexOrThrow("token")));
        adModel.setAppInfoJson(cursor.getString(cursor.getColumnIndexOrThrow("app_info")));
        adModel.setRpkAppJson(cursor.getString(cursor.getColumnIndexOrThrow("rpk_app")));
        adModel.setAdTag(cursor.getString(cursor.getColumnIndexOrThrow("tag")));
        adModel.setLinkUrl(cursor.getString(cursor.getColumnIndexOrThrow("link_url")));
        adModel.setWebViewType(cursor.getInt(cursor.getColumnIndexOrThrow("webview_type")));
        adModel.setDownloadType(cursor.getInt(cursor.getColumnIndexOrThrow("dld_type")));
        adModel.setDeepLinkJson(cursor.getString(cursor.getColumnIndexOrThrow("deep_link")));
        adModel.setQuickLinkJson(cursor.getString(cursor.getColumnIndexOrThrow("quick_link")));
        adModel.setShowTimeDelay(cursor.getInt(cursor.getColumnIndexOrThrow("show_time")));
        adModel.setSkipCountDownDelay(cursor.getInt(cursor.getColumnIndexOrThrow("countdown")));
        adModel.setJumpButton(cursor.getInt(cursor.getColumnIndexOrThrow("jump_button")));
        adModel.setClickRedirect(cursor.getInt(cursor.getColumnIndexOrThrow("click_redirect")));
        adModel.setClickArea(cursor.getInt(cursor.getColumnIndexOrThrow("click_area")));
        adModel.parseViewabilityUrls(cursor.getString(cursor.getColumnIndexOrThrow("viewability_urls")));
        adModel.parseAdDislikeInfos(cursor.getString(cursor.getColumnIndexOrThrow("dislikes")));
        adModel.setDislikeUrl(cursor.getString(cursor.getColumnIndexOrThrow("dislike_url")));
        adModel.setCacheExpires(cursor.getLong(cursor.getColumnIndexOrThrow("cache_expires")));
        adModel.setDistributionType(cursor.getInt(cursor.getColumnIndexOrThrow("distribution_type")));
        adModel.setSource(cursor.getString(cursor.getColumnIndexOrThrow("source")));
        adModel.setSourceAvatar(cursor.getString(cursor.getColumnIndexOrThrow("source_avatar")));
        adModel.parseButtons(cursor.getString(cursor.getColumnIndexOrThrow("buttons")));
        adModel.setAdLogo(cursor.getString(cursor.getColumnIndexOrThrow("ad_logo")));
        adModel.setAdText(cursor.getString(cursor.getColumnIndexOrThrow("ad_text")));
        adModel.setGuideBarTag(cursor.getString(cursor.getColumnIndexOrThrow("guide_bar_tag")));
        adModel.setBottomBarAction(cursor.getInt(cursor.getColumnIndexOrThrow("bottom_bar_action")));
        adModel.setCustomH5Source(cursor.getInt(cursor.getColumnIndexOrThrow("ad_custom_h5_source")));
        adModel.setValidateMinFrom(cursor.getLong(cursor.getColumnIndexOrThrow("validate_min_from")));
        adModel.setValidateMaxEnd(cursor.getLong(cursor.getColumnIndexOrThrow("validate_max_end")));
        adModel.setLoadTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("load_timestamp")));
        adModel.setShowTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("show_timestamp")));
        adModel.setClickTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("click_timestamp")));
        adModel.setExtraInfo(cursor.getString(cursor.getColumnIndexOrThrow("jsonStr")));

        // 解析物料数据
        String materials = cursor.getString(cursor.getColumnIndex("materials"));
        // The parser is picked from the file tag: end-card styles go to parseMaterials, video
        // styles to parseVideoAd, and every other tag to parseFileMaterials; the end-card check
        // runs first, so a tag for which both checks are true is parsed as an end card.
        if (ADModel.isEndCardStyle(adModel.getFileTag())) {
            adModel.parseMaterials(materials);
        } else if (ADModel.isVideoStyle(adModel.getFileTag())){
            adModel.parseVideoAd(materials);
        } else {
            adModel.parseFileMaterials(materials);
        }

        // The column name is spelled "reprot_ids" in the table, and getReportUrlIdsByAdRowIds
        // reads the same spelling, so both must change together.
        String reportids = cursor.getString(cursor.getColumnIndexOrThrow("reprot_ids"));
        // An ad without report ids is rejected as a whole and the method returns null, which makes
        // getAdModelById return null and checkHotAdInBackground move on to the next row.
        if (TextUtils.isEmpty(reportids)) {
            AdsdkLog.logError("AdDataManager", "load splash ad, reportUrl can not be empty!");
            return null;
        }

        // The column holds comma-separated report URL row ids; for "12,15" the loop loads rows 12
        // and 15, and Integer.valueOf throws NumberFormatException on any entry that is not a
        // whole number.
        String[] retStr = reportids.split(",");
        ArrayList<ADReportUrl> tempReportUrlList = new ArrayList<>();
        for (int i = 0; i < retStr.length; i++) {
            int id = Integer.valueOf(retStr[i]);
            // loadReportUrl returns null for rows already reported, abandoned, missing or just
            // abandoned for too many retries, so the list set on the model can be shorter than the
            // id list and can be empty.
            ADReportUrl reportUrl = loadReportUrl(id);
            if (reportUrl != null) {
                tempReportUrlList.add(reportUrl);
            }
        }
        adModel.setReportUrls(tempReportUrlList);

        return adModel;
    }

    /**
     * 从数据库加载上报地址
     */
    private ADReportUrl loadReportUrl(int reportUrlRowID) {
        // Loads one pending report URL by row id, opening and releasing its own database handle
        // even when called while getAdModelById already holds one; it returns null when no pending
        // row matches, when a query fails, or when the row is abandoned here for reaching the
        // retry limit.
        ADReportUrl reportUrl = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {

            db = DbManager.getInstance().openDatabase();
            // Selects the row only while report_flag is 0, so rows marked 1 by markReportEvent or
            // 2 by the abandon paths read as not found.
            String where = "id = " + reportUrlRowID
                    + " AND "
                    + "report_flag =0";
            cursor = db.query("vivo_report_url", null, where, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                reportUrl = loadReportUrlFromCursor(cursor);
                // A pending row whose retry_time is 5 or more is flagged 2 through the same
                // database handle and dropped; getSendCount holds the row id, set from the id
                // column in loadReportUrlFromCursor. The early return still runs the finally
                // block, so the cursor and database are released.
                if (reportUrl.getRetryTimes() >= 5) {
                    // 重试次数超过最大限制，标记为放弃上报
                    abandonReportUrl(db, reportUrl.getSendCount());
                    return null;
                } 
            } else {
                AdsdkLog.logWarn("AdDataManager", "load reporturl from db fail because cursor is null or[ This url has been reported, may be type == 1]" + ", reporturl row id = " + reportUrlRowID);
            }
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "load reporturl from db fail, exception happens ", e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    AdsdkLog.logError("AdDataManager", "cursor close failed: " + e.getMessage());
                }
            }
            // Runs on every path, including the early return for abandoned rows and the case where
            // the query threw.
            DbManager.getInstance().closeDatabase();
        }
        return reportUrl;
    }

    /**
     * 从数据库指针转换成上报地址对象
     */
    private ADReportUrl loadReportUrlFromCursor(Cursor cursor) {
        // Maps one report URL row back to an ADReportUrl, reading the columns written by
        // toContentValues; touch_x, touch_y, create_time and the play columns are not read here.
        ADReportUrl reportUrl = new ADReportUrl();
        reportUrl.setLevel(cursor.getInt(cursor.getColumnIndexOrThrow("level")));
        reportUrl.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
        reportUrl.setUrl(cursor.getString(cursor.getColumnIndexOrThrow("url")));
        // The row id lands in the send-count field; insertReportUrls stores it the same way, and
        // loadReportUrl relies on it when abandoning a row.
        reportUrl.setSendCount(cursor.getInt(cursor.getColumnIndexOrThrow("id")));
        reportUrl.setLastReportTime(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
        reportUrl.setReportedCount(cursor.getInt(cursor.getColumnIndexOrThrow("report_flag")));
        reportUrl.setRetryTimes(cursor.getInt(cursor.getColumnIndexOrThrow("retry_time")));
        reportUrl.setDeepLink(cursor.getString(cursor.getColumnIndexOrThrow("topViewPart")));
        reportUrl.setDownloadUrl(cursor.getString(cursor.getColumnIndexOrThrow("subPuuid")));
        reportUrl.setFallbackUrl(cursor.getString(cursor.getColumnIndexOrThrow("materialId")));
        reportUrl.setScene(cursor.getInt(cursor.getColumnIndexOrThrow("monitorScene")));
        return reportUrl;
    }

    /**
     * Receives the result of checkHotAdInBackground on the worker thread that ran the check:
     * onSuccess with the first hot ad whose material is downloaded and whose validity window
     * holds, or onFailure when none qualifies or the check throws.
     */
    public interface ResultCallback<T> {
        void onSuccess(T t);
        void onFailure();
    }

    /**
     * 从数据库获取 ArrayList<Integer> 已经被废弃的广告数据ID
     *
     * @return ArrayList<Integer> 已经被废弃的广告数据ID
     */
    public ArrayList<Integer> getAbandonAdRowIds() {
        // Collects the ids of every ad row with abandon = 1; on a query failure the ids read so
        // far are returned, so an empty list can mean none exist or the query failed.
        ArrayList<Integer> needClearADRowIDs = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = DbManager.getInstance().openDatabase();
            String where = "abandon =1";
            cursor = db.query("vivo_ad", new String[]{"id"},
                    where, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int adRowID = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    needClearADRowIDs.add(adRowID);
                }
            }
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "getAbandonAdRowIDs fail, exception happens ", e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    AdsdkLog.logError("AdDataManager", "cursor close failed: " + e.getMessage());
                }
            }
            DbManager.getInstance().closeDatabase();
        }
        AdsdkLog.logDebug("AdDataManager", "get need cleaer ad row ids done, size = " + needClearADRowIDs.size());
        return needClearADRowIDs;
    }

    /**
     * 删除广告数据
     */
    public void delAdByRowIds(ArrayList<Integer> rowIDList) {
        // Deletes ad rows by id in one statement; a null or empty list returns before the database
        // is opened, which also keeps the clause builder below from producing "id in" with no
        // values.
        if (rowIDList == null || rowIDList.size() <= 0) {
            AdsdkLog.logError("AdDataManager", "delADByRowIDs--rowIDs.size = 0, return");
            return;
        }
        SQLiteDatabase db = null;
        try {
            db = DbManager.getInstance().openDatabase();
            // Builds "id in (a,b,...," and then drops the trailing comma before closing the
            // bracket; for ids 4 and 7 the clause becomes "id in (4,7)".
            StringBuilder sb = new StringBuilder();
            sb.append("id").append(" in (");
            for (Integer rowId : rowIDList) {
                sb.append(rowId).append(",");
            }
            String tmp = sb.toString();
            tmp = tmp.substring(0, tmp.length() - 1);
            tmp += ")";
            String where = tmp;
            // 首先开启了外键
            db.execSQL("PRAGMA foreign_keys=ON");
            int affectRowNum = db.delete("vivo_ad", where, null);
            if (affectRowNum > 0) {
                AdsdkLog.logError("AdDataManager", "delADByRowIDs succ, count = " + affectRowNum);
            }
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "delADByRowIDs fail, exception happens ", e);
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * 根据行号删除上报地址
     */
    public void delReportUrlByRowIds(ArrayList<Integer> rowIDs) {
        // Deletes report URL rows by id with the same "id in (...)" clause as delAdByRowIds; a
        // null or empty list returns early, and each id is logged before the database is opened.
        if (rowIDs == null || rowIDs.size() <= 0) {
            AdsdkLog.logWarn("AdDataManager", "delReportUrlByRowIDs--rowIDs.size = 0 Or null, return");
            return;
        }
        for (int rowid : rowIDs) {
            AdsdkLog.logDebug("AdDataManager", "delReportUrlByRowIDs-----, rowid = " + rowid);
        }
        SQLiteDatabase db = null;
        try {
            db = DbManager.getInstance().openDatabase();
            StringBuilder sb = new StringBuilder();
            sb.append("id").append(" in (");
            for (Integer rowId : rowIDs) {
                sb.append(rowId).append(",");
            }
            String tmp = sb.toString();
            tmp = tmp.substring(0, tmp.length() - 1);
            tmp += ")";
            String where = tmp;
            // One delete covers all ids; ids with no matching row are ignored, and a zero count is
            // simply not logged.
            int affectRowNum = db.delete("vivo_report_url", where, null);
            if (affectRowNum > 0) {
                AdsdkLog.logDebug("AdDataManager", "delReportUrlByRowIDs succ, count = " + affectRowNum);
            }
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "delReportUrlByRowIDs fail, exception happens ", e);
        } finally {
            DbManager.getInstance().closeDatabase();
        }

    }

    /**
     * 获取缓存里需要删除的广告行号
     *
     * @return ArrayList<Integer> 需要清除的广告数据ID
     */
    public ArrayList<Integer> getNeedClearAdRowIds() {
        // Returns the ids of the rows matched by queryValidAdCursor, that is ads not deleted, not
        // abandoned and already shown; a query failure leaves the ids read before it, possibly
        // none.
        ArrayList<Integer> needClearADRowIDs = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DbManager.getInstance().openDatabase();
            cursor = queryValidAdCursor(db);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int adRowID = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    needClearADRowIDs.add(adRowID);
                }
            }
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "getNeedClearADRowIDs fail, exception happens ", e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    AdsdkLog.logError("AdDataManager", "cursor close failed: " + e.getMessage());
                }
            }
            DbManager.getInstance().closeDatabase();
        }

        AdsdkLog.logDebug("AdDataManager", "get need cleaer ad row ids done, size = " + needClearADRowIDs.size());
        return needClearADRowIDs;
    }

    /**
     * 查询未删除、未废弃且已展示过的广告
     *
     * @return cursor
     */
    private Cursor queryValidAdCursor(SQLiteDatabase db) {
        // Uses the caller's database and returns the open cursor, which the caller must close;
        // show_timestamp > 0 keeps only ads that have been shown at least once.
        String selection = "deleted =0"
                + " AND "
                + "abandon =0"
                + " AND "
                + "show_timestamp >0";
        Cursor cursor = db.query("vivo_ad", null, selection, null, null, null, null);
        return cursor;
    }

    /**
     * 获取已经过期的广告数据
     *
     * @return ArrayList<Integer> 过期的广告数据ID
     */
    public ArrayList<Integer> getExpiredAdRowIds() {
        // Returns the ids of ad rows whose load time is more than five days old, as decided by
        // queryExpiredAdCursor; a failure returns whatever ids were read before it.
        ArrayList<Integer> needClearADRowIDs = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = DbManager.getInstance().openDatabase();
            cursor = queryExpiredAdCursor(db);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int adRowID = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    needClearADRowIDs.add(adRowID);
                }
            }
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "getExpiredADRowIDs fail, exception happens ", e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    AdsdkLog.logError("AdDataManager", "cursor close failed: " + e.getMessage());
                }
            }
            DbManager.getInstance().closeDatabase();
        }
        AdsdkLog.logDebug("AdDataManager", "get need cleaer expired ad row ids done, size = " + needClearADRowIDs.size());
        return needClearADRowIDs;
    }

    /**
     * 查询过期（加载超过5天）的广告对应的cursor
     *
     * @return cursor
     */
    private Cursor queryExpiredAdCursor(SQLiteDatabase db) {
        // 432000000 ms is 5 days (5 × 24 × 3600 × 1000); with the clock at 1000000000000 the
        // cutoff is 999568000000, and any ad loaded before it is selected. The caller must close
        // the returned cursor.
        long expiredTime = System.currentTimeMillis() - 432000000L;
        AdsdkLog.logDebug("AdDataManager", "getAllExpiredADCursor the expiredTime:" + expiredTime);
        String selection = "load_timestamp < " + expiredTime;
        Cursor cursor = db.query("vivo_ad", null, selection, null, null, null, null);
        return cursor;
    }

    /**
     * 获取需要删除的上报地址id
     *
     * @return ArrayList<Integer> 需要删除的上报地址id
     */
    public ArrayList<Integer> getNeedClearReportUrlIds() {
        // Returns the ids of all report URL rows whose report_flag is above 0, which covers rows
        // marked reported (1) and rows abandoned (2).
        ArrayList<Integer> reportUrlIDS = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = DbManager.getInstance().openDatabase();
            // Rows still at 0 are never returned here, so a pending report is not deleted by this
            // cleanup however old it is; delReportUrlByCreateTime covers old rows that were never
            // attempted.
            String where = "report_flag >0";
            cursor = db.query("vivo_report_url", null, where, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int rowId = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    reportUrlIDS.add(rowId);
                }
            }
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "getNeedClearReportUrlIDs error", e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    AdsdkLog.logError("AdDataManager", "cursor close failed: " + e.getMessage());
                }
            }
            DbManager.getInstance().closeDatabase();
        }

        AdsdkLog.logDebug("AdDataManager", "getNeedClearReportUrlIDs, ids size = " + reportUrlIDS.size());
        return reportUrlIDS;
    }

    /**
     * 放弃待上报地址（根据所属广告行号）
     *
     * @param adRowIDs 待上报的上报地址所属的广告行号
     */
    public void abandonReportUrlByAdRowIds(ArrayList<Integer> adRowIDs) {
        // Abandons the not-yet-attempted report URLs of the given ads: it collects their report
        // ids from the ad rows through the same handle, then sets report_flag to 2 in one update.
        SQLiteDatabase db = null;
        try {
            db = DbManager.getInstance().openDatabase();
            ArrayList<Integer> reportUrlIDS = getReportUrlIdsByAdRowIds(db, adRowIDs);
            // A null or empty ad list, or ads without report ids, give an empty id list; the
            // return inside try still releases the database in the finally block.
            if (reportUrlIDS == null || reportUrlIDS.size() <= 0) {
                AdsdkLog.logDebug("AdDataManager", "abandon reportUrl, reportUrlIDs is null");
                return;
            }
            // Only rows still pending (report_flag 0) with timestamp 0 are changed, so rows
            // already marked, already abandoned or already attempted once keep their state; for
            // ids 3 and 9 the clause is "report_flag =0 AND timestamp =0 AND id in (3,9)".
            StringBuilder sb = new StringBuilder();
            sb.append("report_flag")
                    .append(" =0").append(" AND ")
                    .append("timestamp").append(" =0")
                    .append(" AND ")
                    .append("id").append(" in (");
            for (Integer rowId : reportUrlIDS) {
                sb.append(rowId).append(",");
            }
            String tmp = sb.toString();
            tmp = tmp.substring(0, tmp.length() - 1);
            tmp += ")";
            String where = tmp;
            ContentValues updates = new ContentValues();
            updates.put("report_flag", 2);
            int affectRowNum = db.update("vivo_report_url", updates, where, null);
            if (affectRowNum > 0) {
                AdsdkLog.logDebug("AdDataManager", "abandon reportIds succ, count = " + affectRowNum);
            } else {
                AdsdkLog.logError("AdDataManager", "abandon reportIds fail, affect count = " + affectRowNum);
            }
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "abandonReportUrlByAdRowIds happens exception, ", e);
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * 删除创建超过90天且未上报的上报地址
     */
    public void delReportUrlByCreateTime() {
        SQLiteDatabase db = null;
        try {
            db = DbManager.getInstance().openDatabase();
            // 90 × 24 × 3600 is 7776000, which fits in an int, and the multiplication by 1000L
            // moves the product to long, giving 7776000000 ms, or 90 days, subtracted from now.
            long ninetyDayTime = System.currentTimeMillis() - 90 * 24 * 3600 * 1000L;

            StringBuilder sb = new StringBuilder();
            // The cutoff is passed as a bound argument, and timestamp = 0 limits the delete to
            // rows that were never attempted, as the report time is written by markReportEvent and
            // recordReportRetryTime.
            sb.append("create_time").append(" < ?")
                    .append(" AND ")
                    .append("timestamp").append(" =0");
            String where = sb.toString();
            String[] whereArgs = new String[]{ninetyDayTime + ""};
            int affectRowNum = db.delete("vivo_report_url", where, whereArgs);
            if (affectRowNum > 0) {
                AdsdkLog.logDebug("AdDataManager", "delReportUrlByCreateTime succ, count = " + affectRowNum);
            } else {
                AdsdkLog.logError("AdDataManager", "delReportUrlByCreateTime fail, affect count = " + affectRowNum);
            }
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "delReportUrlByCreateTime happens exception, ", e);
        } finally {
            DbManager.getInstance().closeDatabase();
        }

    }

    /**
     * 根据广告行号，查询对应上报地址的id列表
     *
     * @param adRowIDs 广告行号id列表
     * @return ArrayList<Integer> 上报地址id列表
     */
    private ArrayList<Integer> getReportUrlIdsByAdRowIds(SQLiteDatabase db, ArrayList<Integer> adRowIDs) {
        // Runs on the caller's open database and closes only its own cursor; for a null or empty
        // ad list it returns an empty list without querying.
        ArrayList<Integer> reportUrlIDS = new ArrayList<>();
        if (adRowIDs == null || adRowIDs.size() <= 0) {
            AdsdkLog.logError("AdDataManager", "getReportUrlIdsByAdRowIds error, adIDs is null");
            return reportUrlIDS;
        }
        Cursor cursor = null;
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("id")
                    .append(" in (");
            for (Integer rowId : adRowIDs) {
                sb.append(rowId).append(",");
            }
            String tmp = sb.toString();
            tmp = tmp.substring(0, tmp.length() - 1);
            tmp += ")";
            String where = tmp;
            // For ads 2 and 5 whose report id strings are "11,12" and "13" the result is [11, 12,
            // 13]; ads with an empty string add nothing, and ids missing from the table are simply
            // absent from the cursor.
            cursor = db.query("vivo_ad", new String[]{"reprot_ids"},
                    where, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String reportIDStr = cursor.getString(cursor.getColumnIndexOrThrow("reprot_ids"));
                    if (!TextUtils.isEmpty(reportIDStr)) {
                        String[] retStr = reportIDStr.split(",");
                        for (int i = 0; i < retStr.length; i++) {
                            // A non-numeric entry throws NumberFormatException, which is caught
                            // below, so the method returns only the ids added before it.
                            reportUrlIDS.add(Integer.valueOf(retStr[i]));
                        }
                    }
                }
            } else {
                AdsdkLog.logError("AdDataManager", "getReportUrlIdsByAdRowIds is fail, cursor is null");
            }
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "getReportUrlIdsByAdRowIds happens exception, ", e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    AdsdkLog.logError("AdDataManager", "cursor close failed: " + e.getMessage());
                }
            }
        }
        AdsdkLog.logDebug("AdDataManager", "getReportUrlIdsByAdRowIds done, ids size = " + reportUrlIDS.size());
        return reportUrlIDS;
    }

    /**
     * 查询未上报成功且已尝试过上报的上报地址对应的cursor
     *
     * @return cursor
     */
    private Cursor queryUnReportUrlCursor(SQLiteDatabase db) {
        // Selects pending rows that already have a report time, so rows inserted with timestamp 0
        // and never attempted are left out; the caller must close the returned cursor.
        String selection = "report_flag =0"
                + " AND "
                + "timestamp >0";
        Cursor cursor = db.query("vivo_report_url", null, selection, null, null, null, null);
        return cursor;
    }

    /**
     * 获取上报请求失败信息,只返回小于最大重试上报次数的记录
     *
     * @return ArrayList<ReporterInfo> 上报错误信息列表
     */
    public ArrayList<ReporterInfo> getUnSuccReporterRequests() {
        // Builds a ReporterInfo for each pending, already-attempted report URL whose next attempt
        // count stays within 5; rows past the limit are skipped here but not flagged, which
        // loadReportUrl and recordReportRetryTime handle.
        ArrayList<ReporterInfo> errorList = new ArrayList<ReporterInfo>();

        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = DbManager.getInstance().openDatabase();
            cursor = queryUnReportUrlCursor(db);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    int retryTime = cursor.getInt(cursor.getColumnIndexOrThrow("retry_time"));
                    // A negative stored count is raised to 5, so after the increment it becomes 6
                    // and the row is skipped.
                    if (retryTime < 0)
                        retryTime = 5;
                    retryTime = retryTime + 1;
                    // The count handed out is the stored count plus one: stored 4 gives 5 and is
                    // returned, stored 5 gives 6 and is skipped.
                    if (retryTime <= 5) {
                        int level = cursor.getInt(cursor.getColumnIndexOrThrow("level"));
                        int type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                        String url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                        int urlID = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                        long time = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                        ReporterInfo reporterInfo = new ReporterInfo(level, type, url, urlID, time);
                        // Touch coordinates are read only for type 3 at level 1; every other row
                        // keeps the ReporterInfo's default coordinates.
                        if (type == 3 && level == 1) {
                            float touchX = cursor.getFloat(cursor.getColumnIndexOrThrow("touch_x"));
                            float touchY = cursor.getFloat(cursor.getColumnIndexOrThrow("touch_y"));
                            reporterInfo.setTouchX(touchX);
                            reporterInfo.setTouchY(touchY);
                        }
                        // The play_mode, play_progress and play_duration columns written by
                        // recordReportRetryTime are carried on the reporter's priority, showCount
                        // and clickCount fields.
                        reporterInfo.setPriority(cursor.getInt(cursor.getColumnIndex("play_mode")));
                        reporterInfo.setShowCount(cursor.getInt(cursor.getColumnIndex("play_progress")));
                        reporterInfo.setClickCount(cursor.getInt(cursor.getColumnIndex("play_duration")));
                        reporterInfo.setRetryTime(retryTime);
                        reporterInfo.setAppId(cursor.getString(cursor.getColumnIndexOrThrow("topViewPart")));
                        reporterInfo.setDeeplink(cursor.getString(cursor.getColumnIndexOrThrow("subPuuid")));
                        reporterInfo.setTrackUrl(cursor.getString(cursor.getColumnIndexOrThrow("materialId")));
                        reporterInfo.setClickFlag(cursor.getInt(cursor.getColumnIndexOrThrow("monitorScene")));
                        errorList.add(reporterInfo);
                    }
                }
            } else {
                AdsdkLog.logError("AdDataManager", "get unReportUrl fail, result is null");
            }
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "getUnSuccReporterRequests is fail, exception happens, ", e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    AdsdkLog.logError("AdDataManager", "cursor close failed: " + e.getMessage());
                }
            }
            DbManager.getInstance().closeDatabase();
        }
        AdsdkLog.logDebug("AdDataManager", "get unsucc reporter requests done, size = " + errorList.size());
        return errorList;
    }

    /**
     * 获取所有可见性上报记录
     *
     * @return ArrayList<ReporterInfo> 可见上报信息列表
     */
    public ArrayList<ReporterInfo> getAllVisiableReports() {
        // Returns every row of the visibility report table with no filter on retry count or flag;
        // retry_time is passed through unchanged, unlike the incremented count in
        // getUnSuccReporterRequests.
        ArrayList<ReporterInfo> errorList = new ArrayList<ReporterInfo>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = DbManager.getInstance().openDatabase();
            cursor = db.query("vivo_visiable_report_url", null, null, null, null, null, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Rows are read column by column, and a missing required column throws
                    // IllegalArgumentException, which is caught below, so the returned list then
                    // holds only the rows read before it.
                    int retryTime = cursor.getInt(cursor.getColumnIndexOrThrow("retry_time"));
                    int level = cursor.getInt(cursor.getColumnIndexOrThrow("level"));
                    int type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                    String url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
                    int urlID = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
                    long time = cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"));
                    ReporterInfo reporterInfo = new ReporterInfo(level, type, url, urlID, time);
                    if (type == 3 && level == 1) {
                        float touchX = cursor.getFloat(cursor.getColumnIndexOrThrow("touch_x"));
                        float touchY = cursor.getFloat(cursor.getColumnIndexOrThrow("touch_y"));
                        reporterInfo.setTouchX(touchX);
                        reporterInfo.setTouchY(touchY);
                    }
                    reporterInfo.setPriority(cursor.getInt(cursor.getColumnIndex("play_mode")));
                    reporterInfo.setShowCount(cursor.getInt(cursor.getColumnIndex("play_progress")));
                    reporterInfo.setClickCount(cursor.getInt(cursor.getColumnIndex("play_duration")));
                    reporterInfo.setRetryTime(retryTime);
                    reporterInfo.setAdType(cursor.getInt(cursor.getColumnIndex("vx")));
                    reporterInfo.setSourceType(cursor.getInt(cursor.getColumnIndex("ve")));
                    reporterInfo.setJumpType(cursor.getInt(cursor.getColumnIndex("vg")));
                    reporterInfo.setTargetUrl(cursor.getString(cursor.getColumnIndex("vd")));
                    errorList.add(reporterInfo);
                }
            } else {
                AdsdkLog.logError("AdDataManager", "getAllVisiableReports fail, result is null");
            }
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "getAllVisiableReports is fail, exception happens, ", e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    AdsdkLog.logError("AdDataManager", "cursor close failed: " + e.getMessage());
                }
            }
            DbManager.getInstance().closeDatabase();
        }
        AdsdkLog.logDebug("AdDataManager", "getAllVisiableReports done, size = " + errorList.size());
        return errorList;
    }


    /**
     * 插入一条上报地址
     */
    public void insertReportUrl(ADReportUrl reportUrl) {
        // Wraps the single URL in a list so it goes through insertReportUrls; on success the
        // object's send-count field receives the new row id.
        ArrayList<ADReportUrl> reportUrlList = new ArrayList<>();
        reportUrlList.add(reportUrl);
        insertReportUrls(reportUrlList);
    }

    /**
     * 后台检查热广告表，查找物料已下载且在有效期内的广告并回调结果
     */
    public void checkHotAdInBackground(final ResultCallback<ADModel> resultCallback) {
        // The whole check runs on a ThreadUtils worker, so this method returns at once and the
        // callback is invoked on that worker thread, not the caller's.
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                Cursor query = null;
                try {
                    SQLiteDatabase database = DbManager.getInstance().openDatabase();
                    query = database.query("vivo_ad_hot", null, null,
                            null, null, null, null, null);

                    // A null cursor here throws, which the catch block turns into onFailure.
                    int count = query.getCount();
                    AdsdkLog.logError("AdDataManager", "count:" + count);
                    ADModel adModel = null;
                    // When the hot table is empty no callback is invoked at all, only a log line,
                    // so callers must not wait on the callback for this case.
                    if (0 != count) {
                        while (query.moveToNext()) {
                            // 遍历热广告表中的每条数据，物料已下载且在有效期内则跳出循环，否则查找下条
                            long rowId = query.getLong(0);
                            AdsdkLog.logInfo("AdDataManager", "background timer check row id = " + rowId);
                            // Each row's first column is taken as the ad row id; the ad must have
                            // a downloaded material, load from the hot table with at least one
                            // report id, and be inside its validity window, otherwise the next row
                            // is tried.
                            if (checkMaterialIsDownloaded(rowId)) {
                                adModel = getAdModelById(String.valueOf(rowId));
                                if (null == adModel) {
                                    continue;
                                }
                                // adModel is reset to null before continuing, so a row that loads
                                // but is outside its window cannot be mistaken for a match if the
                                // loop ends without finding another.
                                boolean validate = adModel.isInValidateTime();
                                if (!validate) {
                                    AdsdkLog.logInfo("AdDataManager", "check failed rowId :" + rowId + " is in valid period");
                                    adModel = null;
                                    continue;
                                }
                                break;
                            } else {
                                AdsdkLog.logInfo("AdDataManager", "check failed rowId :" + rowId + " material is not download");
                            }
                        }
                        // adModel is non-null only after the break, so onSuccess gets the first
                        // qualifying row in cursor order and onFailure is called once when none
                        // qualifies.
                        if (null != adModel) {
                            if (null != resultCallback) {
                                resultCallback.onSuccess(adModel);
                            }

                        } else {
                            if (null != resultCallback) {
                                resultCallback.onFailure();
                            }

                        }
                    } else {
                        AdsdkLog.logInfo("AdDataManager", "ad list is empty stop background timer...");
                    }
                } catch (Exception e) {
                    AdsdkLog.logError("AdDataManager", "runnable run error :", e);
                    // Any exception, including one from the helpers or from the callback itself
                    // inside the try, leads to onFailure.
                    if (null != resultCallback) {
                        resultCallback.onFailure();
                    }
                } finally {
                    if (null != query) {
                        try {
                            query.close();
                        } catch (Exception e) {
                            AdsdkLog.logError("AdDataManager", "query close failed: " + e.getMessage());
                        }
                    }
                    DbManager.getInstance().closeDatabase();
                }
            }
        });
    }

    /**
     * 通过行号从热广告表获得一条完整的AdModel
     */
    private ADModel getAdModelById(String rowId) {
        // Loads a full ADModel from the hot-ad table by row id, returning null for an empty id, a
        // missing row, an ad without report ids, or any exception raised while reading.
        ADModel adModel = null;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        // The empty check runs before the database is opened, so this path needs no closeDatabase.
        if (TextUtils.isEmpty(rowId)) {
            return null;
        }
        try {
            db = DbManager.getInstance().openDatabase();
            // The id is concatenated into raw SQL; checkHotAdInBackground passes String.valueOf of
            // a long, so the clause reads like "id = 42".
            String sql = "select * from vivo_ad_hot where id = " + rowId;
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                adModel = loadAdModel(cursor);
            }
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "getAdModelById error", e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    AdsdkLog.logError("AdDataManager", "cursor close failed: " + e.getMessage());
                }
            }
            DbManager.getInstance().closeDatabase();
        }
        return adModel;
    }

    /**
     * 记录上报广告时上报的串
     */
    public void insertReportAdSerialStr(String reportServerType, String reportAdSerialStr) {
        // Inserts one row recording the report server type, the serial string and the current
        // time; the insert result is not checked, and failures are only logged.
        SQLiteDatabase db = null;
        try {
            db = DbManager.getInstance().openDatabase();
            ContentValues values = new ContentValues();
            values.put("report_type", reportServerType);
            values.put("serial_str", reportAdSerialStr);
            values.put("create_time", System.currentTimeMillis());
            db.insert("vivo_report_ad_serial_str", null, values);
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "getUnFinishMaterialTask fail, exception happens ", e);
        } finally {
            DbManager.getInstance().closeDatabase();
        }
    }

    /**
     * 根据上报serverType和上报的串，判断是否已经上报过
     */
    public boolean hasReportAdSerialStr(String reportServerType, String reportAdSerialStr) {
        // Returns true when at least one row matches both the server type and the serial string,
        // using bound arguments; no match, a null cursor or any exception returns false, so a
        // failed lookup reads the same as a string not yet recorded.
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = DbManager.getInstance().openDatabase();
            String selection = "report_type=? And serial_str=?";
            String[] selectionArgs = {reportServerType, reportAdSerialStr};
            cursor = db.query("vivo_report_ad_serial_str", null, selection, selectionArgs, null, null, null);
            if (cursor != null) {
                int count = cursor.getCount();
                if (count > 0) {
                    // Returning from inside try still runs the finally block, so the cursor and
                    // database are released on this path too.
                    return true;
                }
            }
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "getUnFinishMaterialTask fail, exception happens ", e);
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    AdsdkLog.logError("AdDataManager", "cursor close failed: " + e.getMessage());
                }
            }
            DbManager.getInstance().closeDatabase();
        }
        return false;
    }


    /**
     * 检测广告是否有已下载的物料
     */
    private boolean checkMaterialIsDownloaded(long rowId) {
        // Decides whether ad rowId has at least one material whose cached file FileCache reports
        // as downloaded; an empty material table, no match or an exception returns false.
        SQLiteDatabase database = null;
        Cursor ad_cursor = null;
        try {
            database = DbManager.getInstance().openDatabase();
            // Reads the ad_id of every row in the hot material table and scans them in Java for
            // rowId instead of filtering in the query.
            ad_cursor = database.query("vivo_ad_material_hot", new String[]{"ad_id"}, null, null, null, null, null, null);
            int count = ad_cursor.getCount();
            if (0 == count) {
                AdsdkLog.logError("AdDataManager", "物料列表为空！");
                return false;
            }
            while (ad_cursor.moveToNext()) {
                long material_id = ad_cursor.getLong(0);
                // Each time rowId is found the materials for that ad are queried again, so an ad
                // with three material rows can be checked up to three times before the outer loop
                // ends.
                if (material_id == rowId) {
                    Cursor material_cursor = null;
                    try {
                        // The ad id is passed as a bound string argument; the first PicUrl value
                        // that FileCache reports as downloaded returns true, and the finally
                        // blocks still close both cursors and the database.
                        material_cursor = database.query("vivo_ad_material_hot", new String[]{"PicUrl"}, "ad_id=?", new String[]{"" + rowId}, null, null, null, null);
                        while (material_cursor.moveToNext()) {
                            String cacheFile = material_cursor.getString(0);
                            if (FileCache.isDownloaded(cacheFile)) {
                                AdsdkLog.logError("AdDataManager", "物料已下载！rowId=" + rowId);
                                return true;
                            }
                        }
                    } catch (Exception e) {
                        // 单条物料查询失败时继续检查后续数据
                    } finally {
                        if (material_cursor != null) {
                            try {
                                material_cursor.close();
                            } catch (Exception e) {
                                AdsdkLog.logError("AdDataManager", "cursor close failed: " + e.getMessage());
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AdsdkLog.logError("AdDataManager", "checkMaterialIsDownLoad error : rowId= " + rowId, e);
        } finally {
            if (ad_cursor != null) {
                try {
                    ad_cursor.close();
                } catch (Exception e) {
                    AdsdkLog.logError("AdDataManager", "cursor close failed: " + e.getMessage());
                }
            }
            DbManager.getInstance().closeDatabase();
        }
        // Reached when no matching material was downloaded, when the table had no matching ad, or
        // after an exception was logged.
        return false;
    }

}
