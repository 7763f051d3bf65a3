package com.vivo.video.player;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

import com.vivo.video.online.Screens;
import com.vivo.video.online.shortvideo.feeds.player.PlayControlViewFactory;
import com.vivo.video.online.shortvideo.player.ShortVideoBaseControlView;
import com.vivo.video.online.storage.OnlineVideo;

import com.vivo.localserver.Await;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.Collections;

/**
 * Player UI on the player-engine stand-in: a feed video plays in its control
 * view on Wi-Fi and the play button pauses and resumes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {

    private FragmentActivity activity;
    private ShortVideoBaseControlView view;
    private PlayControlView<ShortVideoBaseControlView> control;

    static void network(int type) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** A feed video of its own id: the player keeps progress and preloads by id for the process. */
    static OnlineVideo video(String id) {
        OnlineVideo video = new OnlineVideo();
        video.videoId = id;
        video.title = "A clip";
        video.setPlayUrls(Collections.singletonList("http://127.0.0.1:1/" + id + ".mp4"));
        return video;
    }

    @Before
    public void play() {
        network(ConnectivityManager.TYPE_WIFI);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The main activity's layout holds the detail container the full-screen page goes into.
        FrameLayout detail = new FrameLayout(activity);
        detail.setId(R.id.detail_container);
        FrameLayout container = new FrameLayout(activity);
        detail.addView(container);
        activity.setContentView(detail);
        OnlineVideo video = video("clip-controls");
        view = PlayControlViewFactory.createControlView(activity, video, 1, null);
        control = new PlayControlWrapper<>(view);
        control.attachToView(container, PlayControlViewFactory.toPlayerBean(video), false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playButtonPausesAndResumes() {
        Await.until(control::isPlaying);
        Screens.tap(Screens.seen(view)); // a tap on the video shows its controls
        Screens.tap(Screens.seen(view.findViewById(R.id.video_play)));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(control.isPlaying());
        Screens.tap(Screens.seen(view.findViewById(R.id.video_play)));
        Await.until(control::isPlaying);
    }
}
