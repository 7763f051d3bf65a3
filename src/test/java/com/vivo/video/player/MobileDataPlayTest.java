package com.vivo.video.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.vivo.video.online.shortvideo.feeds.player.PlayControlViewFactory;
import com.vivo.video.online.shortvideo.player.ShortVideoBaseControlView;
import com.vivo.video.online.storage.OnlineVideo;

import com.vivo.localserver.Await;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 67: on mobile data a video does not start before the user confirms; "continue" plays it.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileDataPlayTest {

    @Test
    public void videoWaitsForTheConfirmationOnMobileData() {
        PlayerControlsTest.network(ConnectivityManager.TYPE_MOBILE);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        OnlineVideo video = PlayerControlsTest.video("clip-mobile");
        ShortVideoBaseControlView view = PlayControlViewFactory.createControlView(activity, video, 1, null);
        PlayControlView<ShortVideoBaseControlView> control = new PlayControlWrapper<>(view);
        control.attachToView(container, PlayControlViewFactory.toPlayerBean(video), false);
        idle();

        assertFalse(control.isPlaying());
        assertTrue(view.isMobileNetworkShowing());

        view.findViewById(R.id.video_net_open_video).performClick();
        Await.until(control::isPlaying);
        assertFalse(view.isMobileNetworkShowing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
