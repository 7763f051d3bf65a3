package com.vivo.ic.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.localserver.ContentServer;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.export.init.DownloadInitTask;
import com.vivo.video.sdk.download.DownloadStateListener;
import com.vivo.video.sdk.download.DownloadTask;
import com.vivo.video.sdk.download.VideoDownloadManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** Job 64, the download side: an app's download runs over HTTP into a file, with progress and completion. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdAppDownloadTest {

    private final CountDownLatch finished = new CountDownLatch(1);
    private final AtomicLong progress = new AtomicLong(-1);
    private final AtomicReference<DownloadInfo> succeeded = new AtomicReference<>();
    private final DownloadStateListener listener = new DownloadStateListener() {
        @Override
        public void onFailed(int errorCode) {
            finished.countDown();
        }

        @Override
        public void onPaused(int type) {
        }

        @Override
        public void onProgress(long current, long total) {
            progress.set(current);
        }

        @Override
        public void onResumedByNetChange() {
        }

        @Override
        public void onSucceed(DownloadInfo downloadInfo) {
            succeeded.set(downloadInfo);
            finished.countDown();
        }
    };

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void initDownloads() {
        Application app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        new DownloadInitTask().doInit(app);
    }

    private static DownloadTask task(String name, boolean allowMobileNetwork) {
        DownloadTask task = new DownloadTask();
        task.downloadUrl = System.getProperty(ContentServer.PROPERTY) + "/image/" + name + ".png";
        task.prefix = "ad_";
        task.name = name + ".apk";
        task.packageName = "com.example." + name;
        task.type = "installable_ad";
        task.allowMobileNetwork = allowMobileNetwork;
        return task;
    }

    private static void network(int type) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void downloadOfAnAppFileReportsProgressAndCompletes() throws Exception {
        DownloadTask task = task("advertised-app", true);
        long id = onDownloadThread(() -> VideoDownloadManager.startDownload(task, listener));

        assertTrue(finished.await(10, TimeUnit.SECONDS));
        DownloadInfo info = succeeded.get();
        assertEquals(id, info.getId());
        byte[] served;
        try (InputStream in = new URL(task.downloadUrl).openStream()) {
            served = in.readAllBytes();
        }
        File file = new File(info.getFileName());
        assertEquals("ad_advertised-app.apk", file.getName());
        assertEquals(served.length, file.length());
        assertEquals(served.length, info.getTotalBytes());
        assertEquals(served.length, progress.get());
        assertEquals(Downloads.Impl.STATUS_SUCCESS, info.getStatus());
        assertTrue(VideoDownloadManager.queryByExtraOne("installable_ad").contains(info));
    }

    @Test
    public void wifiOnlyDownloadWaitsOnMobileDataUntilTheUserAllowsIt() throws Exception {
        network(ConnectivityManager.TYPE_MOBILE);
        DownloadTask task = task("wifi-only-app", false);
        long id = onDownloadThread(() -> VideoDownloadManager.startDownload(task, listener));

        // The callback is registered once start has returned, and the manager may report the wait
        // for Wi-Fi before that; the app reads the download's status.
        DownloadInfo info = VideoDownloadManager.queryFirstDownload(task.packageName, task.type);
        long end = System.currentTimeMillis() + 10000;
        while (info.getStatus() != Downloads.Impl.STATUS_QUEUED_FOR_WIFI && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(Downloads.Impl.STATUS_QUEUED_FOR_WIFI, info.getStatus());
        assertFalse(finished.await(300, TimeUnit.MILLISECONDS));

        onDownloadThread(() -> {
            VideoDownloadManager.resumeTask(id, true);
            return 0L;
        });
        assertTrue(finished.await(10, TimeUnit.SECONDS));
        assertTrue(new File(succeeded.get().getFileName()).length() > 0);
    }

    /** The app starts and resumes downloads on its download thread, after the manager's set-up queued there. */
    private static long onDownloadThread(Callable<Long> call) throws Exception {
        AtomicLong result = new AtomicLong();
        CountDownLatch done = new CountDownLatch(1);
        VideoDownloadManager.getExecutor().execute(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return result.get();
    }
}
