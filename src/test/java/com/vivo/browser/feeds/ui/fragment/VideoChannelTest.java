package com.vivo.browser.feeds.ui.fragment;

import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.news.Seen;
import com.vivo.browser.feeds.article.model.VideoArticleItem;
import com.vivo.browser.feeds.hotnews.HotNewsModuleFragment;
import com.vivo.browser.ui.module.video.VideoUiUtils;
import com.vivo.browser.ui.module.video.model.VideoNetData;
import com.vivo.browser.ui.module.video.news.VideoPlayManager;
import com.vivo.content.base.utils.ScreenConfigManager;
import com.vivo.content.common.player.controllerview.widget.FullscreenVideoControllerLayer;
import com.vivo.localserver.ContentServer;
import com.vivo.news.R;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.video.online.Screens;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Feed side: a video of the video channel plays in its row, goes full screen, switches clarity and opens the capture. */
@RunWith(RobolectricTestRunner.class)
public class VideoChannelTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @After
    public void releasePlayer() {
        VideoPlayManager.getInstance().release();
    }

    public static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            if (type.isInstance(fragments.get(i))) {
                return type.cast(fragments.get(i));
            }
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        return null;
    }

    public static MainActivity startMain() throws Exception {
        java.lang.reflect.Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routerContext.setAccessible(true);
        routerContext.set(null, RuntimeEnvironment.getApplication());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(4000);
        return main;
    }

    /** A row of the list, as the list binds it, for the item with this video id. */
    static View row(ListView list, String videoId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof VideoArticleItem && videoId.equals(((VideoArticleItem) item).getVideoId())) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        return null;
    }

    /** Taps the news strip's channel tab, as a reader does once the strip rests; returns the channel's feed once the pager rests on it. */
    public static ListView tapChannel(HotNewsModuleFragment news, String channel) throws InterruptedException {
        // the tab strip's smooth scroll to its start ends as the screen draws its frames (Robolectric draws
        // none); until then the strip takes a finger's touch as stopping it
        View strip = news.getView().findViewById(R.id.news_tab_container);
        // the channels come with the server's answer; till it lands the strip has no tab of theirs
        Screens.until(() -> Screens.text(strip, channel) != null);
        for (int i = 0; i < 10; i++) {
            strip.computeScroll();
            idle(50);
        }
        Screens.tap(seen(Screens.text(strip, channel)));
        // the channel pager's smooth scroll moves on as the screen draws its frames (Robolectric draws none)
        ViewPager channels = news.getView().findViewById(R.id.news_content_view_pager);
        for (int i = 0; i < 100 && channels.getScrollX() != channels.getCurrentItem() * channels.getWidth(); i++) {
            channels.computeScroll();
            idle(50);
        }
        return ((FeedListBaseFragment) news.getCurrentFragment()).getRecyclerView();
    }

    /** Taps the small-screen video in the container; returns its full-screen button, seen beside its progress bar. */
    public static View tapSmallScreenVideo(ViewGroup container) throws InterruptedException {
        Screens.tap(seen((View) container.findViewById(R.id.video_cover_area).getParent()));
        idle(400);
        seen(container.findViewById(R.id.video_play_progress));
        return seen(container.findViewById(R.id.play_fullscreen));
    }

    /** The first full screen shows its gesture guide over the video in two steps: each tapped, as a new user does. */
    public static void tapThroughGuide(View full) {
        Screens.tap(seen(full.findViewById(R.id.video_guide_first)));
        Screens.tap(seen(full.findViewById(R.id.video_guide_second)));
    }

    /** Fails unless the playing video is seen and each label of its cover is hidden or drawn under it, within it. */
    public static void liesOver(View video, int... labels) {
        ViewGroup cover = (ViewGroup) seen(video).getParent();
        for (int id : labels) {
            View label = null;
            // the cover's own label, not the player's view of the same id within the video
            for (int i = 0; label == null && i < cover.getChildCount(); i++) {
                label = cover.getChildAt(i) == video ? null : cover.getChildAt(i).findViewById(id);
            }
            assertTrue(label.getResources().getResourceEntryName(id) + " is drawn over the video", !label.isShown()
                    || cover.indexOfChild(label) < cover.indexOfChild(video) && label.getLeft() >= video.getLeft()
                    && label.getTop() >= video.getTop() && label.getRight() <= video.getRight() && label.getBottom() <= video.getBottom());
        }
    }

    /** Taps the cover of the video channel's fv4 row; returns the hint area of the video's player once it has started. */
    private static ViewGroup hintOfTappedVideo() throws Exception {
        HotNewsSettings.setVideoAutoPlay(3); // no auto-play: the reader's tap plays it
        return hintOfTappedVideo(ImmersiveAutoPlayTest.videoRow(startMain(), "fv4"));
    }

    private static ViewGroup hintOfTappedVideo(View row) throws Exception {
        // frames that move the clock on by themselves (a looping Lottie) would pass the hint's seconds within the tap
        ShadowChoreographer.setPaused(true);
        Screens.tap(seen(row.findViewById(R.id.video_item_cover)));
        VideoPlayManager player = VideoPlayManager.getInstance();
        Screens.until(() -> player.getVideoContainer() == row.findViewById(R.id.video_view_container)
                && player.getVideoContainer().findViewById(R.id.video_control_toast) != null);
        idle(500);
        ShadowChoreographer.setPaused(false);
        return player.getVideoContainer().findViewById(R.id.video_control_toast);
    }

    /** On mobile data (the test's network) a tapped video of the video channel says that it plays on mobile data. */
    @Test
    public void onMobileDataATappedVideoSaysItUsesMobileData() throws Exception {
        ViewGroup hint = hintOfTappedVideo();
        TextView words = Seen.whole((TextView) hint.getChildAt(0));
        assertEquals(words.getContext().getString(R.string.attention_flow_cost), words.getText().toString());
        assertEquals(1f, hint.getAlpha(), 0f);
    }

    /** On Wi-Fi a tapped video of the video channel plays with no word of mobile data. */
    @Test
    public void onWifiATappedVideoPlaysWithNoMobileDataHint() throws Exception {
        onNetwork(ConnectivityManager.TYPE_WIFI);
        ViewGroup hint = hintOfTappedVideo();
        Screens.until(VideoPlayManager.getInstance()::isPlayerPlaying);
        assertEquals("", ((TextView) hint.getChildAt(0)).getText().toString());
        assertEquals(0f, hint.getAlpha(), 0f);
    }

    /** A video tapped on Wi-Fi, then the network switched to mobile data: the playing video and the next play, tapped as the reader comes back to the row, say that they play on mobile data. */
    @Test
    public void afterASwitchToMobileDataTheNextTappedVideoSaysItUsesMobileData() throws Exception {
        onNetwork(ConnectivityManager.TYPE_WIFI);
        HotNewsSettings.setVideoAutoPlay(3);
        MainActivity main = startMain();
        ViewGroup playing = hintOfTappedVideo(ImmersiveAutoPlayTest.videoRow(main, "fv4"));
        Screens.until(VideoPlayManager.getInstance()::isPlayerPlaying);
        onNetwork(ConnectivityManager.TYPE_MOBILE);
        idle(300);
        // the player hears the switch: the playing video's hint takes the words
        assertEquals(main.getString(R.string.attention_flow_cost), ((TextView) playing.getChildAt(0)).getText().toString());
        ViewGroup hint = hintOfTappedVideo(ImmersiveAutoPlayTest.videoRow(main, "fv4"));
        TextView words = Seen.whole((TextView) hint.getChildAt(0));
        assertEquals(words.getContext().getString(R.string.attention_flow_cost), words.getText().toString());
    }

    /** A video row shows its length in minutes and seconds also where the phone's time zone is half an hour off the hour. */
    @Test
    public void aVideoRowShowsItsLengthInAZoneHalfAnHourOffTheHour() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            HotNewsSettings.setVideoAutoPlay(3);
            View row = ImmersiveAutoPlayTest.videoRow(startMain(), "fv4");
            // the server's v4 lasts 180 seconds
            assertEquals("03:00", ((TextView) row.findViewById(R.id.video_duration_1)).getText().toString());
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /** Sets the active network as the system does: its state, then the connectivity broadcast, kept for later receivers. */
    /** The full screen's controller layer, which takes the screen's drags. */
    private static View controllerLayer(View full) {
        View layer = full.findViewById(R.id.video_fullscreen_title);
        while (!(layer instanceof FullscreenVideoControllerLayer)) {
            layer = (View) layer.getParent();
        }
        return layer;
    }

    private static void onNetwork(int type) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void aVideoOfTheVideoChannelPlaysInItsRowGoesFullScreenSwitchesClarityAndCaptures() throws Exception {
        MainActivity main = startMain();
        View row = ImmersiveAutoPlayTest.videoRow(main, "fv4");
        ListView list = (ListView) row.getParent();
        int position = list.getPositionForView(row);
        VideoUiUtils.setVideoGuideShown(main, true); // a new user, whom the first full screen's guide greets
        assertTrue(find(main, HotNewsModuleFragment.class).getCurrentFragment() instanceof VideoFeedFragment);

        Screens.tap(seen(row.findViewById(R.id.video_item_cover)));
        VideoPlayManager player = VideoPlayManager.getInstance();
        for (int i = 0; i < 100 && !player.isPlayerPlaying(); i++) {
            idle(50);
        }
        assertTrue(player.isPlayerPlaying());
        assertEquals("v4", player.getCurrentVideo().getTitle());
        // the row as the list shows it now: a list whose data changes makes anew a row still fading in the mobile-data hint
        row = list.getChildAt(position - list.getFirstVisiblePosition());
        ViewGroup container = row.findViewById(R.id.video_view_container);
        assertSame(container, player.getVideoContainer());
        // the playing video lies over the row's title, play icon, play count and duration
        liesOver(container, R.id.video_title, R.id.video_play, R.id.video_watch_times, R.id.video_duration_1);

        // a tap on the playing video shows its controls: the progress bar and the full-screen button, tapped
        Screens.tap(tapSmallScreenVideo(container));
        idle(500);
        assertTrue(player.isFullScreen());
        View full = main.getWindow().getDecorView().findViewById(R.id.video_fullscreen_title).getRootView();
        VideoNetData video = (VideoNetData) player.getCurrentVideo();
        tapThroughGuide(full);

        // clarity: the server has two definitions of this video; the high one plays first
        TextView clarity = full.findViewById(R.id.video_clarity);
        assertEquals("HD", seen(clarity).getText().toString());
        // a double tap pauses; a tap on the paused frame brings up the controls, which offer the capture
        View layer = controllerLayer(full);
        // a drag up over the right half raises the volume and shows its level until the finger lifts
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        float right = ScreenConfigManager.getInstance().getAppScreenWidth() - 10;
        long now = SystemClock.uptimeMillis();
        layer.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, right, 300, 0));
        layer.onTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_MOVE, right, 250, 0));
        layer.onTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_MOVE, right, 190, 0));
        idle(100);
        seen(full.findViewById(R.id.gesture_volume_container));
        assertEquals(volume + 3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        layer.onTouchEvent(MotionEvent.obtain(now, now + 90, MotionEvent.ACTION_UP, right, 190, 0));
        idle(100);
        assertFalse(full.findViewById(R.id.gesture_volume_container).isShown());

        now = SystemClock.uptimeMillis();
        for (long at : new long[] {now, now + 100}) {
            layer.onTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 100, 100, 0));
            layer.onTouchEvent(MotionEvent.obtain(at, at + 30, MotionEvent.ACTION_UP, 100, 100, 0));
        }
        idle(300);
        assertEquals(4, video.getIndex());
        long tap = SystemClock.uptimeMillis();
        layer.onTouchEvent(MotionEvent.obtain(tap, tap, MotionEvent.ACTION_DOWN, 100, 100, 0));
        layer.onTouchEvent(MotionEvent.obtain(tap, tap + 30, MotionEvent.ACTION_UP, 100, 100, 0));
        idle(400);
        View captureButton = seen(full.findViewById(R.id.capture_gif));
        assertEquals("HD", seen(clarity).getText().toString());
        Screens.tap(clarity);
        Dialog clarities = ShadowDialog.getLatestDialog();
        assertTrue(clarities.isShowing());
        Screens.tap(seen(clarities.findViewById(R.id.video_clarvity_text1)));
        idle(500);
        assertEquals("SD", clarity.getText().toString());
        assertTrue(video.getPlayUrl(), video.getPlayUrl().endsWith("/media/v4-SD.mp4"));

        // capture: the GIF button opens the capture dialog over the video
        Screens.tap(captureButton);
        idle(300);
        Dialog capture = ShadowDialog.getLatestDialog();
        assertNotSame(clarities, capture);
        assertTrue(capture.isShowing());
        assertNotNull(capture.findViewById(R.id.capture_btn));
        capture.dismiss();

        // the system Back key leaves full screen; the video plays on in its row
        main.onBackPressed();
        idle(500);
        assertFalse(player.isFullScreen());
        assertNotEquals(main.getString(R.string.hotnews_click_again_exit), ShadowToast.getTextOfLatestToast());
        assertSame(container, player.getVideoContainer());
        // a row bound again (scrolled back, data changed) takes the playing video into its container
        container = row(list, "v4").findViewById(R.id.video_view_container);
        assertSame(container, player.getVideoContainer());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(player.isPlayerPlaying());
    }

    /** A drag up over the full screen's right half that starts slowly, its direction decided before it is long enough to count, raises the volume as a quick one does. */
    @Test
    public void aDragThatStartsSlowlyRaisesTheVolumeAsAQuickOneDoes() throws Exception {
        MainActivity main = startMain();
        VideoUiUtils.setVideoGuideShown(main, true);
        Screens.tap(seen(ImmersiveAutoPlayTest.videoRow(main, "fv4").findViewById(R.id.video_item_cover)));
        VideoPlayManager player = VideoPlayManager.getInstance();
        Screens.until(player::isPlayerPlaying);
        Screens.tap(tapSmallScreenVideo(player.getVideoContainer()));
        idle(500);
        View full = main.getWindow().getDecorView().findViewById(R.id.video_fullscreen_title).getRootView();
        tapThroughGuide(full);
        View layer = controllerLayer(full);
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        float right = ScreenConfigManager.getInstance().getAppScreenWidth() - 10;
        long now = SystemClock.uptimeMillis();
        // from 300 to 190 as a quick drag goes, but with a first step of 6 px
        float[] ys = {300, 294, 250, 190};
        for (int i = 0; i < ys.length; i++) {
            layer.onTouchEvent(MotionEvent.obtain(now, now + 30 * i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, right, ys[i], 0));
        }
        idle(100);
        assertEquals(volume + 3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        layer.onTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, right, 190, 0));
    }
}
