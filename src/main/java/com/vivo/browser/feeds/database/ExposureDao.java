/*
 * Keeps a table of article exposure records keyed by docId, behind a lazily created singleton.
 * queryExposures reads every row into ReadDetailItem objects, and isExposed checks a docId against
 * that full read. saveExposures uses isExposed to choose between updating an existing row and
 * inserting a new one. The column names written in saveExposures must match the ones read in
 * queryExposures.
 */
package com.vivo.browser.feeds.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.vivo.browser.dataanalytics.articledetail.ReadDetailItem;
import com.vivo.content.base.utils.IoUtils;

import java.util.ArrayList;
import java.util.List;

public class ExposureDao {
    private static volatile ExposureDao instance;

    public static ExposureDao getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock keeps two threads from each
        // creating one.
        if (instance == null) {
            synchronized (ExposureDao.class) {
                if (instance == null) {
                    instance = new ExposureDao();
                }
            }
        }
        return instance;
    }

    public List<ReadDetailItem> queryExposures() {
        Cursor cursor = null;
        // This list is returned even when the query fails or the table is empty, so callers get an
        // empty list rather than null.
        List<ReadDetailItem> exposeItems = new ArrayList<>();
        try {
            cursor = NewsExposureDbHelper.getInstance().query("news_exposure_table", null, null, null, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    ReadDetailItem newsExposureItem = new ReadDetailItem();
                    newsExposureItem.setDocId(cursor.getString(cursor.getColumnIndex("docId")));
                    // Column names differ from property names: position is stored as scene, source
                    // as articleSource, tunnel as cooperatorTunnel, duration as newsexposureTime
                    // and maxDuration as maxexposureTime.
                    newsExposureItem.setPosition(
                            cursor.getInt(cursor.getColumnIndex("scene")));
                    newsExposureItem.setSource(
                            cursor.getInt(cursor.getColumnIndex("articleSource")));
                    newsExposureItem.setChannelId(
                            cursor.getString(cursor.getColumnIndex("channelId")));
                    newsExposureItem.setChannelName(
                            cursor.getString(cursor.getColumnIndex("channelName")));
                    newsExposureItem.setContentType(
                            cursor.getInt(cursor.getColumnIndex("contentType")));
                    newsExposureItem.setTunnel(
                            cursor.getString(cursor.getColumnIndex("cooperatorTunnel")));
                    newsExposureItem.setDuration(
                            cursor.getLong(cursor.getColumnIndex("newsexposureTime")));
                    newsExposureItem.setMaxDuration(
                            cursor.getLong(cursor.getColumnIndex("maxexposureTime")));
                    exposeItems.add(newsExposureItem);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            // If an exception is thrown partway through, the rows already added are kept and
            // returned.
            e.printStackTrace();
        } finally {
            IoUtils.closeAll(cursor);
        }
        return exposeItems;
    }

    public boolean isExposed(ReadDetailItem item) {
        // Reads the whole table on every call and compares docIds one by one, so each check costs
        // a full query.
        List<ReadDetailItem> exposeList = queryExposures();
        if (exposeList != null && exposeList.size() > 0) {
            for (ReadDetailItem readDetailItem : exposeList) {
                if (TextUtils.equals(readDetailItem.getDocId(), item.getDocId())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    public void saveExposures(List<ReadDetailItem> newsExposures) {
        // A null or empty list does nothing, and null entries inside the list are skipped.
        if (newsExposures != null && newsExposures.size() > 0) {
            List<ContentValues> insertValues = new ArrayList<>();
            for (ReadDetailItem item : newsExposures) {
                if (item == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("docId", item.getDocId());
                values.put("articleSource", item.getSource());
                values.put("channelId", item.getChannelId());
                values.put("channelName", item.getChannelName());
                values.put("contentType", item.getContentType());
                values.put("scene", item.getPosition());
                values.put("cooperatorTunnel", item.getTunnel());
                values.put("newsexposureTime", item.getDuration());
                values.put("maxexposureTime", item.getMaxDuration());

                // Rows already in the table are updated in place by docId. New ones are only
                // collected here and inserted after the loop. Two items in one call with the same
                // new docId are therefore both inserted, since neither is in the table when it is
                // checked.
                if (isExposed(item)) {
                    String udpateWhere = "docId=?";
                    NewsExposureDbHelper.getInstance().update("news_exposure_table", values, udpateWhere, new String[]{item.getDocId()});
                } else {
                    insertValues.add(values);
                }
            }

            for (ContentValues value : insertValues) {
                NewsExposureDbHelper.getInstance().insert("news_exposure_table", value);
            }
        }
    }

    public void clearExposures() {
        // A null where clause deletes every row.
        NewsExposureDbHelper.getInstance().delete("news_exposure_table", null, null);
    }

}
