package com.vivo.video.player;

import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;
import android.widget.TextView;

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
        video.size = 12.5;
        ShortVideoBaseControlView view = PlayControlViewFactory.createControlView(activity, video, 1, null);
        PlayControlView<ShortVideoBaseControlView> control = new PlayControlWrapper<>(view);
        control.attachToView(container, PlayControlViewFactory.toPlayerBean(video), false);
        idle();

        assertFalse(control.isPlaying());
        assertTrue(view.isMobileNetworkShowing());
        // the prompt tells how much data the video takes
        assertEquals("Playing this video uses about 12.50 MB of mobile data",
                ((TextView) seen(view.findViewById(R.id.tv_confirm_info))).getText().toString());

        view.findViewById(R.id.video_net_open_video).performClick();
        Await.until(control::isPlaying);
        assertFalse(view.isMobileNetworkShowing());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
