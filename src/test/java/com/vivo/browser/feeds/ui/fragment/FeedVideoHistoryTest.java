/*
 * Checks under Robolectric, against the local content server, that playing the Video channel's
 * immersive video fv2 writes it to the watch history. The server starts once for the class, and
 * the shared player is released after each test. The test empties the history, opens the main
 * screen, taps fv2 through the auto-play test's helper, and waits for a record before checking it.
 */
package com.vivo.browser.feeds.ui.fragment;

import static org.junit.Assert.assertEquals;

import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.localserver.Await;
import com.vivo.localserver.ContentServer;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfoDaoManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

/** Feed side: a feed video played in the immersive list is written to the watch history. */
@RunWith(RobolectricTestRunner.class)
public class FeedVideoHistoryTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @After
    public void releasePlayer() {
        // The player is a singleton that outlives each test's app, so one test's playback would
        // otherwise carry into the next.
        VideoPlayManager.getInstance().release();
    }

    @Test
    public void aFeedVideoPlayedInTheImmersiveListIsListedInTheHistory() throws Exception {
        // Emptying the history first means the record read at index 0 can only come from this
        // test's play.
        MyHistoryInfoDaoManager.getInstance().clear();
        MainActivity main = VideoChannelTest.startMain();
        ImmersiveAutoPlayTest.tapImmersiveVideo(main);

        // The history is written some time after the tap, so this polls until the query returns a
        // record rather than reading it straight away.
        Await.until(() -> !MyHistoryInfoDaoManager.getInstance().queryRecords(Long.MAX_VALUE, 21).isEmpty());
        List<MyHistoryInfo> history = MyHistoryInfoDaoManager.getInstance().queryRecords(Long.MAX_VALUE, 21);
        assertEquals("fv2", history.get(0).getDocId());
        assertEquals("All five penalties of the cup final match", history.get(0).getTitle());
        assertEquals("v2", history.get(0).getVideoId());
    }
}
