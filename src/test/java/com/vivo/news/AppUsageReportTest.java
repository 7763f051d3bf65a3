package com.vivo.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.vivo.analytics.engine.ReportEvent;
import com.vivo.analytics.engine.SelfDataReport;
import com.vivo.analytics.engine.SelfDataStore;
import com.vivo.analytics.single.SingleEvent;
import com.vivo.analytics.singledb.SingleEventDbHelper;
import com.vivo.analytics.util.AppContext;
import com.vivo.analytics.util.ConfigPrefs;
import com.vivo.analytics.util.ReportConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * When the app goes to the background, the foreground session is reported as the usage
 * event "10000|127", which the analytics SDK (set up by the app's start) keeps in its store for
 * the next upload.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUsageReportTest {

    /**
     * The events stored since the given time whose task holds each of the texts, read through a
     * connection of the test's own: the SDK closes its store after each of its operations, so a
     * read through its adapter would close it under them.
     */
    public static int storedEvents(long since, String... texts) throws ReflectiveOperationException {
        Field path = SingleEventDbHelper.class.getDeclaredField("databaseFile");
        path.setAccessible(true);
        File file = (File) path.get(SingleEventDbHelper.getInstance(RuntimeEnvironment.getApplication()));
        if (!file.exists()) {
            return 0;
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        String[] args = new String[texts.length + 1];
        args[0] = String.valueOf(since);
        for (int i = 0; i < texts.length; i++) {
            args[i + 1] = "%" + texts[i] + "%";
        }
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM single_event_" + AppContext.getDefaultAppId()
                + " WHERE single_time >= ?" + " AND single_task LIKE ?".repeat(texts.length),
                args)) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } catch (SQLiteException noTableYet) {
            return 0;
        } finally {
            db.close();
        }
    }

    @Test
    public void sessionEndIsQueuedAsUsageEvent() throws Exception {
        // earlier tests' apps queued session events too, which the SDK may upload and delete meanwhile
        long start = System.currentTimeMillis();

        Robolectric.buildActivity(Activity.class).setup().pause().stop();

        // The event goes from the SDK's dispatch thread to its single-event thread, which stores it and deletes it
        // when its upload is answered (started right after the store once 100 events wait, or by the SDK's 3-minute
        // timer). So the store is read on that thread in the turn after the event's, however long earlier apps'
        // work keeps the two threads, and not while the SDK writes to it.
        FutureTask<Integer> stored = new FutureTask<>(() -> storedEvents(start, "10000|127"));
        sdkThread("vivo-data-dispatch").post(() -> sdkThread("vivo-data-single").post(stored));
        assertTrue(stored.get(30, TimeUnit.SECONDS) > 0);
    }

    /**
     * An upload the server answers with an error is kept for the SDK's own report: the drain
     * scheduled after it hands the error to the self-data store, which gives it to the next upload.
     */
    @Test
    public void failedUploadIsKeptForTheSelfDataUpload() throws Exception {
        SelfDataReport.getInstance().recordHttpError(ReportEvent.create(AppContext.getDefaultAppId(),
                "http://report.example/client/upload/report", 3).withResponse(1, 500, "server error"));
        SelfDataReport.getInstance().scheduleUpload(0);

        FutureTask<List<SingleEvent>> pending = new FutureTask<>(
                () -> SelfDataStore.getInstance(RuntimeEnvironment.getApplication()).getPendingEvents());
        sdkThread("vivo-data-self").post(pending);
        assertEquals(1, pending.get(30, TimeUnit.SECONDS).size());
    }

    /**
     * An app whose manifest names its own upload URL keeps it once a config from the server is
     * stored (here the time of the last config request).
     */
    @Test
    public void manifestUploadUrlOutlastsTheStoredConfig() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("com.vivo.analytics.delayUrl", "http://report.example/own/delay");
        String appId = AppContext.getDefaultAppId();
        ConfigPrefs.getInstance(app).setLastRequestTime(appId, System.currentTimeMillis());

        ReportConfigManager.getInstance().initConfig(app, appId);

        assertEquals("http://report.example/own/delay",
                ReportConfigManager.getInstance().getConfig(appId).getSingleDelayUrl());
    }

    /** A handler on the analytics SDK's looper thread of that name. */
    private static Handler sdkThread(String name) {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper.getThread().getName().equals(name)) {
                return new Handler(looper);
            }
        }
        throw new AssertionError("no thread " + name);
    }
}
