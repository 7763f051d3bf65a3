package com.vivo.video.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonParser;
import com.vivo.localserver.ContentServer;
import com.vivo.video.online.accusation.ShortFullScreenAccusationPopupView;
import com.vivo.video.online.shortvideo.detail.activity.ShortVideoDetailActivity;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoFullScreenFragment;
import com.vivo.video.online.shortvideo.view.ShortFullscreenCommentPopupView;
import com.vivo.video.online.shortvideo.view.ShortFullscreenMorePopView;
import com.vivo.video.player.utils.VolumeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;

import vivo.comment.widget.ShortFullscreenCommentDetailPopupView;

/** Under the app class: the full-screen button of a short video's detail opens it full screen, its controls in place and its comments a tap away. */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoFullScreenTest {

    @Before
    public void server() throws IOException {
        // the video's length as the device reads it from the file (1:35), for each test: Robolectric forgets it after one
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
        Screens.signIn("fullscreen-viewer");
        // a tap on the video shows its controls, and a tap on their full-screen button opens full screen
        ShortVideoDetailActivity page = openFullScreen();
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
        View panel = comments(page);
        ViewGroup content = page.findViewById(android.R.id.content);
        Screens.until(() -> Screens.text(panel, "Lovely pictures.") != null);
        for (String text : new String[] {"Comments (1)", "Lovely pictures."}) {
            TextView shown = Screens.seen(Screens.text(panel, text));
            int[] at = new int[2];
            shown.getLocationInWindow(at);
            assertTrue(text + " at " + at[0], at[0] >= 0 && at[0] + shown.getWidth() <= panel.getRootView().getWidth());
        }

        // "Add a comment" opens the editor; while it is open the host hands the page its unchanged configuration again
        // (Robolectric's window session), which closes the panel. The comment sent is listed once in the panel,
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

    /**
     * Ann's comment tapped in the comment panel opens its replies panel over that panel at the screen's right edge,
     * the video left of it clear, topped by her comment, whose every text reads on what is behind it (4.5:1).
     */
    @Test
    @Config(qualifiers = "w780dp-h360dp-land")
    public void repliesPanelStandsAtTheRightAndItsTopRowReads() {
        Screens.signIn("fullscreen-viewer");
        ShortVideoDetailActivity page = openFullScreen();
        View replies = replies(page);
        Rect shown = rect(replies, R.id.short_video_comment_area), comments = rect(page.getWindow().getDecorView(), R.id.full_screen_video_comment_area);
        int width = replies.getRootView().getWidth(), panel = Math.round(360 * page.getResources().getDisplayMetrics().density);
        assertTrue(shown + " in " + width, shown.left == width - panel && shown.right == width
                && Rect.intersects(shown, comments));

        RecyclerView rows = replies.findViewById(R.id.comment_detail);
        Screens.until(() -> rows.getChildCount() > 0 && Screens.text(rows.getChildAt(0), "Lovely pictures.") != null);
        View top = rows.getChildAt(0);
        assertEquals("Ann", ((TextView) top.findViewById(R.id.user_nickname)).getText().toString());
        for (int id : new int[] {R.id.user_nickname, R.id.comment_content, R.id.comment_time, R.id.comment_like_count}) {
            TextView text = Screens.seen((TextView) top.findViewById(id));
            // the nearest fill behind it that the eye sees (the content's own clear fill is none)
            View behind = text;
            while (!(behind.getBackground() instanceof ColorDrawable) || Color.alpha(((ColorDrawable) behind.getBackground()).getColor()) < 255) {
                behind = (View) behind.getParent();
            }
            int fill = ((ColorDrawable) behind.getBackground()).getColor();
            assertTrue(text.getText() + " on " + Integer.toHexString(fill),
                    ColorUtils.calculateContrast(text.getCurrentTextColor(), fill) >= 4.5);
        }
    }

    /**
     * In the replies panel a reply to a reply names whom it answers, "//@name:", as sent and as loaded again
     * from the pill that shows, whole, how many replies the comment has.
     */
    @Test
    @Config(qualifiers = "w780dp-h360dp-land")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as it is drawn, so the reply's own "Reply" lies in the window
    public void replyToAReplyKeepsWhomItAnswers() {
        Screens.signIn("toreply-viewer");
        ShortVideoDetailActivity page = openFullScreen();
        View replies = replies(page);
        Screens.tap(Screens.seen(Screens.text(replies, "Reply to Ann")));
        Screens.send("Quite so");
        Screens.until(() -> Screens.text(replies, "Quite so") != null);
        // that reply's own "Reply" in its row, and a reply to it
        RecyclerView list = replies.findViewById(R.id.comment_detail);
        Screens.tap(Screens.seen(Screens.text(list.findContainingItemView(Screens.text(list, "Quite so")), "Reply ")));
        Screens.send("And again");
        Screens.seen(Screens.text(replies, "And again//@Local reader:"));

        // two replies fill the panel, and its "Reply to Ann" bar still stands whole at the screen's foot, the list
        // scrolling above it, and answers Ann again
        View bar = replies.findViewById(R.id.edit_area);
        Rect foot = rect(replies, R.id.edit_area);
        assertTrue(foot + " of " + bar.getHeight(), foot.height() == bar.getHeight() && foot.bottom == replies.getRootView().getHeight()
                && list.canScrollVertically(1));
        Screens.tap(bar);
        Screens.send("Once more");
        Screens.until(() -> Screens.text(replies, "Once more") != null);

        // both panels closed and the comment panel opened again: Ann's comment shows "Show 3 replies" whole in its pill
        Screens.tap(Screens.seen(replies.findViewById(R.id.close_btn)));
        Screens.until(() -> !replies.isShown());
        ViewGroup content = page.findViewById(android.R.id.content);
        Screens.tap(Screens.seen(content.getChildAt(content.getChildCount() - 1).findViewById(R.id.space_area)));
        View panel = comments(page);
        TextView pill = Screens.seen(Screens.text(panel, "Show 3 replies"));
        View card = pill;
        while (card.getId() != R.id.cardview) {
            card = (View) card.getParent();
        }
        int[] text = new int[2], in = new int[2];
        pill.getLocationInWindow(text);
        Screens.seen(card).getLocationInWindow(in);
        assertTrue(text[1] + "+" + pill.getHeight() + " in " + in[1] + "+" + card.getHeight(),
                text[1] >= in[1] && text[1] + pill.getHeight() <= in[1] + card.getHeight());

        // the pill tapped, the replies loaded again read the same
        Screens.tap(pill);
        View again = content.getChildAt(content.getChildCount() - 1);
        assertTrue(again + "", again instanceof ShortFullscreenCommentDetailPopupView);
        Screens.until(() -> Screens.text(again, "And again//@Local reader:") != null);
        Screens.seen(Screens.text(again, "And again//@Local reader:"));
    }

    /** A replies panel closed leaves no like-burst layer of its rows' like buttons in the window. */
    @Test
    @Config(qualifiers = "w780dp-h360dp-land")
    public void closedRepliesPanelLeavesNoLikeLayers() {
        Screens.signIn("fullscreen-viewer");
        ShortVideoDetailActivity page = openFullScreen();
        ViewGroup decor = (ViewGroup) page.getWindow().getDecorView();
        View panel = comments(page);
        Screens.until(() -> Screens.text(panel, "Lovely pictures.") != null);
        int left = 0;
        for (int round = 0; round < 2; round++) {
            // the first round's count stands for what stays; the second must leave no more
            left = round == 1 ? decor.getChildCount() : left;
            Screens.tap(Screens.seen(Screens.text(panel, "Lovely pictures.")));
            ViewGroup content = page.findViewById(android.R.id.content);
            View replies = content.getChildAt(content.getChildCount() - 1);
            RecyclerView rows = replies.findViewById(R.id.comment_detail);
            Screens.until(() -> rows.getChildCount() > 0 && Screens.text(rows.getChildAt(0), "Lovely pictures.") != null);
            Screens.tap(Screens.seen(replies.findViewById(R.id.close_btn)));
            Screens.until(() -> !replies.isAttachedToWindow());
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(left, decor.getChildCount());
    }

    /** The full screen's comment panel, opened from the controls' comment icon. */
    private static View comments(ShortVideoDetailActivity page) {
        View full = fullScreen(page).getView();
        controls(full);
        Screens.tap(Screens.seen(full.findViewById(R.id.comment_area)));
        ViewGroup content = page.findViewById(android.R.id.content);
        View panel = content.getChildAt(content.getChildCount() - 1);
        assertTrue(panel + "", panel instanceof ShortFullscreenCommentPopupView);
        return panel;
    }

    /** The comment panel, and Ann's comment tapped there: the replies panel that slides in. */
    private static View replies(ShortVideoDetailActivity page) {
        View panel = comments(page);
        ViewGroup content = page.findViewById(android.R.id.content);
        Screens.until(() -> Screens.text(panel, "Lovely pictures.") != null);
        Screens.tap(Screens.seen(Screens.text(panel, "Lovely pictures.")));
        View replies = content.getChildAt(content.getChildCount() - 1);
        assertTrue(replies + "", replies instanceof ShortFullscreenCommentDetailPopupView);
        View area = replies.findViewById(R.id.short_video_comment_area);
        Screens.until(() -> area.getTranslationX() == 0);
        return replies;
    }

    /** v1's detail on Wi-Fi (no mobile-data prompt), its player put to full screen by the controls' button. */
    private static ShortVideoDetailActivity openFullScreen() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Bundle extras = new Bundle();
        extras.putString("video_id", "v1");
        extras.putInt("from", 1);
        ShortVideoDetailActivity page = Screens.open(ShortVideoDetailActivity.class, extras);
        assertTrue(Screens.shows(page, "Field Notes"));
        View button = page.findViewById(R.id.video_play_fullscreen);
        Screens.tap(Screens.seen(page.findViewById(R.id.short_video_container)));
        Screens.until(button::isShown);
        Screens.tap(Screens.seen(button));
        Screens.until(() -> fullScreen(page) != null);
        return page;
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

    /** From the full screen's More panel: Report, Not interested and Share, each with its own picture. */
    @Test
    @Config(qualifiers = "w780dp-h360dp-land")
    public void moreButtonsShareReportAndFeedback() {
        ShortVideoDetailActivity page = openFullScreen();
        View full = fullScreen(page).getView();
        int[] kept = {kept()};

        // Report opens the full-screen report popup; a reason and Submit send the report, and the user is thanked
        Screens.tap(panelButton(page, full, R.id.short_fullscreen_accusation));
        ViewGroup content = page.findViewById(android.R.id.content);
        View popup = content.getChildAt(content.getChildCount() - 1);
        assertTrue(popup + "", popup instanceof ShortFullScreenAccusationPopupView);
        ViewGroup reasons = Screens.seen(popup.findViewById(R.id.accusation_flow_group));
        Screens.tap(Screens.seen(reasons.getChildAt(0).findViewById(R.id.choice_layout)));
        Screens.tap(Screens.seen(popup.findViewById(R.id.accusation_submit_tv)));
        Screens.until(() -> "Report sent. Thank you".equals(toast()));
        keptOneMore(kept);

        // Not interested sends the video's dislike
        Screens.tap(panelButton(page, full, R.id.short_fullsreen_negative_feedback));
        keptOneMore(kept);

        // Share opens the share targets, their names readable on the sheet's own backdrop (the dialog's window is clear over the video)
        Screens.tap(panelButton(page, full, R.id.short_fullsreen_share));
        Screens.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView weChat = Screens.seen(Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "WeChat"));
        ColorDrawable sheet = (ColorDrawable) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0).getBackground();
        assertTrue(sheet + "", sheet != null && Color.alpha(sheet.getColor()) == 255
                && Color.luminance(sheet.getColor()) - Color.luminance(weChat.getCurrentTextColor()) > 0.5f);
    }

    /** The More panel, opened from the controls (taps on the video show them), and its button, seen with its picture. */
    private static View panelButton(ShortVideoDetailActivity page, View full, int id) {
        ImageView button = Screens.seen(more(page, full).findViewById(id));
        assertTrue(button + "", button.getDrawable() != null && button.getDrawable().getIntrinsicWidth() > 0);
        return button;
    }

    /** Waits until the server keeps one more video report or dislike than the count, which then counts it (each look is kept as one too). */
    private static void keptOneMore(int[] count) {
        Screens.until(() -> kept() > ++count[0]);
        count[0]++;
    }

    /** The server's count of video reports and dislikes (one count for both), this look included. */
    private static int kept() {
        try (InputStream in = new URL(System.getProperty(ContentServer.PROPERTY) + "/report/video").openStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").get("count").getAsInt();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The text of the last toast, which the app shows in its own toast layout. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        TextView text = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_content);
        return text == null ? null : text.getText().toString();
    }

    private static Fragment fullScreen(ShortVideoDetailActivity page) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ShortVideoFullScreenFragment && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    /** The full screen's More panel shows the brightness and volume levels, and a finger's drag on its volume bar sets the volume. */
    @Test
    @Config(qualifiers = "w780dp-h360dp-land")
    public void moreBarsShowAndSetTheLevels() {
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        VolumeUtils.setVolume(5);
        ShortVideoDetailActivity page = openFullScreen();
        more(page, fullScreen(page).getView());
        SeekBar brightness = Screens.seen((SeekBar) page.findViewById(R.id.short_fullscreen_brightness_seekbar));
        SeekBar volume = Screens.seen((SeekBar) page.findViewById(R.id.short_fullscreen_volume_seekbar));
        assertEquals(128 * 100 / 255, brightness.getProgress());
        assertEquals(5, volume.getProgress());

        // a finger drags the volume bar from its start to its middle: the volume goes to half
        int[] at = new int[2];
        volume.getLocationInWindow(at);
        float x = at[0], y = at[1] + volume.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        View window = page.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x + volume.getWidth() * i / 20f, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 220, MotionEvent.ACTION_UP, x + volume.getWidth() / 2f, y, 0));
        assertEquals(VolumeUtils.getMaxVolume() / 2f, VolumeUtils.getVolume(), 1);
        assertEquals(VolumeUtils.getVolume(), volume.getProgress());
    }
}
