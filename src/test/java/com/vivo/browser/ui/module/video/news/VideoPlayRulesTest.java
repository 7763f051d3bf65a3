/*
 * Checks, under Robolectric, the rules the news video player follows. Player states must fall into
 * the status groups that decide tap and resume, and a video's URLs must be tried in turn within a
 * definition. A failed play must toast only when the user started it. A listener that removes
 * itself during dispatch must not stop delivery to the others. Each test builds its own anonymous
 * VideoNetData, and the listener test goes through the shared manager singleton and releases it.
 */
package com.vivo.browser.ui.module.video.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.browser.ui.module.video.model.VideoData;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.ui.module.video.model.VideoUrlInfo;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.playersdk.common.Constants.PlayerState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayRulesTest {

    /**
     * An expiry one hour after class load, so every URL info built in these tests is still
     * unexpired while they run.
     */
    private static final long LATER = System.currentTimeMillis() + 3600_000L;

    /**
     * Runs before each test so code that reads the context holder finds the Robolectric
     * application.
     */
    @Before
    public void setContext() {
        // As the application's start does through FeedsApp.setApplication.
        CoreContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void playerStatesMapToTheStatusGroupsThatDecideTapAndResume() {
        // BUFFERING_END maps to a playing status, and PREPARING to one in the started group, so a
        // player still preparing already counts as started.
        int playing = BrowserVideoPlayer.toPlayStatus(PlayerState.BUFFERING_END);
        assertTrue(PlayStateUtils.isPlaying(playing));
        assertTrue(PlayStateUtils.isStartedState(BrowserVideoPlayer.toPlayStatus(PlayerState.PREPARING)));

        // A paused status is the in-between case, neither started nor idle or ended.
        int paused = BrowserVideoPlayer.toPlayStatus(PlayerState.PAUSED);
        assertFalse(PlayStateUtils.isStartedState(paused));
        assertFalse(PlayStateUtils.isIdleOrEnd(paused));

        // Completion is both idle-or-end and stopped, while an error is stopped but not
        // idle-or-end, so the two groups part on exactly these statuses.
        int completed = BrowserVideoPlayer.toPlayStatus(PlayerState.PLAYBACK_COMPLETED);
        assertTrue(PlayStateUtils.isIdleOrEnd(completed));
        assertTrue(PlayStateUtils.isStoppedState(completed));

        int error = BrowserVideoPlayer.toPlayStatus(PlayerState.ERROR);
        assertTrue(PlayStateUtils.isStoppedState(error));
        assertFalse(PlayStateUtils.isIdleOrEnd(error));
    }

    @Test
    public void aFailedUrlIsRetriedWithinTheDefinitionUntilItsUrlsRunOut() {
        // An empty anonymous subclass that adds no behaviour of its own.
        VideoNetData video = new VideoNetData() { };
        // HD holds two URLs and SD one; the last argument is 2 for HD and 1 for SD, matching the
        // value selectDefinition takes in the next test.
        video.setHighDefinition(new VideoUrlInfo(new String[] {"http://v/h1", "http://v/h2"}, "HD", LATER, false, 2));
        video.setNormalDefinition(new VideoUrlInfo(new String[] {"http://v/n1"}, "SD", LATER, false, 1));

        // With no definition chosen, the first HD URL plays.
        assertEquals("http://v/h1", video.getPlayUrl());
        assertTrue(video.isReadyToPlay());
        // The first tryNextUrl moves from h1 to h2 and returns true. The second finds no HD URL
        // left and returns false, and the video then reports not ready rather than falling back to
        // SD.
        assertTrue(video.tryNextUrl());
        assertEquals("http://v/h2", video.getPlayUrl());

        assertFalse(video.tryNextUrl());
        assertFalse(video.isReadyToPlay());
    }

    @Test
    public void choosingADefinitionPlaysItsUrl() {
        VideoNetData video = new VideoNetData() { };
        video.setHighDefinition(new VideoUrlInfo(new String[] {"http://v/h1"}, "HD", LATER, false, 2));
        video.setNormalDefinition(new VideoUrlInfo(new String[] {"http://v/n1"}, "SD", LATER, false, 1));

        // Passing 1, the value given to the SD info, makes getPlayUrl return the SD URL.
        video.selectDefinition(1);
        assertEquals("http://v/n1", video.getPlayUrl());
    }

    @Test
    public void onlyAPlayTheUserStartedIsToastedWhenItFails() {
        VideoNetData video = new VideoNetData() { };
        // A failing auto play stays silent, while a play the user started gets a toast.
        video.setAutoPlay(true);
        assertFalse(video.shouldShowToast());
        video.setAutoPlay(false);
        assertTrue(video.shouldShowToast());
    }

    @Test
    public void aListenerThatStopsListeningOnAStateLeavesTheOthersToHearIt() {
        VideoPlayManager manager = VideoPlayManager.getInstance();
        List<Integer> heard = new ArrayList<>();
        // This listener removes itself inside its own callback, changing the listener list while
        // dispatch walks it, and the second listener must still be called.
        manager.addListener(new VideoPlayManager.VideoPlayListener() {
            @Override
            public void onPlayStateChanged(VideoData videoItem, int playState) {
                manager.removeListener(this);
            }

            @Override
            public void onProgressChanged(VideoData videoItem, long position, long duration) {
            }
        });
        manager.addListener(new VideoPlayManager.VideoPlayListener() {
            @Override
            public void onPlayStateChanged(VideoData videoItem, int playState) {
                heard.add(playState);
            }

            @Override
            public void onProgressChanged(VideoData videoItem, long position, long duration) {
            }
        });
        VideoNetData video = new VideoNetData() { };
        // The second listener records the play state it receives, and the assertion expects a
        // single entry equal to this index, 5.
        video.setIndex(5);

        manager.dispatchPlayState(video);
        // Runs any work posted to the main looper so listener calls made through it happen before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        manager.release();

        assertEquals(Arrays.asList(5), heard);
    }
}
