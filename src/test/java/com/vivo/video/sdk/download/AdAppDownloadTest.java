package com.vivo.video.sdk.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.vivo.video.online.Screens;
import com.vivo.video.online.model.AdsItem;
import com.vivo.video.online.util.AdDownloadUtils;
import com.vivo.video.sdk.download.b.ViewCallbackWrapper;
import com.vivo.video.sdk.download.c.DownloadItemRepo;
import com.vivo.video.sdk.download.livedata.DownloadLiveData2;
import com.vivo.video.sdk.download.livedata.DownloadLiveDataManager;
import com.vivo.video.sdk.download.view.AdDownloadButtonPresenter;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Job 64: the download button of an advertised app downloads the app, and once the app is
 * installed the same button opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdAppDownloadTest {

    private static final byte[] APK = new byte[50_000];
    private HttpServer appHost;
    /** Lets the host send the rest of the file once the test has seen the first part's progress. */
    private final CountDownLatch rest = new CountDownLatch(1);

    /**
     * The advertiser's host that serves the app's package file, answering after a remote host's
     * delay: the app records the started download (a database write) after the download manager
     * takes it, and a local answer in a millisecond could come before that.
     */
    @Before
    public void appHost() throws Exception {
        appHost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        appHost.createContext("/game.apk", exchange -> {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
            exchange.sendResponseHeaders(200, APK.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(APK, 0, 8192);
                out.flush();
                rest.await(15, TimeUnit.SECONDS);
                out.write(APK, 8192, APK.length - 8192);
            } catch (InterruptedException e) {
                throw new java.io.IOException(e);
            }
        });
        appHost.start();
    }

    @After
    public void stop() {
        appHost.stop(0);
    }

    @Test
    public void buttonDownloadsTheAppAndOpensItOnceInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AdsItem ad = new AdsItem();
        ad.appInfo = new AdsItem.AppInfo();
        ad.appInfo.name = "A game";
        ad.appInfo.appPackage = "com.example.game";
        ad.appInfo.downloadUrl = "http://127.0.0.1:" + appHost.getAddress().getPort() + "/game.apk";
        ad.appInfo.size = 49;

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View item = LayoutInflater.from(activity).inflate(R.layout.small_video_ads_item, null);
        CommonDownLoadApkView button = item.findViewById(R.id.common_downloader_apk_view);
        AdDownloadButtonPresenter presenter = new AdDownloadButtonPresenter.Builder()
                .setLifecycleOwner(activity)
                .setButtonView(button)
                .setDownloadItem(AdDownloadUtils.createDownloadTask(ad))
                .build();
        button.setAttachToWindowListener(new ViewCallbackWrapper(presenter));
        activity.setContentView(item);
        // the button learns its app's download state from the download worker first
        until(() -> DownloadLiveDataManager.findLiveData("com.example.game").getValue() != null);

        // the download manager reports progress a second apart, the first a second after the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        DownloadLiveData2 download = DownloadLiveDataManager.findLiveData("com.example.game");
        // part of the file is in: the button reads that part's share of the whole
        TextView progress = button.findViewById(R.id.progress_small_video_list);
        until(() -> download.getState().downloadedSize > 0
                && (download.getState().downloadedSize * 100 / APK.length + "%").contentEquals(progress.getText()));
        Screens.seen(progress);
        rest.countDown();
        // Downloaded, then handed to the installer (status 3 and on; 10 is "starting").
        until(() -> download.getState().status >= 3 && download.getState().status != 10);
        assertEquals(APK.length, download.getState().downloadedSize);
        assertNotNull(DownloadItemRepo.findItemByKey("com.example.game"));

        // The app is installed: the button opens it.
        ComponentName launcher = new ComponentName("com.example.game", "com.example.game.Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        button.performClick();
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.game", opened.getComponent().getPackageName());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
