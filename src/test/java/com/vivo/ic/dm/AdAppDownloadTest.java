package com.vivo.ic.dm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.localserver.ContentServer;
import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.export.init.DownloadInitTask;
import com.vivo.video.sdk.download.DownloadStateListener;
import com.vivo.video.sdk.download.DownloadTask;
import com.vivo.video.sdk.download.VideoDownloadManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

/** Job 64, the download side: an app's download runs over HTTP into a file, with progress and completion. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdAppDownloadTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Test
    public void downloadOfAnAppFileReportsProgressAndCompletes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
        new DownloadInitTask().doInit(app);

        String url = System.getProperty(ContentServer.PROPERTY) + "/image/advertised-app.png";
        DownloadTask task = new DownloadTask();
        task.url = url;
        task.prefix = "ad_";
        task.name = "advertised-app.apk";
        task.packageName = "com.example.advertised";
        task.type = "installable_ad";
        task.allowMobileNetwork = true;
        CountDownLatch finished = new CountDownLatch(1);
        AtomicLong progress = new AtomicLong(-1);
        AtomicReference<DownloadInfo> succeeded = new AtomicReference<>();
        DownloadStateListener listener = new DownloadStateListener() {
            @Override
            public void onFailed(int errorCode) {
                finished.countDown();
            }

            @Override
            public void onPaused(int pausedType) {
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
        long id = startOnDownloadThread(task, listener);

        assertTrue(finished.await(10, TimeUnit.SECONDS));
        DownloadInfo info = succeeded.get();
        assertEquals(id, info.getId());
        byte[] served;
        try (InputStream in = new URL(url).openStream()) {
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

    /** The app starts downloads on its download thread, after the manager's set-up queued there. */
    private static long startOnDownloadThread(DownloadTask task, DownloadStateListener listener) throws Exception {
        AtomicLong id = new AtomicLong();
        CountDownLatch started = new CountDownLatch(1);
        VideoDownloadManager.getExecutor().execute(() -> {
            id.set(VideoDownloadManager.startDownload(task, listener));
            started.countDown();
        });
        assertTrue(started.await(10, TimeUnit.SECONDS));
        return id.get();
    }
}
