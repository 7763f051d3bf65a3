package com.vivo.video.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vivo.localserver.Await;
import com.vivo.localserver.ContentServer;
import com.vivo.news.HostTestApplication;
import com.vivo.news.Seen;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.init.FontTask;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.video.baselibrary.lifecycle.ActivityLifecycleTracker;
import com.vivo.video.online.aggregation.activity.AggregationDetailActivity;
import com.vivo.video.online.shortvideo.ShortVideoTabTest;
import com.vivo.video.online.shortvideo.detail.activity.ShortVideoDetailActivity;
import com.vivo.video.online.shortvideo.immersive.commonimmersive.CommonImmersiveActivity;
import com.vivo.video.online.shortvideo.immersive.view.PushImmersiveActivity;
import com.vivo.video.online.smallvideo.detail.containpage.SmallVideoDetailContainActivity;
import com.vivo.video.online.smallvideo.detail.detailpage.activity.SmallVideoDetailActivity;
import com.vivo.video.online.smallvideo.detail.ugcstyle.SmallVideoDetailUgcActivity;
import com.vivo.video.online.widget.TabsScrollView;
import com.vivo.video.uploader.net.input.UploaderDetailInput;
import com.vivo.video.uploader.net.output.UploaderDetailOutput;
import com.vivo.video.uploader.ugcuploader.activity.UgcUploaderActivity;
import com.vivo.video.uploader.uploaderdetail.request.UploaderDetailLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import vivo.comment.edit.model.CommentAddOutput;
import vivo.comment.edit.model.CommentAddRequest;
import vivo.comment.helper.CommentTextUtils;
import vivo.comment.model.Comment;
import vivo.comment.model.CommentQueryRequest;
import vivo.comment.network.input.CommentQueryInput;
import vivo.comment.network.output.CommentQueryOutput;

/** The video pages open from their routes' extras and show, and store back, the server's data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPagesTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void network() {
        Screens.startNetwork();
    }

    @After
    public void close() {
        Screens.closeAll();
        com.vivo.video.player.PlayerConfig.setForceEnabled(false); // a Play tapped on mobile data holds for the process
    }

    /** The short-video detail shows the video's uploader and counts; a like is stored; its empty comment list says so. */
    @Test
    public void shortVideoDetailShowsTheVideoAndKeepsALike() {
        ShortVideoDetailActivity page = shortVideo("v4");
        assertTrue(Screens.shows(page, "Town Desk"));
        TextView likes = page.findViewById(R.id.like_count);
        assertEquals("40", likes.getText().toString());

        Screens.tap(Screens.seen(page.findViewById(R.id.like_count_icon)));
        Screens.until(() -> "41".contentEquals(likes.getText()));
        // the count goes up at the tap, before the like's request has reached the server, which the page opened again reads
        Await.until(() -> com.vivo.localserver.LikeServerTest.detail("v4").getLikedCount() == 41);

        ShortVideoDetailActivity again = shortVideo("v4");
        assertTrue(Screens.shows(again, "Town Desk"));
        assertEquals("41", ((TextView) again.findViewById(R.id.like_count)).getText().toString());
        assertTrue(Screens.shows(again, "No comments yet"));
        RecyclerView list = again.findViewById(R.id.related_recommending);
        View none = Screens.seen(scrollTo(list, "No comments yet", 1));
        ImageView picture = Screens.seen(((View) none.getParent()).findViewById(R.id.short_video_no_comment_drawable));
        assertTrue(picture.getDrawable() != null); // the no-comment picture over the words
        Rect words = new Rect(), shown = new Rect();
        assertTrue(none.getGlobalVisibleRect(words) && list.getGlobalVisibleRect(shown));
        assertEquals(shown.centerX(), words.centerX(), 2); // centred in the list, not at its edge
    }

    /** On Wi-Fi the short-video detail plays its video: tapped, it shows the played time running and the length. */
    @Test
    public void shortVideoDetailPlaysItsVideo() throws IOException {
        // the video's length as the device reads it from the file (1:35), and the activity tracker the app's start registers
        ShadowMediaMetadataRetriever.addMetadata(ContentServer.start() + "/media/v4.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "95000");
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // no mobile-data prompt
        ShortVideoDetailActivity page = shortVideo("v4");
        assertTrue(Screens.shows(page, "Town Desk"));
        TextView played = page.findViewById(R.id.video_current_time);
        Screens.until(() -> played.length() > 0 && !"00:00".contentEquals(played.getText()));

        Screens.tap(Screens.seen(page.findViewById(R.id.short_video_container)));
        Screens.until(played::isShown); // a single tap is told from a double one after a moment
        Screens.seen(played);
        assertEquals("01:35", Screens.seen((TextView) page.findViewById(R.id.video_end_time)).getText().toString());
        // the controls along the video's bottom: the played time, the seek bar, the length and the full-screen button
        Rect time = new Rect(), bar = new Rect(), length = new Rect(), video = new Rect();
        played.getGlobalVisibleRect(time);
        Screens.seen(page.findViewById(R.id.video_play_progress)).getGlobalVisibleRect(bar);
        page.findViewById(R.id.video_end_time).getGlobalVisibleRect(length);
        page.findViewById(R.id.short_video_container).getGlobalVisibleRect(video);
        assertTrue(time + " " + bar + " " + length, time.right <= bar.left && bar.right <= length.left);
        assertTrue(bar + " in " + video, bar.bottom <= video.bottom && video.bottom - bar.bottom < bar.height());
        Screens.seen(page.findViewById(R.id.video_play_fullscreen));

        // a finger's drag along the seek bar, from its three quarters to its middle, shows the time it seeks to, the hint's
        // bar as far along as that time, and once it lifts no seek hint is left on the video
        View seekBar = Screens.seen(page.findViewById(R.id.video_play_progress));
        Screens.drag(seekBar, seekBar.getWidth() / 4);
        String[] seekTime = ((TextView) page.findViewById(R.id.player_tv_position_state)).getText().toString().split("[:/ ]+");
        assertEquals("01:35", seekTime[2] + ":" + seekTime[3]);
        ProgressBar hintBar = page.findViewById(R.id.player_pb_position_state);
        assertEquals((Integer.parseInt(seekTime[0]) * 60 + Integer.parseInt(seekTime[1])) / 95f, (float) hintBar.getProgress() / hintBar.getMax(), 0.02f);
        for (int id : new int[] {R.id.player_tv_position_state, R.id.player_pb_position_state, R.id.player_iv_bright_pbar,
                R.id.player_iv_volume_pbar, R.id.player_iv_volume_icon}) {
            assertTrue(page.findViewById(id) + " shown", !page.findViewById(id).isShown());
        }
    }

    /** "Add a comment" under the short-video detail opens the editor with its emoji. */
    @Test
    public void addACommentOpensTheEditorWithEmoji() {
        ShortVideoDetailActivity page = shortVideo("v4");
        assertTrue(Screens.shows(page, "Town Desk"));
        Screens.seen(page.findViewById(R.id.related_recommending));
        Screens.signIn("viewer");
        try {
            Screens.tap(Screens.seen(page.findViewById(R.id.video_comment_area)));
            Dialog editor = ShadowDialog.getLatestDialog();
            View input = editor.findViewById(R.id.edit_text);
            Screens.until(input::isShown); // the editor fades in
            Screens.seen(input);

            Screens.tap(Screens.seen(editor.findViewById(R.id.emoji_icon)));
            RecyclerView emoji = editor.findViewById(R.id.emoji_recycler_area);
            Screens.until(() -> emoji.isShown() && emoji.getChildCount() > 0);
            Screens.seen(emoji.getChildAt(0));
        } finally {
            Screens.signOut();
        }
    }

    /**
     * The short-video detail shows its uploader's followers; under a short video the list shows its play count and, as the user scrolls it, a
     * comment and a recommended video; a tap on the recommended video plays it in the page, its title on top. The list's labels read whole on the
     * default screen and a phone's.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as it is drawn
    public void shortVideoDetailShowsItsRecommendationAndComment() {
        new FontTask().doInit(RuntimeEnvironment.getApplication()); // the app's fonts, as its start sets them
        ShortVideoDetailActivity page = shortVideo("v1");
        assertTrue(Screens.shows(page, "Lovely pictures."));
        // the uploader line reads the uploader's followers as the server counts them (1200 in the store)
        UploaderDetailInput uploader = new UploaderDetailInput();
        uploader.setUploaderId("u1");
        long followers = Await.<UploaderDetailOutput>item(callback -> new UploaderDetailLoader().loadItem(callback, uploader))
                .getUploader().followerCount;
        assertTrue(followers >= 1200);
        assertEquals(followers + " followers", Screens.seen((TextView) page.findViewById(R.id.fans_count)).getText().toString());
        RecyclerView list = page.findViewById(R.id.related_recommending);
        Screens.seen(scrollTo(list, "5400 plays", 1)); // the title row's count
        Screens.seen(scrollTo(list, "Lovely pictures.", 1));
        labelsReadWhole(list);
        View recommended = whole(list, list.findContainingItemView(Screens.seen(scrollTo(list, "Saturn through a small telescope", -1))));

        Screens.tap(Screens.seen(recommended));
        TextView likes = page.findViewById(R.id.like_count);
        // the tapped video's own count shows at once; its comments and recommendations come later,
        // the list hidden behind the loading page until then
        Screens.until(() -> "250".contentEquals(likes.getText()) && list.isShown());
        View title = Screens.seen(scrollTo(list, "Saturn through a small telescope", -1));
        assertEquals(0, list.getChildAdapterPosition(list.findContainingItemView(title)));

        RuntimeEnvironment.setQualifiers("w360dp-h780dp");
        ShortVideoDetailActivity phone = shortVideo("v1");
        assertTrue(Screens.shows(phone, "Lovely pictures."));
        labelsReadWhole(phone.findViewById(R.id.related_recommending));
    }

    /** The comment list's head, whole in its comments' type or larger, and a recommended row's plays, whole beside its share icon. */
    private static void labelsReadWhole(RecyclerView list) {
        TextView comment = (TextView) scrollTo(list, "Lovely pictures.", 1);
        TextView head = Seen.whole((TextView) whole(list, scrollTo(list, "Comments", -1))); // above the comments, however many were posted
        assertTrue(head.getTextSize() + " px", head.getTextSize() >= comment.getTextSize());
        TextView plays = Seen.whole((TextView) scrollTo(list, "3300 plays", -1));
        Rect count = new Rect(), share = new Rect();
        plays.getGlobalVisibleRect(count);
        Screens.seen(((View) plays.getParent()).findViewById(R.id.video_share_icon)).getGlobalVisibleRect(share);
        assertTrue(count + " " + share, !Rect.intersects(count, share));
    }

    /**
     * A tap on a comment under a short video opens it in a panel under the player, with the reply editor; a reply sent
     * shows in the panel, and with a reply to it reads under the comment, words apart, once the video is opened again.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone's room under the player holds the reply's whole row
    public void tapOnACommentOpensTheReplyEditor() {
        Screens.signIn("viewer");
        try {
            // one's own comment on v5, which no other test answers (a comment with replies opens no editor at once)
            Await.<CommentAddOutput>item(callback -> new CommentAddRequest().loadItem(callback, CommentTextUtils.buildAddInput(null, "v5", "viewer", "Which lane won?", 1, 0)));
            ShortVideoDetailActivity page = shortVideo("v5");
            assertTrue(Screens.shows(page, "Which lane won?"));
            RecyclerView list = page.findViewById(R.id.related_recommending);
            Screens.tap(Screens.seen(whole(list, scrollTo(list, "Which lane won?", 1))));
            // the comment opens with a bar to reply to it, its close button on the screen, and the editor over it
            Screens.until(() -> Screens.text(page.getWindow().getDecorView(), "Reply to Local reader") != null);
            View panel = Screens.seen(page.getWindow().getDecorView().findViewById(R.id.popup_view));
            assertTrue(panel.getWidth() <= page.getWindow().getDecorView().getWidth());
            Screens.seen(panel.findViewById(R.id.close_btn));
            Screens.send("Thank you"); // the reply shows in the panel, the room under the player
            Rect reply = new Rect(), room = new Rect(), player = new Rect();
            RecyclerView replies = panel.findViewById(R.id.comment_detail);
            View sent = whole(replies, replies.findContainingItemView(scrollTo(replies, "Thank you", 1)));
            assertTrue(sent.getGlobalVisibleRect(reply) && reply.height() == sent.getHeight());
            Screens.seen(panel).getGlobalVisibleRect(room);
            Screens.seen(page.findViewById(R.id.short_video_container)).getGlobalVisibleRect(player);
            assertTrue(reply + " in " + room + " under " + player, room.contains(reply) && room.top >= player.bottom);
            // the replies' head reads "All replies · n", its words apart
            Rect all = new Rect(), count = new Rect();
            Screens.seen(panel.findViewById(R.id.comment_all_title)).getGlobalVisibleRect(all);
            TextView replyCount = Screens.seen(panel.findViewById(R.id.short_comment_detail_count));
            replyCount.getGlobalVisibleRect(count);
            assertTrue(replyCount.getText() + " " + all + " " + count, replyCount.getText().toString().matches("· \\d+") && all.right < count.left);

            // a reply to that reply: opened again, the video lists both under the comment, words apart, the names coloured
            Screens.tap(Screens.seen(Screens.text(sent, "Reply ")));
            Screens.send("Lane 4, I think");
            ShortVideoDetailActivity again = shortVideo("v5");
            assertTrue(Screens.shows(again, "Which lane won?"));
            RecyclerView reopened = again.findViewById(R.id.related_recommending);
            Screens.seen(whole(reopened, scrollTo(reopened, "Local reader: Thank you", 1)));
            Spanned row = (Spanned) ((TextView) Screens.seen(whole(reopened, scrollTo(reopened, "Local reader Reply Local reader Lane 4, I think", 1)))).getText();
            assertEquals(Arrays.asList("Local reader", "Local reader "), Arrays.stream(row.getSpans(0, row.length(), ForegroundColorSpan.class))
                    .map(name -> row.subSequence(row.getSpanStart(name), row.getSpanEnd(name)).toString()).collect(Collectors.toList()));
        } finally {
            Screens.signOut();
        }
    }

    /** One's own comment under a short video shows its emoji as a picture; deleted and confirmed, it leaves the list and the server. */
    @Test
    public void deletedOwnCommentLeavesTheList() {
        ShortVideoTabTest.openTab(); // the Videos tab, opened first, fetches the emoji pictures' names
        Screens.until(() -> {
            android.text.SpannableString probe = new android.text.SpannableString("[笑哭]");
            vivo.comment.widget.KeywordSpanHelper.getInstance().applySpans(RuntimeEnvironment.getApplication(), probe, 40);
            return probe.getSpans(0, probe.length(), Object.class).length > 0;
        });
        Screens.signIn("viewer");
        try {
            for (String comment : new String[] {"Mine to keep", "Mine to delete[笑哭]"}) {
                Await.<CommentAddOutput>item(callback -> new CommentAddRequest().loadItem(callback, CommentTextUtils.buildAddInput(null, "v3", "viewer", comment, 1, 0)));
            }
            ShortVideoDetailActivity page = shortVideo("v3");
            assertTrue(Screens.shows(page, "Mine to delete"));
            RecyclerView list = page.findViewById(R.id.related_recommending);
            TextView text = (TextView) scrollTo(list, "Mine to delete[笑哭]", 1);
            android.text.Spanned shown = (android.text.Spanned) text.getText();
            android.text.style.DynamicDrawableSpan[] emoji = shown.getSpans(0, shown.length(), android.text.style.DynamicDrawableSpan.class);
            assertEquals(1, emoji.length); // "[笑哭]" drawn as its picture, with a size
            assertEquals("[笑哭]", shown.subSequence(shown.getSpanStart(emoji[0]), shown.getSpanEnd(emoji[0])).toString());
            assertTrue(emoji[0].getDrawable().getBounds().width() > 0);
            View row = list.findContainingItemView(text);
            View delete = row.findViewById(R.id.delete_tv);
            while (!Screens.seen(list).isShown() || !delete.getGlobalVisibleRect(new Rect())) {
                list.scrollBy(0, 10); // the row's foot onto the screen
            }
            Screens.tap(Screens.seen(whole(list, delete)));
            Dialog confirm = ShadowDialog.getLatestDialog();
            Screens.tap(Screens.seen(confirm.findViewById(R.id.confirm)));
            Screens.until(() -> textView(list, "Mine to delete[笑哭]") == null);
            Screens.seen(list);
            // the server deleted it too: back, and the video's comments opened again list the other one alone
            page.onBackPressed();
            ShortVideoDetailActivity again = shortVideo("v3");
            assertTrue(Screens.shows(again, "Mine to keep") && !Screens.texts(again.getWindow().getDecorView()).contains("Mine to delete[笑哭]"));
            // a comment with no replies offers to reply, with no count-less " replies"
            RecyclerView reopened = again.findViewById(R.id.related_recommending);
            TextView label = reopened.findContainingItemView(scrollTo(reopened, "Mine to keep", 1)).findViewById(R.id.reply_info);
            while (!Screens.seen(reopened).isShown() || !label.getGlobalVisibleRect(new Rect()) && reopened.canScrollVertically(1)) {
                reopened.scrollBy(0, 10); // the row's foot onto the screen
            }
            assertEquals("Reply", Screens.seen(label).getText().toString().trim());
        } finally {
            Screens.signOut();
        }
    }

    /**
     * The small video's title lies above its comment bar; the comment icon opens its comment list on an opaque
     * panel, its title on top and its "Add a comment" bar under the list at its foot.
     */
    @Test
    public void smallVideoCommentIconShowsTheComments() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // no mobile-data prompt
        SmallVideoDetailActivity page = smallVideo("s1");
        assertTrue(Screens.shows(page, "Red leaves in one minute"));
        Rect title = new Rect(), bar = new Rect();
        Screens.seen(page.findViewById(R.id.video_title)).getGlobalVisibleRect(title);
        assertTrue(Screens.seen(page.findViewById(R.id.video_comment_area)).getGlobalVisibleRect(bar) && !Rect.intersects(title, bar));
        Screens.throughTheGuide(page.getWindow().getDecorView());
        Screens.tap(Screens.seen(page.findViewById(R.id.comment_area_layout)));
        // the comments other tests sent to s1 may come first
        Screens.until(() -> page.findViewById(R.id.comment_list) != null && ((RecyclerView) page.findViewById(R.id.comment_list)).getChildCount() > 0);
        View comment = scrollTo(page.findViewById(R.id.comment_list), "Where was this filmed?", 1);
        while (!(comment instanceof vivo.comment.popupview.view.SmallCommentDetailPopupView)) {
            comment = (View) comment.getParent();
        }
        View panel = Screens.seen(((vivo.comment.popupview.view.SmallCommentDetailPopupView) comment).getPopupContentView());
        assertEquals(255, ((android.graphics.drawable.ColorDrawable) panel.getBackground()).getAlpha()); // the page's texts don't show through
        Rect top = new Rect(), list = new Rect(), entry = new Rect(), words = new Rect(), whole = new Rect();
        Screens.seen(comment.findViewById(R.id.comment_count)).getGlobalVisibleRect(top);
        Screens.seen(comment.findViewById(R.id.comment_list)).getGlobalVisibleRect(list);
        Screens.seen(comment.findViewById(R.id.bottom_comment_area)).getGlobalVisibleRect(entry);
        TextView hint = Screens.seen(comment.findViewById(R.id.comment_edit));
        hint.getGlobalVisibleRect(words);
        panel.getGlobalVisibleRect(whole);
        assertEquals(page.getString(R.string.online_video_comment_text_hint), hint.getText().toString());
        assertTrue(top + " " + list + " " + entry + " " + whole, top.bottom <= list.top && list.bottom <= entry.top
                && entry.contains(words) && whole.bottom - entry.bottom < entry.height()); // the bar at the panel's foot
        // its head reads "Comments · n", its words apart
        Rect number = new Rect();
        TextView count = Screens.seen(comment.findViewById(R.id.comment_count_num));
        count.getGlobalVisibleRect(number);
        assertEquals("Comments", ((TextView) comment.findViewById(R.id.comment_count)).getText().toString());
        assertTrue(count.getText() + " " + top + " " + number, count.getText().toString().matches("· \\d+") && top.right < number.left);
        // a comment sent from its bar shows once, beside Mia's, each once
        Screens.signIn("viewer-49");
        try {
            Screens.tap(hint);
            Screens.send("Shot by the lake");
            List<String> rows = Screens.rows(comment, R.id.comment_list);
            for (String text : new String[] {"Shot by the lake", "Where was this filmed?"}) {
                assertEquals(rows.toString(), 1, Collections.frequency(rows, text));
                Screens.seen(scrollTo(comment.findViewById(R.id.comment_list), text, 1));
            }
        } finally {
            Screens.signOut();
        }
        Screens.tap(Screens.seen(comment.findViewById(R.id.close_btn))); // closed as the user leaves it
        Screens.until(() -> textView(page.getWindow().getDecorView(), "Where was this filmed?") == null);
    }

    /** The comment icon of a small video with no comments opens its panel, which says there are none. */
    @Test
    public void smallVideoWithNoCommentsSaysSoInItsPanel() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // no mobile-data prompt
        SmallVideoDetailActivity page = smallVideo("s2"); // no test comments on s2
        assertTrue(Screens.shows(page, "Fixing a lamp at the repair cafe"));
        Screens.throughTheGuide(page.getWindow().getDecorView());
        Screens.tap(Screens.seen(page.findViewById(R.id.comment_area_layout)));
        assertTrue(Screens.shows(page, "No comments yet"));
        Screens.seen(Screens.text(page.getWindow().getDecorView(), "No comments yet"));
    }

    /**
     * Signed out, "Add a comment" on the panel of the small video that the main page's Videos tab opens asks for a
     * sign-in; once signed in, it opens the editor, and the comment sent is listed once.
     */
    @Test
    @Config(application = HostTestApplication.class)
    public void smallVideoCommentAfterASignInFromItsPanel() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // no mobile-data prompt
        Screens.signedOut(); // the account the app's start registers, which startNetwork takes away
        HotNewsSettings.setSignedPrivacyDeclare(true);
        MainActivity main = Screens.open(MainActivity.class, null);
        Screens.tap(Screens.seen(main.findViewById(com.vivo.news.R.id.hotnews_tab_short_video)));
        View shown = smallVideoCard(main);
        Screens.throughTheGuide(shown);
        Screens.tap(Screens.seen(shown.findViewById(R.id.comment_area_layout)));
        Screens.until(() -> shown.getRootView().findViewById(R.id.comment_list) != null);
        View panel = shown.getRootView().findViewById(R.id.comment_list);
        while (!(panel instanceof vivo.comment.popupview.view.SmallCommentDetailPopupView)) {
            panel = (View) panel.getParent();
        }
        TextView hint = Screens.seen(panel.findViewById(R.id.comment_edit));
        Screens.tap(hint);
        assertEquals("comment", shadowOf(android.accounts.AccountManager.get(RuntimeEnvironment.getApplication()))
                .getNextAddAccountOptions().getString("fromDetail")); // the sign-in asked for
        try {
            Screens.addAccount("viewer-49-panel");
            Screens.tap(Screens.seen(hint));
            Screens.send("Leaves by the mill");
            assertEquals(1, Collections.frequency(Screens.rows(panel, R.id.comment_list), "Leaves by the mill"));
            Screens.seen(scrollTo(panel.findViewById(R.id.comment_list), "Leaves by the mill", 1));
        } finally {
            Screens.signOut();
        }
    }

    /**
     * On mobile data the small video asks first; its Play tapped, the side icons show, a video with no comments reading
     * "Comment" whole under its comment icon, on the default screen and a phone's.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as it is drawn
    public void smallVideoShowsItsIconsOncePlayIsTappedOnMobileData() {
        new FontTask().doInit(RuntimeEnvironment.getApplication()); // the app's fonts, as its start sets them
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // the app's start hands the player its play conditions; with none it asks at every load
        new com.vivo.news.init.bootstrap.PlayerInit().doInit(RuntimeEnvironment.getApplication());
        SmallVideoDetailActivity page = smallVideo("s2");
        Screens.until(() -> page.findViewById(R.id.video_net_open_video) != null);
        Screens.tap(Screens.seen(page.findViewById(R.id.video_net_open_video)));
        Screens.seen(page.findViewById(R.id.like_count_icon));
        assertEquals("Comment", Seen.whole((TextView) page.findViewById(R.id.comment_count)).getText().toString());

        RuntimeEnvironment.setQualifiers("w360dp-h780dp");
        TextView phone = smallVideo("s2").findViewById(R.id.comment_count);
        Screens.until(() -> "Comment".contentEquals(phone.getText()));
        Seen.whole(phone);
    }

    /**
     * A collection page lists its name, its videos' plays (s3, v5 and v2: 18,400) and its
     * videos as episodes in order; saving it is kept by the server; its uploader's name opens their page, whose Videos tab
     * counts the videos it lists; a name over 10 characters is cut to 10 and one ellipsis.
     */
    @Test
    public void collectionPageSavesTheCollection() {
        AggregationDetailActivity page = collection();
        assertTrue(Screens.shows(page, "Race day"));
        RecyclerView list = page.findViewById(R.id.aggregation_video_list);
        Screens.until(() -> list.getChildCount() > 2);
        TextView plays = Screens.seen(list.getChildAt(0).findViewById(R.id.aggregation_play_count));
        assertEquals("20k plays", plays.getText().toString()); // the news host rounds to ten thousands
        TextView second = Screens.seen(list.getChildAt(2).findViewById(R.id.video_item_title));
        assertTrue(second.getText().toString(), second.getText().toString().matches("Ep\\. 2 .*Relay record at the city pool"));
        TextView save = list.getChildAt(0).findViewById(R.id.aggregation_head_like);
        assertEquals("Save", save.getText().toString());

        Screens.tap(Screens.seen(save));
        Screens.until(() -> "Saved".contentEquals(save.getText()));

        AggregationDetailActivity again = collection();
        assertTrue(Screens.shows(again, "Race day"));
        assertEquals("Saved", ((TextView) again.findViewById(R.id.aggregation_top_like)).getText().toString());

        // the uploader's name, tapped, opens the uploader's page with their name and videos
        Screens.tap(Screens.seen((TextView) list.getChildAt(0).findViewById(R.id.aggregation_user)));
        UgcUploaderActivity uploader = Screens.openWith(UgcUploaderActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(Screens.shows(uploader, "Match Day"));
        assertEquals("Match Day", Screens.seen((TextView) uploader.findViewById(R.id.uploader_name)).getText().toString());
        // its Videos tab counts the videos its list shows (the Likes tab's list, off the screen to its right, loads on its own)
        RecyclerView videos = uploader.findViewById(R.id.recycler);
        Screens.until(() -> videos.findViewById(R.id.uploader_small_video_cover) != null);
        Screens.seen(videos.findViewById(R.id.uploader_small_video_cover));
        int shown = 0;
        for (int i = 0; i < videos.getChildCount(); i++) {
            shown += videos.getChildAt(i).findViewById(R.id.uploader_small_video_cover) != null ? 1 : 0;
        }
        assertEquals("Videos " + shown, Screens.seen(((TabsScrollView) uploader.findViewById(R.id.tab)).getTabTextView(0)).getText().toString());

        // an uploader's name over 10 characters (Field Notes) shows its first 10 and one ellipsis
        Bundle extras = new Bundle();
        extras.putString(AggregationDetailActivity.AGGREGATION_ID, "g2");
        RecyclerView other = Screens.open(AggregationDetailActivity.class, extras).findViewById(R.id.aggregation_video_list);
        Screens.until(() -> other.getChildCount() > 0);
        assertEquals("Field Note\u2026", Screens.seen((TextView) other.getChildAt(0).findViewById(R.id.aggregation_user)).getText().toString());
    }

    /**
     * A collection's small video, tapped, opens through its link on a two-page pager; swiped left, it
     * shows its uploader's page, which loads the uploader's details.
     */
    @Test
    public void collectionSmallVideoSwipesToItsUploader() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // no mobile-data prompt
        AggregationDetailActivity collection = collection();
        assertTrue(Screens.shows(collection, "Race day"));
        RecyclerView list = collection.findViewById(R.id.aggregation_video_list);
        Screens.until(() -> list.getChildCount() > 1);
        View first = list.getChildAt(1); // Ep. 1, the small video
        assertTrue(Screens.seen((TextView) first.findViewById(R.id.video_item_title)).getText().toString().endsWith("Warm-up before the marathon"));
        Screens.tap(Screens.seen(first));

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SmallVideoDetailUgcActivity.class.getName(), opened.getComponent().getClassName());
        SmallVideoDetailUgcActivity page = Screens.openWith(SmallVideoDetailUgcActivity.class, opened);
        assertTrue(Screens.shows(page, "Warm-up before the marathon"));
        Screens.throughTheGuide(page.getWindow().getDecorView());
        ViewPager pager = page.findViewById(R.id.contain_view_pager);
        Screens.drag(Screens.seen(pager), pager.getWidth() / 2);
        TextView fans = page.findViewById(R.id.uploader_fans_count);
        Canvas frame = new Canvas(Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888));
        Screens.until(() -> {
            page.getWindow().getDecorView().draw(frame); // the pager slides as frames are drawn; the page loads once it stays
            return fans.length() > 0 && !"-".contentEquals(fans.getText());
        });
        assertEquals("Match Day", Screens.seen((TextView) page.findViewById(R.id.uploader_name)).getText().toString());
        Screens.seen(fans);
    }

    /** A pushed video opens the immersive playlist that starts with it, the videos recommended with it after, and more at its end. */
    @Test
    public void pushedVideoOpensItsPlaylist() {
        PushImmersiveActivity page = openPushedPlaylist();
        RecyclerView list = page.findViewById(R.id.seamless_recycleview);
        TextView first = Screens.seen(list.getChildAt(0).findViewById(R.id.play_area_title));
        assertEquals("Bees at work in slow motion", first.getText().toString());
        // the first video plays in its control view over the list, its progress bar under it; a tap on it shows the controls
        ViewGroup playing = page.findViewById(R.id.seamless_list_video_container);
        Screens.until(() -> playing.getChildCount() > 0 && playing.findViewById(R.id.video_bottom_progress).isShown());
        Screens.tap(Screens.seen(playing.getChildAt(0)));
        Screens.until(playing.findViewById(R.id.video_play)::isShown);
        Screens.seen(playing.findViewById(R.id.video_play));

        // scrolled to its end, the list loads the next recommended videos below, each shown once
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, list.getHeight());
            Screens.seen(list);
        }
        Screens.until(() -> Screens.rows(list, R.id.seamless_recycleview).contains("Relay record at the city pool"));
        assertEquals(1, java.util.Collections.frequency(Screens.rows(list, R.id.seamless_recycleview), "Relay record at the city pool"));
        list.scrollToPosition(0); // from the list's head (the earlier tests' store may have put it on the first page)
        Screens.seen(scrollTo(list, "Relay record at the city pool", 1));
    }

    /** The pushed video's immersive playlist opened on Wi-Fi (no mobile-data prompt), the app's activity tracker registered as its start does. */
    private static PushImmersiveActivity openPushedPlaylist() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance()); // as the app's start
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // no mobile-data prompt
        Bundle extras = new Bundle();
        extras.putString("video_id", "v1");
        PushImmersiveActivity page = Screens.open(PushImmersiveActivity.class, extras);
        assertTrue(Screens.shows(page, "Saturn through a small telescope"));
        return page;
    }

    /**
     * The pushed playlist plays its video in the row's cover, the row's uploader, like and comment icon and the next
     * row's title beside it, and the uploader's avatar filling its circle; the comment icon tapped opens the video's detail.
     */
    @Test
    public void immersiveRowPlaysInItsCoverAndOpensItsDetail() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // no mobile-data prompt
        Bundle extras = new Bundle();
        extras.putString("video_id", "v1");
        new com.vivo.video.export.init.ImageLoaderInitTask().doInit(RuntimeEnvironment.getApplication()); // as the app's start
        PushImmersiveActivity page = Screens.open(PushImmersiveActivity.class, extras);
        assertTrue(Screens.shows(page, "Saturn through a small telescope"));
        RecyclerView list = page.findViewById(R.id.seamless_recycleview);
        ViewGroup playing = page.findViewById(R.id.seamless_list_video_container);
        Screens.until(() -> playing.getChildCount() > 0);
        Rect video = new Rect(), cover = new Rect();
        View row = list.getChildAt(0), player = Screens.seen(playing.getChildAt(0)), content = Screens.seen(row.findViewById(R.id.fl_content));
        player.getGlobalVisibleRect(video); // read at one moment: the list's 1 px scroll once its recommendations come moves both
        content.getGlobalVisibleRect(cover);
        assertEquals(cover, video);
        for (View beside : new View[]{row.findViewById(R.id.user_nickname), row.findViewById(R.id.like_count),
                row.findViewById(R.id.comment_count_icon), list.getChildAt(1).findViewById(R.id.play_area_title)}) {
            Rect shown = new Rect();
            Screens.seen(beside).getGlobalVisibleRect(shown);
            assertTrue(shown + " under " + video, !Rect.intersects(shown, video));
        }
        ImageView avatar = Screens.seen(row.findViewById(R.id.user_icon));
        Screens.until(() -> avatar.getDrawable() != null && shadowOf(avatar.getDrawable()).getCreatedFromResId() == -1); // the uploader's, not the placeholder
        android.graphics.RectF drawn = new android.graphics.RectF(Screens.seen(avatar).getDrawable().getBounds());
        avatar.getImageMatrix().mapRect(drawn);
        assertTrue(drawn + " in " + avatar.getWidth(), drawn.width() >= avatar.getWidth() && drawn.height() >= avatar.getHeight()); // it fills its circle

        Screens.tap(Screens.seen(row.findViewById(R.id.comment_count_icon)));
        Screens.until(() -> page.findViewById(R.id.related_recommending) != null && page.findViewById(R.id.related_recommending).isShown());
        Screens.seen(((ViewGroup) page.findViewById(R.id.detail_container)).findViewById(R.id.related_recommending));
    }

    /** The pushed playlist row's comment icon tapped hands the row's player to the video's detail, which plays on with it. */
    @Test
    public void immersiveRowHandsItsPlayerToItsDetail() {
        PushImmersiveActivity page = openPushedPlaylist();
        RecyclerView list = page.findViewById(R.id.seamless_recycleview);
        ViewGroup playing = page.findViewById(R.id.seamless_list_video_container);
        Screens.until(() -> playing.getChildCount() > 0);

        Screens.tap(Screens.seen(list.getChildAt(0).findViewById(R.id.comment_count_icon)));
        com.vivo.video.player.PlayerController rowPlayer = page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.vivo.video.online.shortvideo.feeds.listener.PlayerControl).findFirst()
                .map(f -> ((com.vivo.video.online.shortvideo.feeds.listener.PlayerControl) f).getPlayerAware().getView().getPlayerController()).get();
        Screens.until(() -> page.findViewById(R.id.related_recommending) != null && page.findViewById(R.id.related_recommending).isShown());
        com.vivo.video.player.BasePlayControlView video = Screens.seen((com.vivo.video.player.BasePlayControlView)
                ((ViewGroup) page.findViewById(R.id.short_video_container)).getChildAt(0));
        assertTrue(video.getPlayerController() == rowPlayer && rowPlayer.isPlaying());
    }

    /**
     * A pushed link to a video the server does not know opens its page on the error page: its message and
     * "Try again" shown, and its back button tapped closing the page.
     */
    @Test
    public void unknownPushedVideoShowsItsErrorPageAndGoesBack() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(com.vivo.video.baselibrary.router.RouteDispatcher.route(app, "vivovideo://short_video_immersive/v999?direct=true"));
        Intent link = shadowOf(app).getNextStartedActivity(); // the link's intent, to the activity that takes it as the system finds it
        link.setComponent(new android.content.ComponentName(app, app.getPackageManager().resolveActivity(link, 0).activityInfo.name));
        PushImmersiveActivity page = Screens.openWith(PushImmersiveActivity.class, link);
        assertTrue(Screens.shows(page, page.getString(R.string.lib_try_again)));
        assertEquals(page.getString(R.string.no_net_error_msg), Screens.seen((TextView) page.findViewById(R.id.err_msg)).getText().toString());
        assertEquals(page.getString(R.string.lib_try_again), Screens.seen((TextView) page.findViewById(R.id.err_btn)).getText().toString());

        Screens.tap(Screens.seen(page.findViewById(R.id.immersive_no_data_back)));
        assertTrue(page.isFinishing());
    }

    /** A topic's playlist lists its album's two videos once; scrolled to its end, it tells there are no more. */
    @Test
    public void topicPlaylistEndsWithItsAlbum() {
        Bundle extras = new Bundle();
        extras.putString("topic_id", "a1");
        CommonImmersiveActivity page = Screens.open(CommonImmersiveActivity.class, extras);
        assertTrue(Screens.shows(page, "Saturn through a small telescope"));
        RecyclerView list = page.findViewById(R.id.seamless_recycleview);
        Screens.until(() -> {
            list.scrollBy(0, list.getHeight());
            Screens.seen(list);
            return page.getString(R.string.online_video_selections_no_more_data).equals(ShadowToast.getTextOfLatestToast());
        });
        List<String> rows = Screens.rows(list, R.id.seamless_recycleview);
        assertEquals(1, Collections.frequency(rows, "Bees at work in slow motion"));
        assertEquals(1, Collections.frequency(rows, "Saturn through a small telescope"));
        Screens.seen(scrollTo(list, "Saturn through a small telescope", -1));
    }

    /** The lock-screen topic lists its category's videos, and its list ends with them; its first row's video, scrolled by a finger, stays on its row under the title bar. */
    @Test
    public void lockScreenTopicListsItsCategory() {
        Bundle extras = new Bundle();
        extras.putString("category_id", "2");
        extras.putString("category_name", "Sports");
        com.vivo.video.online.shortvideo.screenlock.ScreenLockTopicActivity page =
                Screens.open(com.vivo.video.online.shortvideo.screenlock.ScreenLockTopicActivity.class, extras);
        assertTrue(Screens.shows(page, "Relay record at the city pool"));
        Screens.seen(Screens.text(page.getWindow().getDecorView(), "Relay record at the city pool"));
        // its title bar above the list, with its back and refresh buttons; a row's uploader
        RecyclerView list = page.findViewById(R.id.recycleview);
        Rect title = new Rect(), rows = new Rect();
        Screens.seen(page.findViewById(R.id.top_title)).getGlobalVisibleRect(title);
        Screens.seen(list).getGlobalVisibleRect(rows);
        assertTrue(title + " over " + rows, title.bottom <= rows.top);
        Screens.seen(page.findViewById(R.id.top_back));
        Screens.seen(page.findViewById(R.id.top_refresh));
        Screens.seen(list.getChildAt(0).findViewById(R.id.user_nickname));
        assertTrue(Screens.shows(page, page.getString(R.string.tips_no_more)));

        // the first row's video, a finger's scroll on, is cut at the list's top, under the title bar
        Screens.tap(Screens.seen(list.getChildAt(0).findViewById(R.id.common_expose_cover)));
        ViewGroup player = page.findViewById(R.id.topic_video_container);
        Screens.until(() -> player.getChildCount() > 0);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        View window = page.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, at[1] + 300, 0));
        for (int i = 1; i <= 20; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 50 * i, MotionEvent.ACTION_MOVE, 100, at[1] + 300 - 4 * i, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 1050, MotionEvent.ACTION_UP, 100, at[1] + 220, 0));
        Rect playing = new Rect(), cover = new Rect();
        Screens.seen(player).getGlobalVisibleRect(playing);
        Screens.seen(list.getChildAt(0).findViewById(R.id.common_expose_cover)).getGlobalVisibleRect(cover);
        assertTrue(playing + " over " + title + " at " + list.computeVerticalScrollOffset(), list.computeVerticalScrollOffset() >= 46 && playing.top >= title.bottom);
        assertEquals(cover, playing);
        Screens.tap(Screens.seen(page.findViewById(R.id.top_back)));
        assertTrue(page.isFinishing());
    }

    /** On mobile data a lock-screen row's video asks first and plays once Play is tapped; the row's follow label reads Follow. */
    @Test
    public void lockScreenTopicVideoPlaysOnMobileDataOncePlayIsTapped() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // the app's start: the player's play conditions and the activity tracker
        new com.vivo.news.init.bootstrap.PlayerInit().doInit(RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(ActivityLifecycleTracker.getInstance());
        Bundle extras = new Bundle();
        extras.putString("category_id", "2");
        extras.putString("category_name", "Sports");
        com.vivo.video.online.shortvideo.screenlock.ScreenLockTopicActivity page =
                Screens.open(com.vivo.video.online.shortvideo.screenlock.ScreenLockTopicActivity.class, extras);
        assertTrue(Screens.shows(page, "Relay record at the city pool"));
        View row = ((RecyclerView) page.findViewById(R.id.recycleview)).getChildAt(0);
        assertEquals(page.getString(R.string.uninterested),
                Screens.seen((TextView) row.findViewById(R.id.interest_short_video_feeds_normal_tv)).getText().toString());

        Screens.tap(Screens.seen(row.findViewById(R.id.common_expose_cover)));
        Screens.until(() -> page.findViewById(R.id.tv_confirm_info) != null);
        assertEquals(page.getString(R.string.attention_flow_cost),
                Screens.seen((TextView) page.findViewById(R.id.tv_confirm_info)).getText().toString());
        TextView play = Screens.seen((TextView) page.findViewById(R.id.video_net_open_video));
        assertEquals("Play", play.getText().toString());
        View control = play;
        while (!(control instanceof com.vivo.video.player.BasePlayControlView)) {
            control = (View) control.getParent();
        }
        Screens.tap(play);
        Await.until(((com.vivo.video.player.BasePlayControlView) control).getPlayerController()::isPlaying);
    }

    /** A lock-screen topic whose category has no short videos says so; its back button leaves it. */
    @Test
    public void emptyLockScreenTopicSaysSo() {
        Bundle extras = new Bundle();
        extras.putString("category_id", "90021"); // the small videos' channel: no short videos
        extras.putString("category_name", "Small videos");
        com.vivo.video.online.shortvideo.screenlock.ScreenLockTopicActivity page =
                Screens.open(com.vivo.video.online.shortvideo.screenlock.ScreenLockTopicActivity.class, extras);
        assertTrue(Screens.shows(page, page.getString(R.string.seamless_empty_text)));
        Screens.seen(Screens.text(page.getWindow().getDecorView(), page.getString(R.string.seamless_empty_text)));
        Rect refresh = new Rect(); // the page spans the window, its refresh button at the title bar's end
        Screens.seen(page.findViewById(R.id.top_refresh)).getGlobalVisibleRect(refresh);
        assertEquals(page.getWindow().getDecorView().getWidth(), refresh.right);

        Screens.tap(Screens.seen(page.findViewById(R.id.top_back)));
        assertTrue(page.isFinishing());
    }

    /**
     * In the Videos tab's small-video channel a tap on a card's cover opens that video; a
     * like there counts up on the screen and is kept by the server.
     */
    @Test
    public void smallVideoCardOpensTheVideoAndKeepsALike() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // no mobile-data prompt
        AppCompatActivity tab = ShortVideoTabTest.openTab();
        View shown = smallVideoCard(tab);
        TextView likes = Screens.seen(shown.findViewById(R.id.like_count));
        assertEquals("900", likes.getText().toString());

        Screens.throughTheGuide(shown);
        Screens.tap(Screens.seen(shown.findViewById(R.id.like_count_icon_area)));
        Screens.until(() -> "901".contentEquals(likes.getText()));
        Screens.seen(likes);

        SmallVideoDetailActivity again = smallVideo("s1");
        TextView likesAgain = again.findViewById(R.id.like_count);
        Screens.until(() -> "901".contentEquals(likesAgain.getText()));
        ImageView icon = again.findViewById(R.id.like_count_icon);
        assertEquals(R.drawable.small_video_detail_like_count_icon_select, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // the channel's list, scrolled to its end, brings the store's other small videos under s1-s4
        View grid = Screens.text(tab.getWindow().getDecorView(), "Red leaves in one minute");
        while (!(grid instanceof RecyclerView)) {
            grid = (View) grid.getParent();
        }
        RecyclerView channel = (RecyclerView) grid;
        Canvas frame = new Canvas(Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888));
        Screens.until(() -> {
            channel.scrollBy(0, channel.getHeight());
            tab.getWindow().getDecorView().draw(frame);
            return textView(channel, "Kites over the harbour") != null;
        });
        Screens.seen(textView(channel, "Kites over the harbour"));
    }

    /** A small video's comment button opens its comments, a comment's reply shown under it. */
    @Test
    public void smallVideoCommentsShowTheirReplies() {
        Comment mia = Await.<CommentQueryOutput>item(callback -> new CommentQueryRequest().loadItem(callback,
                new CommentQueryInput("s1", 1, 10))).getComments().get(0);
        Await.<CommentAddOutput>item(callback -> new CommentAddRequest().loadItem(callback,
                CommentTextUtils.buildAddInput(mia, "s1", "viewer-54", "By the river, last autumn", 1, 0)));
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // no mobile-data prompt
        SmallVideoDetailActivity page = smallVideo("s1");
        // the comment button takes taps once the video's detail has landed, its title shown
        assertTrue(Screens.shows(page, "Red leaves in one minute"));
        Screens.throughTheGuide(page.getWindow().getDecorView());
        Screens.tap(Screens.seen(page.findViewById(R.id.comment_area_layout)));

        assertTrue(Screens.shows(page, "By the river, last autumn"));
        View reply = Screens.seen(scrollTo(page.findViewById(R.id.comment_list), "By the river, last autumn", 1));
        while (((View) reply.getParent()).getId() != R.id.recycler_view) { // the reply's row in its comment's card
            reply = (View) reply.getParent();
        }
        Screens.seen(reply.findViewById(R.id.user_icon));
        Screens.seen(reply.findViewById(R.id.comment_like_layout));
    }

    /** Taps the Videos tab's "Small videos" and then s1's card; returns the page on the screen of the small video it opens. */
    private static View smallVideoCard(AppCompatActivity tab) {
        assertTrue(Screens.shows(tab, "Small videos"));
        View small = Screens.seen((View) Screens.seen(Screens.text(tab.getWindow().getDecorView(), "Small videos")).getParent());
        // the tab strip's scroll to its tab ends as frames are drawn: a strip still scrolling takes a tap as a stop
        Canvas frame = new Canvas(Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888));
        tab.getWindow().getDecorView().draw(frame);
        Screens.tap(small);
        assertTrue(Screens.shows(tab, "Red leaves in one minute"));
        View card = (View) Screens.text(tab.getWindow().getDecorView(), "Red leaves in one minute").getParent().getParent();
        View cover = card.findViewById(R.id.small_video_item_cover);
        // the pager slides to the channel as frames are drawn, until it stays there; a tap while it slides only stops it,
        // and the slide's 600 ms at most (ViewPager's longest) may not all have passed on the clock yet
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        Screens.until(() -> {
            tab.getWindow().getDecorView().draw(frame);
            try {
                return Screens.seen(cover) == cover;
            } catch (AssertionError sliding) {
                return false;
            }
        });
        Screens.tap(cover);

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SmallVideoDetailContainActivity.class.getName(), opened.getComponent().getClassName());
        SmallVideoDetailContainActivity page = Screens.open(SmallVideoDetailContainActivity.class, opened.getExtras());
        assertTrue(Screens.shows(page, "Red leaves in one minute"));
        View shown = Screens.seen(Screens.text(page.getWindow().getDecorView(), "Red leaves in one minute"));
        while (shown.getId() != R.id.root) { // the page on the screen
            shown = (View) shown.getParent();
        }
        return shown;
    }

    /** Scrolls the list down (1) or up (-1) as a user's swipes do until the text is on the screen. */
    private static View scrollTo(RecyclerView list, String text, int direction) {
        while (true) {
            Screens.seen(list);
            View shown = textView(list, text);
            if (shown != null && shown.getGlobalVisibleRect(new Rect())) {
                return shown;
            }
            if (!list.canScrollVertically(direction)) {
                throw new AssertionError("not shown: " + text);
            }
            list.scrollBy(0, direction * list.getHeight() / 3);
        }
    }

    /** Scrolls the list on, as a user's swipe does, until the whole view is on the screen. */
    private static View whole(RecyclerView list, View view) {
        int[] at = new int[2];
        for (Rect shown = new Rect(); view.getGlobalVisibleRect(shown) && shown.height() < view.getHeight(); Screens.seen(list)) {
            view.getLocationInWindow(at);
            int direction = shown.top > at[1] ? -1 : 1; // cut at its top, the list goes back
            if (!list.canScrollVertically(direction)) {
                break;
            }
            list.scrollBy(0, direction * 10);
        }
        return view;
    }

    private static View textView(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static SmallVideoDetailActivity smallVideo(String id) {
        Bundle extras = new Bundle();
        extras.putString("video_id", id);
        extras.putInt("type", 2);
        return Screens.open(SmallVideoDetailActivity.class, extras);
    }

    private static ShortVideoDetailActivity shortVideo(String id) {
        Bundle extras = new Bundle();
        extras.putString("video_id", id);
        extras.putInt("from", 1);
        return Screens.open(ShortVideoDetailActivity.class, extras);
    }

    private static AggregationDetailActivity collection() {
        Bundle extras = new Bundle();
        extras.putString(AggregationDetailActivity.AGGREGATION_ID, "g1");
        return Screens.open(AggregationDetailActivity.class, extras);
    }
}
