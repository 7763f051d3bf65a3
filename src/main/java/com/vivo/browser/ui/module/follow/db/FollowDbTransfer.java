/*
 * Converts followed-feed news items and author records between bean objects and SQLite rows, in
 * both directions. newsToContentValues and cursorToUpNewsBean share one column set (userId,
 * newsfrom, userInfo, videoPlayCounts). historyToContentValues and cursorToHistoryNewsBean share
 * another (from_c, upInfo, has_exposure, videoWatchCount, vivo_openid), so each writer only
 * round-trips with its own reader. Nested values (image list, author info, category labels) are
 * stored as JSON text through Gson or NewsTags and parsed back on read. The logged-in account's
 * openId is read from AccountManager at write time to tag rows with their owner.
 */
package com.vivo.browser.ui.module.follow.db;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.browser.ui.module.follow.bean.NewsTags;
import com.vivo.browser.ui.module.follow.bean.UpNewsBeanExt;
import com.vivo.content.common.account.AccountManager;

import java.util.List;

/**
 * Holds only static conversion methods and keeps no state, so the methods can be called from any
 * thread that owns its cursor.
 */
public class FollowDbTransfer {

    /**
     * Builds a news-table row that cursorToUpNewsBean reads back; the booleans video, directPlay
     * and hasRead are written as 1 or 0 because the reader tests each with getInt(...) == 1.
     */
    public static ContentValues newsToContentValues(UpNewsBean item) {
        ContentValues contentValues = new ContentValues();

        // When nobody is logged in, userId is left out of the values entirely, so an insert leaves
        // that column to the table's default.
        if (AccountManager.getInstance().isLogined()) {
            contentValues.put("userId", AccountManager.getInstance().getAccountInfo().openId);
        }
        contentValues.put("source", item.source);
        contentValues.put("type", item.type);
        contentValues.put("docId", item.docId);
        contentValues.put("newsfrom", item.from);
        contentValues.put("title", item.title);
        contentValues.put("url", item.url);
        contentValues.put("imageType", item.imageType);
        // One try guards both JSON fields and the uid; if upInfo is null, Gson writes the text
        // null, then reading upInfo.uid throws and is caught, so uid is skipped but the remaining
        // columns are still filled.
        try {
            contentValues.put("images", new Gson().toJson(item.images));
            contentValues.put("userInfo", new Gson().toJson(item.upInfo));
            contentValues.put("uid", item.upInfo.uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        contentValues.put("labelImage", item.labelImage);
        contentValues.put("video", item.isVideo ? 1 : 0);
        contentValues.put("directPlay", item.directPlay ? 1 : 0);
        contentValues.put("videoId", item.videoId);
        contentValues.put("videoUrl", item.videoUrl);
        contentValues.put("videoDetailUrl", item.videoDetailUrl);
        contentValues.put("videoPlayCounts", item.videoWatchCount);
        contentValues.put("videoDuration", item.videoDuration);
        contentValues.put("videoCacheTime", item.videoCacheTime);
        contentValues.put("commentCounts", item.commentCounts);
        contentValues.put("userBehaviorReportUrl", item.userBehaviorReportUrl);
        contentValues.put("articleCoreArithmeticId", item.articleCoreArithmeticId);
        contentValues.put("reportUrl", item.reportUrl);
        contentValues.put("backup", item.backup);

        // Without a millisecond timestamp, derive it from the time in seconds
        if (item.timeMills == 0L) {
            // This writes back into the caller's bean, so the item keeps the derived value; for
            // example timeSeconds 1600000000 becomes timeMills 1600000000000.
            item.timeMills = item.timeSeconds * 1000;
        }
        contentValues.put("timeStamp", item.timeMills);
        LogUtils2.log("UpsDbValueTransfer", "upNewsBean.timeMills =" + item.timeMills);
        contentValues.put("hasRead", item.hasRead ? 1 : 0);

        contentValues.put("newsType", item.newsType);
        contentValues.put("mLikeCounts", item.likeCounts);
        contentValues.put("mShareCounts", item.shareCounts);
        contentValues.put("mShareUrl", item.shareUrl);
        contentValues.put("mCommentUrl", item.commentUrl);
        contentValues.put("hasExposure", item.hasExposure);
        // Labels are written only when present; with no labels the column is absent and the reader
        // passes whatever the table holds to NewsTags.fromJson2.
        if (item.categoryLabels != null) {
            contentValues.put("article_category_labels", item.categoryLabels.toJson());
        }
        contentValues.put("content", item.content);
        contentValues.put("stick", item.stick);
        contentValues.put("mImmersivePlay", item.immersivePlay);
        contentValues.put("mServerType", item.serverType);
        contentValues.put("mDislikeType", item.dislikeType);
        contentValues.put("mVivoVideoId", item.vivoVideoId);
        contentValues.put("ismarked", item.isMarked);
        return contentValues;
    }

    /**
     * Reads the row the cursor is already positioned on, so the caller must move the cursor first;
     * read failures propagate through the throws clause, while JSON parse failures are caught
     * below.
     */
    public static UpNewsBean cursorToUpNewsBean(Cursor cursor) throws Exception {
        UpNewsBean newsItem = new UpNewsBean();
        newsItem.source = (cursor.getInt(cursor.getColumnIndex("source")));
        newsItem.type = cursor.getString(cursor.getColumnIndex("type"));
        newsItem.docId = cursor.getString(cursor.getColumnIndex("docId"));
        newsItem.from = (cursor.getString(cursor.getColumnIndex("newsfrom")));
        newsItem.title = (cursor.getString(cursor.getColumnIndex("title")));
        newsItem.url = (cursor.getString(cursor.getColumnIndex("url")));
        newsItem.imageType = (cursor.getInt(cursor.getColumnIndex("imageType")));
        // If userInfo fails to parse, the images line never runs, and both fields keep the
        // defaults of a new UpNewsBean.
        try {
            newsItem.upInfo = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("userInfo")), UpInfo.class);
            newsItem.images = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("images")), new TypeToken<List<String>>() {
             }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        newsItem.labelImage = cursor.getString(cursor.getColumnIndex("labelImage"));
        newsItem.isVideo = cursor.getInt(cursor.getColumnIndex("video")) == 1;
        newsItem.directPlay = cursor.getInt(cursor.getColumnIndex("directPlay")) == 1;
        newsItem.videoId = cursor.getString(cursor.getColumnIndex("videoId"));
        newsItem.videoUrl = cursor.getString(cursor.getColumnIndex("videoUrl"));
        newsItem.videoDetailUrl = cursor.getString(cursor.getColumnIndex("videoDetailUrl"));
        newsItem.videoWatchCount = cursor.getLong(cursor.getColumnIndex("videoPlayCounts"));
        newsItem.videoDuration = cursor.getLong(cursor.getColumnIndex("videoDuration"));
        newsItem.videoCacheTime = cursor.getInt(cursor.getColumnIndex("videoCacheTime"));
        newsItem.commentCounts = cursor.getLong(cursor.getColumnIndex("commentCounts"));
        newsItem.userBehaviorReportUrl = cursor.getString(cursor.getColumnIndex("userBehaviorReportUrl"));
        newsItem.articleCoreArithmeticId = cursor.getString(cursor.getColumnIndex("articleCoreArithmeticId"));
        newsItem.reportUrl = cursor.getString(cursor.getColumnIndex("reportUrl"));
        newsItem.backup = cursor.getString(cursor.getColumnIndex("backup"));
        newsItem.timeMills = cursor.getLong(cursor.getColumnIndex("timeStamp"));
        newsItem.hasRead = cursor.getInt(cursor.getColumnIndex("hasRead")) == 1;
        // Seconds are derived from the stored milliseconds by integer division, so 1600000000999
        // gives 1600000000 and the sub-second part is dropped.
        newsItem.timeSeconds = newsItem.timeMills / 1000;
        newsItem.newsType = cursor.getInt(cursor.getColumnIndex("newsType"));
        newsItem.likeCounts = cursor.getLong(cursor.getColumnIndex("mLikeCounts"));
        newsItem.shareCounts = cursor.getLong(cursor.getColumnIndex("mShareCounts"));
        newsItem.shareUrl = cursor.getString(cursor.getColumnIndex("mShareUrl"));
        newsItem.commentUrl = cursor.getString(cursor.getColumnIndex("mCommentUrl"));
        newsItem.hasExposure = cursor.getInt(cursor.getColumnIndex("hasExposure")) == 1;
        // Called even when the column holds no text, so NewsTags.fromJson2 decides what an empty
        // or absent label set becomes.
        newsItem.categoryLabels = NewsTags.fromJson2(cursor.getString(cursor.getColumnIndex("article_category_labels")));
        newsItem.content = cursor.getString(cursor.getColumnIndex("content"));
        // stick and mImmersivePlay are written from the bean fields as given but read back as true
        // only when the stored integer equals 1.
        newsItem.stick = cursor.getInt(cursor.getColumnIndex("stick")) == 1;
        newsItem.immersivePlay = cursor.getInt(cursor.getColumnIndex("mImmersivePlay")) == 1;
        newsItem.serverType = cursor.getString(cursor.getColumnIndex("mServerType"));
        newsItem.dislikeType = cursor.getInt(cursor.getColumnIndex("mDislikeType"));
        newsItem.vivoVideoId = cursor.getString(cursor.getColumnIndex("mVivoVideoId"));
        newsItem.isMarked = cursor.getInt(cursor.getColumnIndex("ismarked")) == 1;
        return newsItem;
    }

    /**
     * Builds a history-table row that cursorToHistoryNewsBean reads back; the exposure flag comes
     * from the parameter rather than the item, and the author column is named upInfo rather than
     * userInfo.
     */
    public static ContentValues historyToContentValues(UpNewsBean item, boolean hasExposure) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("backup", item.backup);
        contentValues.put("commentCounts", item.commentCounts);
        // directPlay, has_exposure and video are put as booleans here instead of explicit 1 or 0,
        // and the reader expects each to read back as the integer 1 when true.
        contentValues.put("directPlay", item.directPlay);
        contentValues.put("docId", item.docId);
        contentValues.put("from_c", item.from);
        contentValues.put("has_exposure", hasExposure);
        contentValues.put("labelImage", item.labelImage);
        contentValues.put("reportUrl", item.reportUrl);
        contentValues.put("source", item.source);
        contentValues.put("title", item.title);
        contentValues.put("type", item.type);
        contentValues.put("url", item.url);
        contentValues.put("userBehaviorReportUrl", item.userBehaviorReportUrl);
        contentValues.put("video", item.isVideo);
        contentValues.put("videoCacheTime", item.videoCacheTime);
        contentValues.put("videoDetailUrl", item.videoDetailUrl);
        contentValues.put("videoDuration", item.videoDuration);
        contentValues.put("videoId", item.videoId);
        contentValues.put("videoUrl", item.videoUrl);
        contentValues.put("videoWatchCount", item.videoWatchCount);
        // Unlike newsToContentValues, these Gson calls sit outside any try, so a serialization
        // failure reaches the caller instead of yielding a partial row.
        contentValues.put("images", new Gson().toJson(item.images));
        contentValues.put("upInfo", new Gson().toJson(item.upInfo));
        contentValues.put("imageType", item.imageType);
        // timeMills is stored as it is, with no fallback from seconds; a zero stored here is
        // replaced with the read time by cursorToHistoryNewsBean.
        contentValues.put("timeStamp", item.timeMills);
        contentValues.put("articleCoreArithmeticId", item.articleCoreArithmeticId);
        // The owner column here is vivo_openid, and like the news writer it is filled only for a
        // logged-in account.
        if (AccountManager.getInstance().isLogined()) {
            contentValues.put("vivo_openid", AccountManager.getInstance().getAccountInfo().openId);
        }
        contentValues.put("newsType", item.newsType);
        contentValues.put("mLikeCounts", item.likeCounts);
        contentValues.put("mShareCounts", item.shareCounts);
        contentValues.put("mShareUrl", item.shareUrl);
        contentValues.put("mCommentUrl", item.commentUrl);
        if (item.categoryLabels != null) {
            contentValues.put("article_category_labels", item.categoryLabels.toJson());
        }
        contentValues.put("content", item.content);
        return contentValues;
    }

    /**
     * Reads the current row of a history cursor into the extended bean, which also carries the
     * exposed flag; it declares no checked exception.
     */
    public static UpNewsBeanExt cursorToHistoryNewsBean(Cursor cursor) {
        UpNewsBeanExt item = new UpNewsBeanExt();
        item.source = cursor.getInt(cursor.getColumnIndex("source"));
        item.type = (cursor.getString(cursor.getColumnIndex("type")));
        item.docId = cursor.getString(cursor.getColumnIndex("docId"));
        item.from = (cursor.getString(cursor.getColumnIndex("from_c")));
        item.title = (cursor.getString(cursor.getColumnIndex("title")));
        item.url = cursor.getString(cursor.getColumnIndex("url"));
        item.imageType = cursor.getInt(cursor.getColumnIndex("imageType"));
        try {
            // A parse failure here leaves upInfo and images at the defaults of a new
            // UpNewsBeanExt, and the rest of the row is still read.
            item.upInfo = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("upInfo")), UpInfo.class);
            item.images = new Gson().fromJson(cursor.getString(cursor.getColumnIndex("images")), new TypeToken<List<String>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        item.labelImage = cursor.getString(cursor.getColumnIndex("labelImage"));
        item.isVideo = cursor.getInt(cursor.getColumnIndex("video")) == 1;
        item.directPlay = cursor.getInt(cursor.getColumnIndex("directPlay")) == 1;
        item.videoId = cursor.getString(cursor.getColumnIndex("videoId"));
        item.videoUrl = cursor.getString(cursor.getColumnIndex("videoUrl"));
        item.videoDetailUrl = cursor.getString(cursor.getColumnIndex("videoDetailUrl"));
        item.videoWatchCount = cursor.getLong(cursor.getColumnIndex("videoWatchCount"));
        item.videoDuration = cursor.getLong(cursor.getColumnIndex("videoDuration"));
        item.videoCacheTime = cursor.getInt(cursor.getColumnIndex("videoCacheTime"));
        item.commentCounts = cursor.getLong(cursor.getColumnIndex("commentCounts"));
        item.userBehaviorReportUrl = cursor.getString(cursor.getColumnIndex("userBehaviorReportUrl"));
        item.articleCoreArithmeticId = cursor.getString(cursor.getColumnIndex("articleCoreArithmeticId"));
        item.reportUrl = cursor.getString(cursor.getColumnIndex("reportUrl"));
        item.backup = cursor.getString(cursor.getColumnIndex("backup"));
        item.timeMills = cursor.getLong(cursor.getColumnIndex("timeStamp"));
        // Rows without a stored timestamp get the current time
        if (item.timeMills == 0) {
            // Because a zero timestamp becomes the moment of reading, the same row can show a
            // different time on each load.
            item.timeMills = System.currentTimeMillis();
        }
        // has_exposure maps to the exposed field here, whereas the news reader fills hasExposure
        // from its own column.
        item.exposed = cursor.getInt(cursor.getColumnIndex("has_exposure")) == 1;
        // Derived after the zero check, so a row with no stored time also gets seconds from the
        // current time, e.g. 1600000000123 ms gives 1600000000.
        item.timeSeconds = item.timeMills / 1000;
        item.newsType = cursor.getInt(cursor.getColumnIndex("newsType"));
        item.likeCounts = cursor.getLong(cursor.getColumnIndex("mLikeCounts"));
        item.shareCounts = cursor.getLong(cursor.getColumnIndex("mShareCounts"));
        item.shareUrl = cursor.getString(cursor.getColumnIndex("mShareUrl"));
        item.commentUrl = cursor.getString(cursor.getColumnIndex("mCommentUrl"));
        item.categoryLabels = NewsTags.fromJson2(cursor.getString(cursor.getColumnIndex("article_category_labels")));
        item.content = cursor.getString(cursor.getColumnIndex("content"));
        return item;
    }

    /**
     * Builds an author row from UpInfo; no reader for this column set appears here, so changes to
     * these names must match whatever reads the author table.
     */
    public static ContentValues upInfoToContentValues(UpInfo item) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("avatarUrl", item.avatarUrl);
        contentValues.put("homePage", item.homePage);
        contentValues.put("subscribeCount", item.subscribeCount);
        contentValues.put("uid", item.uid);
        contentValues.put("uname", item.uname);
        // openId is read here without a prior isLogined check, unlike the two news writers, which
        // skip the owner column when no account is logged in.
        contentValues.put("vivo_openid", AccountManager.getInstance().getAccountInfo().openId);
        contentValues.put("description", item.description);
        contentValues.put("cpSource", item.cpSource);
        contentValues.put("lastUpdateTime", item.lastUpdateTime);
        contentValues.put("showRedPoint", item.showRedPoint);
        contentValues.put("serverType", item.serverType);
        return contentValues;
    }
}
