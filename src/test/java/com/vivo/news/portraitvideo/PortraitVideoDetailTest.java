/*
 * Routes a history entry through ARouter to the portrait detail page, builds that activity from
 * the intent the router started, and polls the shared player until it plays inside the page. A
 * second test opens the page with an intent that carries no item and checks that its back button
 * still closes it. A content server started once for the class serves the video's page, and before
 * each test the privacy and permission prompts are marked as already answered.
 */
package com.vivo.news.portraitvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.localserver.ContentServer;
import com.vivo.news.R;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.home.portrait.model.HotNewsPortraitItem;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;
import com.vivo.video.online.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** A watched portrait video opened from history plays on the portrait detail page. */
@RunWith(RobolectricTestRunner.class)
public class PortraitVideoDetailTest {

    /**
     * This holds the base address that ContentServer.start() returns, and the watched item's URL
     * is built on it.
     */
    private static String server;

    @BeforeClass
    public static void server() throws IOException {
        server = ContentServer.start();
    }

    @Before
    public void consented() {
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
    }

    /**
     * Each round moves the main looper's clock on by 50 ms and then sleeps 10 ms of real time so
     * that background work can post back; an interrupt fails the test instead of being lost.
     */
    private static void idle(int times) {
        for (int i = 0; i < times; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void aPortraitVideoFromHistoryPlaysOnItsDetailPage() {
        MyHistoryInfo watched = new MyHistoryInfo();
        watched.setDocId("s1");
        watched.setVideoId("s1");
        watched.setTitle("Red leaves in one minute");
        watched.setUrl(server + "/video/s1.html");
        watched.setVideo(true);
        watched.setVideoType(1);
        watched.setVideoDuration(60);
        // Robolectric only records the started activity, so the page is built by hand below from
        // the recorded intent.
        ARouter.getInstance().build("/home/PortraitVideoDetailPage")
                .withParcelable("hot_news_detail", HotNewsPortraitItem.fromHistory(watched, 12))
                .navigation();
        Intent intent = null;
        // The loop runs at most 100 rounds, about 5 s of looper time, waiting for the router's
        // intent to appear.
        for (int i = 0; i < 100 && intent == null; i++) {
            idle(1);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(intent);
        PortraitVideoDetailSingleActivity page = Robolectric.buildActivity(PortraitVideoDetailSingleActivity.class, intent).setup().get();
        VideoPlayManager player = VideoPlayManager.getInstance();
        // The loop runs at most 200 rounds of 50 ms, 10 s of looper time, for the singleton player
        // to start.
        for (int i = 0; i < 200 && !player.isPlayerPlaying(); i++) {
            idle(1);
        }
        // The player's current video carries the id s1 as its title, while the page shows the
        // history title; both are checked.
        assertEquals("s1", player.getCurrentVideo().getTitle());
        assertEquals(true, player.isPlayerPlaying());
        // The video plays in the page's own frame, under the title the user watched.
        assertEquals(page.findViewById(R.id.portrait_video_detail_wrapper), player.getVideoContainer());
        assertEquals("Red leaves in one minute",
                ((TextView) page.findViewById(R.id.portrait_video_uploader_title)).getText().toString());
    }

    @Test
    public void aPortraitDetailPageWithoutItsVideoIsLeftThroughItsBackButton() {
        // opened with no video to show, the page still shows its back button
        PortraitVideoDetailSingleActivity page = Robolectric.buildActivity(PortraitVideoDetailSingleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PortraitVideoDetailSingleActivity.class)).setup().get();
        idle(10);
        Screens.tap(Screens.seen(page.findViewById(R.id.portrait_video_detail_back)));
        assertTrue(page.isFinishing());
    }
}
