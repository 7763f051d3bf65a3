/*
 * Tests the article page's script bridge for ads against a local ContentServer, started once for
 * the class. Pages open through DetailPageActivityTest's open helper, and the tests call
 * CommentJavaScript methods directly. Each call gets an ad object scraped from the served HTML,
 * the same object the page's script would pass. Answers come back as javascript: URLs handed to
 * the page's web engine, and statusAnswer reads the last of these. The download's saved task stays
 * in a store the next test also sees, so the After step waits on the download executor and then
 * deletes the task under APP.
 */
package com.vivo.news.detailpage;

import static com.vivo.news.detailpage.DetailPageActivityTest.await;
import static com.vivo.news.detailpage.DetailPageActivityTest.bridge;
import static com.vivo.news.detailpage.DetailPageActivityTest.engineOf;
import static com.vivo.news.detailpage.DetailPageActivityTest.idle;
import static com.vivo.news.detailpage.DetailPageActivityTest.nextStarted;
import static com.vivo.news.detailpage.DetailPageActivityTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.vivo.localserver.ContentServer;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.detailpage.comment.javascript.CommentJavaScript;
import com.vivo.video.sdk.download.DownloadTask;
import com.vivo.video.sdk.download.VideoDownloadManager;
import com.vivo.video.sdk.download.c.DownloadItemRepo;
import com.vivo.video.sdk.download.livedata.DownloadLiveData;
import com.vivo.video.sdk.download.livedata.DownloadLiveData2;
import com.vivo.video.sdk.download.livedata.DownloadLiveDataManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In the article page: an ad in an article opens its landing page, and an app ad's landing
 * page downloads its app, through the pages' script bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleAdBridgeTest {
    /**
     * The package named in the served ad object; the checksum tests replace it in that JSON so the
     * object no longer matches.
     */
    private static final String APP = "com.example.starmap";
    /**
     * Base URL of the local server, set once before any test in the class.
     */
    private static String server;

    @BeforeClass
    public static void server() throws IOException {
        server = ContentServer.start();
    }

    /**
     * The download manager's task store outlives the test's app: the task leaves with the test,
     * once the download thread has saved what it had to.
     */
    @After
    public void forgetTheDownload() throws InterruptedException {
        // A no-op queued on the download executor counts the latch down, so waiting on it lets
        // work queued before it be picked up first. The wait lasts at most 5 seconds, and its
        // false result is ignored, so the deletion runs anyway.
        java.util.concurrent.CountDownLatch saved = new java.util.concurrent.CountDownLatch(1);
        VideoDownloadManager.getExecutor().execute(saved::countDown);
        saved.await(5, java.util.concurrent.TimeUnit.SECONDS);
        // The task is looked up by package name; it is null when the test downloaded nothing.
        DownloadTask task = DownloadItemRepo.findItemByKey(APP);
        if (task != null) {
            DownloadItemRepo.delete(task);
        }
    }

    @Before
    public void start() {
        // Both consent flags are set before any page opens.
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Any code that asks ConnectivityManager sees a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The landing page of the server's app ad, as a tap on the ad in the feed opens it. */
    private static DetailPageActivity landingPage() {
        Bundle extras = new Bundle();
        extras.putString("id", "ad2");
        extras.putBoolean("isAd", true);
        return open(server + "/ad/ad2.html", extras);
    }

    /** The ad object the page's script hands to the bridge. */
    private static String pageAd() throws IOException {
        return pageAd("/ad/ad2.html");
    }

    /**
     * Fetches the page's HTML and cuts out the ad object. The pattern `\{.*?\}` followed by `;` is
     * non-greedy and does not match newlines, so the object must sit on one line. The match ends
     * at the first "};", so for `var ad = {"p":"x"};` it returns `{"p":"x"}`. If the page has no
     * such object, the test fails.
     */
    private static String pageAd(String path) throws IOException {
        String html;
        try (java.io.InputStream in = new java.net.URL(server + path).openStream()) {
            html = new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
        Matcher ad = Pattern.compile("var ad = (\\{.*?\\});").matcher(html);
        assertTrue(ad.find());
        return ad.group(1);
    }

    /**
     * Asks the bridge for APP's status with the callback name onPackageStatus, then gives the
     * answer 200 ms to reach the engine. JSONTokener reads the first value after the opening
     * parenthesis and stops at its end, so `javascript:onPackageStatus({"installed":false})`
     * yields `{"installed":false}` and the trailing ")" is never read.
     */
    private static JSONObject statusAnswer(DetailPageActivity page, CommentJavaScript js) throws Exception {
        js.queryPackageStatus(APP, "onPackageStatus");
        idle(200);
        String script = com.vivo.news.host.HandedUrls.last(engineOf(page.getWindow().getDecorView()), "javascript:onPackageStatus(");
        assertTrue(script != null);
        return new JSONObject(new org.json.JSONTokener(script.substring("javascript:onPackageStatus(".length())).nextValue().toString());
    }

    @Test
    public void theLandingPageDownloadsItsAppThroughTheBridge() throws Exception {
        DetailPageActivity page = landingPage();
        CommentJavaScript js = (CommentJavaScript) bridge(page, "vivoComment");
        JSONObject before = statusAnswer(page, js);
        assertEquals(false, before.getBoolean("installed"));

        js.downloadApp(pageAd());
        // Gives the bridge time to register the download's live data before it is looked up by
        // package.
        idle(100);
        DownloadLiveData2 download = DownloadLiveDataManager.findLiveData(APP);
        // downloaded, then handed to the system's installer (installing, 4)
        await(() -> download.getState().status == 4);
        // 40 * 1024 is 40960 bytes, the whole file the test expects the server to have sent.
        assertEquals(40 * 1024, download.getState().downloadedSize);
        // The bridge must report the same status the download's live data holds.
        assertEquals(download.getState().status, statusAnswer(page, js).getInt("status"));
    }

    @Test
    public void anAdTappedInAnArticleOpensItsLandingPage() throws IOException {
        Bundle extras = new Bundle();
        extras.putString("id", "a1");
        CommentJavaScript js = (CommentJavaScript) bridge(open(server + "/article/a1.html", extras), "vivoComment");
        // The article's own ad object, whose landing page is ad1, unlike the app ad on ad2.
        js.openAd(pageAd("/article/a1.html"));
        Intent landing = nextStarted();
        assertEquals(DetailPageActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(server + "/ad/ad1.html", landing.getStringExtra(DetailPageActivity.KEY_HOT_NEWS_URL));
        assertTrue(landing.getBundleExtra(DetailPageActivity.KEY_HOT_NEWS_EXTRAS).getBoolean("isAd"));
    }

    @Test
    public void anAdThatDoesNotMatchItsChecksumOpensNoLandingPage() throws IOException {
        Bundle extras = new Bundle();
        extras.putString("id", "a1");
        CommentJavaScript js = (CommentJavaScript) bridge(open(server + "/article/a1.html", extras), "vivoComment");
        // Here the ad object is ad2's with its package swapped. The loop drains every started
        // intent, and none may be a DetailPageActivity; an empty queue also passes.
        js.openAd(pageAd().replace(APP, "com.example.other"));
        idle(300);
        for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertNotEquals(DetailPageActivity.class.getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void anAppThatDoesNotMatchItsChecksumIsNotDownloadedAndAnInstalledOneOpens() throws Exception {
        DetailPageActivity page = landingPage();
        CommentJavaScript js = (CommentJavaScript) bridge(page, "vivoComment");
        js.downloadApp(pageAd().replace(APP, "com.example.other"));
        idle(300);
        // The lookup returns the very object DownloadLiveData.resetDownload() returns, not a
        // download for the swapped package.
        assertSame(DownloadLiveData.resetDownload(), DownloadLiveDataManager.findLiveData("com.example.other"));

        // A launcher activity is registered under APP with a MAIN/LAUNCHER filter, so the shadow
        // package manager reports the app as installed.
        ComponentName launcher = new ComponentName(APP, APP + ".Main");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
        main.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, main);
        assertTrue(statusAnswer(page, js).getBoolean("installed"));
        // The same valid ad is sent again, and with the app installed the test expects APP's
        // launcher activity to be started.
        js.downloadApp(pageAd());
        idle(300);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(launcher, opened.getComponent());
    }
}
