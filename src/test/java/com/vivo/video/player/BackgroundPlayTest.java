/*
 * Plays a feed video in a control view on a simulated Wi-Fi connection with the background-play
 * preference on, then stops the activity and checks the notification and the player state. The
 * network and the video come from PlayerControlsTest's static helpers. The notification's buttons
 * are reached by sending their broadcast actions, and each step idles the main looper so receivers
 * run before the assertions. Playback must have started before the activity is stopped.
 */
package com.vivo.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.vivo.video.baselibrary.preference.PreferenceManager;
import com.vivo.video.online.shortvideo.feeds.player.PlayControlViewFactory;
import com.vivo.video.online.shortvideo.player.ShortVideoBaseControlView;
import com.vivo.video.online.storage.OnlineVideo;

import com.vivo.localserver.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * With background play switched on, a playing video keeps playing when the app goes to the
 * background and shows a notification whose buttons pause the video and close it.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundPlayTest {

    @Test
    public void notificationShowsInTheBackgroundAndItsButtonsControlThePlayer() {
        PlayerControlsTest.network(ConnectivityManager.TYPE_WIFI);
        // Stored before playback starts and before the activity stops, the point where the test
        // expects background play to apply.
        PreferenceManager.getInstance().getPreference().putBoolean("background_video_switch_key", true);
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = screen.get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        OnlineVideo video = PlayerControlsTest.video("clip-background");
        ShortVideoBaseControlView view = PlayControlViewFactory.createControlView(activity, video, 1, null);
        PlayControlView<ShortVideoBaseControlView> control = new PlayControlWrapper<>(view);
        control.attachToView(container, PlayControlViewFactory.toPlayerBean(video), false);
        // Waits until the player reports playing, so the stop below acts on a video that is
        // actually playing.
        Await.until(control::isPlaying);

        // pause and then stop move the activity to the background in lifecycle order.
        screen.pause().stop();
        idle();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification has been posted, and playback goes on.
        assertEquals(1, shadowOf(notifications).size());
        assertTrue(control.isPlaying());

        // The pause action stops playback but keeps the notification.
        app.sendBroadcast(new Intent("background_player_action_pause_current_video"));
        idle();
        assertFalse(control.isPlaying());
        assertEquals(1, shadowOf(notifications).size());

        // The clear action removes the notification, so the count falls to zero.
        app.sendBroadcast(new Intent("background_player_action_clear"));
        idle();
        assertEquals(0, shadowOf(notifications).size());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
