/*
 * Opens a real video page through Screens, with the content server running and the network
 * started, presses volume up on its window, and checks both the music stream and the level bar in
 * the popup the page shows.
 */
package com.vivo.video.baselibrary.ui.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.ProgressBar;

import com.vivo.video.baselibrary.R;

import com.vivo.localserver.ContentServer;
import com.vivo.video.online.Screens;
import com.vivo.video.uploader.recommend.RecommendUploaderActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

/** The volume keys on a video page step the music volume and show its level. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VolumeKeysTest {

    @BeforeClass
    public static void server() throws IOException {
        // Started once for the whole class, before any page loads from it.
        ContentServer.start();
    }

    @After
    public void close() {
        // Destroys the opened pages so none outlives this test.
        Screens.closeAll();
    }

    @Test
    public void volumeUpStepsOnADeviceWithFewVolumeSteps() {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // Seven steps with the stream at 3, so one press should move it to exactly 4.
        shadowOf(audio).setStreamMaxVolume(7);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        Screens.startNetwork();
        RecommendUploaderActivity page = Screens.open(RecommendUploaderActivity.class, null);
        // The key goes to the decor view, as the system hands a key to the window.
        page.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // the level shows at the top of the page: 4 of 7
        ProgressBar level = Screens.seen((ProgressBar) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.volume_progressbar_view));
        // The bar shows the level in integer percent: 4 * 100 / 7 = 400 / 7 = 57.
        assertEquals(4 * 100 / 7, level.getProgress());
    }
}
