package com.vivo.video.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.localserver.ContentServer;
import com.vivo.video.online.shortvideo.detail.activity.ShortVideoDetailActivity;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoFullScreenFragment;
import com.vivo.video.online.shortvideo.view.ShortFullscreenCommentPopupView;
import com.vivo.video.online.shortvideo.view.ShortFullscreenMorePopView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

/** Job 48 under the app class: the full-screen button of a short video's detail opens it full screen, its controls in place and its comments a tap away. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoFullScreenTest {

    @BeforeClass
    public static void server() throws IOException {
        // the video's length as the device reads it from the file (1:35)
        ShadowMediaMetadataRetriever.addMetadata(ContentServer.start() + "/media/v1.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "95000");
    }

    @After
    public void close() {
        Screens.closeAll();
        Screens.signOut();
    }

    @Test
    @Config(qualifiers = "w780dp-h360dp-land") // the phone on its side, as the full screen asks
    public void fullScreenButtonOpensTheVideoFullScreen() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // no mobile-data prompt
        Screens.signIn("fullscreen-viewer");
        Bundle extras = new Bundle();
        extras.putString("video_id", "v1");
        extras.putInt("from", 1);
        ShortVideoDetailActivity page = Screens.open(ShortVideoDetailActivity.class, extras);
        assertTrue(Screens.shows(page, "Field Notes"));

        // a tap on the video shows its controls, and a tap on their full-screen button opens full screen
        View button = page.findViewById(R.id.video_play_fullscreen);
        Screens.tap(Screens.seen(page.findViewById(R.id.short_video_container)));
        Screens.until(button::isShown);
        Screens.tap(Screens.seen(button));
        Screens.until(() -> fullScreen(page) != null);
        View full = fullScreen(page).getView();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, page.getRequestedOrientation());
        assertTrue(Screens.texts(full).contains("Bees at work in slow motion"));

        // taps on the video (the first one closes the gesture guide) show the controls: the title at the top,
        // the played time left of the seek bar and the length right of it at the bottom
        View played = full.findViewById(R.id.player_tv_current_time);
        for (int i = 0; i < 5 && !played.isShown(); i++) {
            Screens.tap(full);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        Rect title = rect(full, R.id.player_title_with_back), time = rect(full, R.id.player_tv_current_time);
        Rect bar = rect(full, R.id.player_seek_bar), length = rect(full, R.id.player_tv_total_time);
        assertTrue(time + " " + bar + " " + length, time.right <= bar.left && bar.right <= length.left);
        assertTrue(title + " " + bar, title.bottom <= time.top && title.bottom <= bar.top && title.bottom <= length.top);

        // the uploader's name and the like and comment counts read light on the dark video
        for (int id : new int[] {R.id.user_nickname, R.id.like_count, R.id.comment_count}) {
            TextView text = Screens.seen((TextView) full.findViewById(id));
            assertTrue(text.getText() + "", Color.luminance(text.getCurrentTextColor()) > 0.8f);
        }

        // More opens its panel over the video; 1.5x tapped there is the player's speed, shown by the controls and, as wide
        // as its text, in a colour of its own when More opens the panel again, which a tap beside it closes
        View more = more(page, full);
        Screens.tap(Screens.seen(Screens.text(more, "1.5x")));
        Screens.until(() -> !more.isShown());
        View again = more(page, full);
        TextView fast = Screens.seen(Screens.text(again, "1.5x")), one = Screens.seen(Screens.text(again, "1x"));
        assertTrue(fast.getWidth() >= fast.getPaint().measureText("1.5x") && fast.isSelected() && !one.isSelected()
                && fast.getCurrentTextColor() != one.getCurrentTextColor());
        Screens.tap(Screens.seen(again.findViewById(R.id.view_dismiss)));
        Screens.until(() -> !again.isShown());
        controls(full);
        assertEquals("1.5X", Screens.seen((TextView) full.findViewById(R.id.speed_times_now)).getText().toString());

        // the comment icon opens the comment panel at the video's side, its count on top and the video's comment in its list
        Screens.tap(Screens.seen(full.findViewById(R.id.comment_area)));
        ViewGroup content = page.findViewById(android.R.id.content);
        View panel = content.getChildAt(content.getChildCount() - 1);
        assertTrue(panel instanceof ShortFullscreenCommentPopupView);
        Screens.until(() -> Screens.text(panel, "Lovely pictures.") != null);
        for (String text : new String[] {"Comments (1)", "Lovely pictures."}) {
            TextView shown = Screens.seen(Screens.text(panel, text));
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            assertTrue(text + " at " + at[0], at[0] >= 0 && at[0] + shown.getWidth() <= panel.getRootView().getWidth());
        }

        // "Add a comment" opens the editor; while it is open the host hands the page its unchanged configuration again
        // (Robolectric's window session, issue 57), which closes the panel. The comment sent is listed once in the panel,
        // opened again, under a count that includes it.
        Screens.tap(Screens.seen(panel.findViewById(R.id.edit_area)));
        Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        page.getWindow().getDecorView().dispatchConfigurationChanged(page.getResources().getConfiguration());
        Screens.send("Busy bees");
        if (!panel.isShown()) {
            for (int i = 0; i < 5 && !full.findViewById(R.id.comment_area).isShown(); i++) {
                Screens.tap(full);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            }
            Screens.tap(Screens.seen(full.findViewById(R.id.comment_area)));
        }
        Screens.until(() -> Screens.text(panel, "Busy bees") != null);
        Screens.seen(Screens.text(panel, "Comments (2)"));
        Screens.seen(Screens.text(panel, "Busy bees"));
        assertEquals(1, Collections.frequency(Screens.texts(panel), "Busy bees"));

        // Episodes (the same full screen as the feed's) opens the panel of the videos that follow this one; another one
        // tapped there plays full screen, its title on top
        Screens.tap(Screens.seen(panel.findViewById(R.id.space_area)));
        Screens.until(() -> !panel.isShown());
        controls(full);
        Screens.tap(Screens.seen(full.findViewById(R.id.full_screen_anthology)));
        View episodes = content.getChildAt(content.getChildCount() - 1);
        Screens.until(() -> Screens.text(episodes, "All five penalties of the cup final match") != null);
        Screens.tap(Screens.seen(Screens.text(episodes, "All five penalties of the cup final match")));
        Screens.until(() -> !episodes.isShown());
        controls(full);
        assertEquals("All five penalties of the cup final match",
                Screens.seen((TextView) full.findViewById(R.id.player_title_with_back)).getText().toString());
    }

    /** Taps the video until its controls show. */
    private static void controls(View full) {
        for (int i = 0; i < 5 && !full.findViewById(R.id.player_iv_more).isShown(); i++) {
            Screens.tap(full);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Taps the controls' More: the panel that shows. */
    private static View more(ShortVideoDetailActivity page, View full) {
        controls(full);
        Screens.tap(Screens.seen(full.findViewById(R.id.player_iv_more)));
        ViewGroup content = page.findViewById(android.R.id.content);
        View panel = content.getChildAt(content.getChildCount() - 1);
        assertTrue(panel + "", panel instanceof ShortFullscreenMorePopView);
        return panel;
    }

    private static Rect rect(View full, int id) {
        Rect rect = new Rect();
        Screens.seen(full.findViewById(id)).getGlobalVisibleRect(rect);
        return rect;
    }

    private static Fragment fullScreen(ShortVideoDetailActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShortVideoFullScreenFragment && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }
}
