/*
 * Robolectric tests that open the uploader activities against a local ContentServer and check what
 * they show, using the Screens helper for waiting, tapping and visibility. The server starts once
 * for the class, the network starts before each test, and every open screen is closed after it.
 * Tests that follow uploaders sign in first, then unfollow through post and sign out in finally
 * blocks, so each test starts from the same server state. bounds puts views from different parents
 * into one screen coordinate space for overlap checks. post sends a follow or unfollow request and
 * blocks until it is answered.
 */
package com.vivo.video.uploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.localserver.ContentServer;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.Screens;
import com.vivo.video.online.interest.network.InterestUrlConfig;
import com.vivo.video.online.interest.widget.InterestView;
import com.vivo.video.online.interest.network.input.InterestAddInput;
import com.vivo.video.online.interest.network.output.InterestAddOutput;
import com.vivo.video.uploader.attention.AllConcernedUploaderActivity;
import com.vivo.video.uploader.concern.ConcernedDynamicUploaderActivity;
import com.vivo.video.uploader.recommend.RecommendUploaderActivity;
import com.vivo.video.uploader.uploaderdetail.view.UploaderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The uploader pages show what the content server holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UploaderScreensTest {

    /**
     * Runs once per class, so every test in it talks to the same server instance; whatever a test
     * changes there must be undone by that test.
     */
    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void network() {
        Screens.startNetwork();
    }

    /**
     * Closes every screen a test opened, including those it leaves open on purpose, such as the
     * first page in the next test.
     */
    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    public void uploaderPageShowsTheUploadersProfile() {
        Bundle extras = new Bundle();
        // The uploader_id extra picks whose page loads; u2 is the uploader the page must show as
        // "Match Day".
        extras.putString("uploader_id", "u2");
        UploaderActivity page = Screens.open(UploaderActivity.class, extras);
        assertTrue(Screens.shows(page, "Match Day"));
        Screens.seen(page.findViewById(R.id.uploader_name));
        Screens.seen(page.findViewById(R.id.uploader_icon));
        Screens.seen(page.findViewById(R.id.uploader_detail_interest_view));
        // its tabs: the videos tab lists the uploader's videos
        assertTrue(Screens.shows(page, "All five penalties of the cup final match"));

        // an uploader with small videos only: the page shows their grid
        extras.putString("uploader_id", "u4");
        // The same Bundle is reused with uploader_id overwritten, so this page loads u4 while the
        // first page stays open until close() runs.
        UploaderActivity smallOnly = Screens.open(UploaderActivity.class, extras);
        // The small-video cover only exists after the page's data arrives, so the test waits for
        // it before checking that it is visible.
        Screens.until(() -> smallOnly.findViewById(R.id.uploader_small_video_cover) != null);
        Screens.seen(smallOnly.findViewById(R.id.uploader_small_video_cover));
    }

    /**
     * Native graphics mode makes views really draw, which the round-avatar checks below depend on.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void recommendedUploadersAreListed() {
        // the video module's image engine, which the app's start installs (ImageLoaderInitTask)
        com.vivo.video.baselibrary.imageloader.ImageLoader.getInstance().init(RuntimeEnvironment.getApplication(), new com.vivo.video.export.image.GlideImageLoader());
        // No extras are needed; the page loads the suggested uploaders by itself.
        RecommendUploaderActivity page = Screens.open(RecommendUploaderActivity.class, null);
        RecyclerView list = page.findViewById(R.id.recycler_view);
        assertTrue(Screens.shows(page, "Suggested uploaders"));
        Screens.seen(page.findViewById(R.id.tv_header_title));
        // Item 0 is the title row, so more than one item means at least one uploader row has
        // arrived.
        Screens.until(() -> list.getAdapter().getItemCount() > 1);
        List<String> rows = new ArrayList<>();
        // Walks adapter positions rather than attached children, so names in rows below the screen
        // also count; the collected list is the failure message.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows.addAll(Screens.row(list, i));
        }
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Field Notes", "Match Day", "Town Desk")));
        // scrolled to its end, the list loads the next page below its title row
        int firstPage = list.getAdapter().getItemCount();
        list.scrollToPosition(firstPage - 1);
        Screens.until(() -> list.getAdapter().getItemCount() > firstPage);
        // Scrolls back to the top so the title row is on screen again and can be checked after the
        // list grows.
        list.scrollToPosition(0);
        Screens.seen(page.findViewById(R.id.tv_header_title));

        // the user follows Field Notes from its row, and the page counts it
        Screens.signIn("viewer-60");
        Screens.seen(list);
        InterestView follow = null;
        ImageView avatar = null;
        // Searches attached children only; if no row shows Field Notes, follow stays null and the
        // tap below fails with a NullPointerException.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_uploader_name);
            // contentEquals is used because getText returns a CharSequence that need not be a
            // String.
            if (name != null && "Field Notes".contentEquals(name.getText())) {
                Screens.seen(name);
                follow = list.getChildAt(i).findViewById(R.id.interest_view);
                avatar = list.getChildAt(i).findViewById(R.id.img_icon);
            }
        }
        // its avatar, the server's wide picture, drawn round within its ring
        assertTrue(Screens.round(avatar));
        // The follow starts here, so the try opens right after it and the finally undoes the
        // follow whatever fails next.
        Screens.tap(Screens.seen(follow.interestViewLayout));
        try {
            assertTrue(Screens.shows(page, "Following 1"));
            Screens.seen(page.findViewById(R.id.tv_to_see));
            // Robolectric records the activity this tap starts without launching it, so its
            // intent's extras are used below to open the updates page by hand.
            Screens.tap(Screens.seen(page.findViewById(R.id.tv_new_concerned_count)));

            // The followed uploaders' updates list the uploader in the header's strip; "+" opens the suggestions
            ConcernedDynamicUploaderActivity updates = Screens.open(ConcernedDynamicUploaderActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras());
            assertTrue(Screens.shows(updates, "Field Notes"));
            TextView inStrip = Screens.seen(Screens.text(updates.getWindow().getDecorView(), "Field Notes"));
            // Field Notes can appear in more than one place; the id check proves that the found
            // text is the header strip's name.
            assertEquals(R.id.up_info_name, inStrip.getId());
            // above its name, the uploader's avatar drawn round
            assertTrue(Screens.round(((View) inStrip.getParent()).findViewById(R.id.up_info_icon)));
            // its updates: the uploader's latest video, its row's texts and cover side by side, none over another
            assertTrue(Screens.shows(updates, "Bees at work in slow motion"));
            View row = Screens.text(updates.getWindow().getDecorView(), "Bees at work in slow motion");
            // Climbs from the title text to the list's direct child, which is the whole item view.
            while (!(row.getParent() instanceof RecyclerView)) {
                row = (View) row.getParent();
            }
            // laid out at the window's size, the row is scrolled to the list's top
            Screens.seen((RecyclerView) row.getParent()).scrollBy(0, row.getTop());
            View[] parts = {row.findViewById(R.id.attention_dynamics_item_user_name), row.findViewById(R.id.attention_dynamics_item_publish_time),
                    row.findViewById(R.id.play_area_title), row.findViewById(R.id.short_video_item_play_duration),
                    row.findViewById(R.id.attention_dynamics_like_count), row.findViewById(R.id.attention_dynamics_comment_count)};
            // parts[0] is the row's user name, so it must read as the followed uploader.
            assertEquals("Field Notes", ((TextView) parts[0]).getText().toString());
            Screens.seen(row.findViewById(R.id.common_expose_cover));
            // Compares each pair once, with i < j: six parts give 15 pairs. Rect.intersect changes
            // the rect it is called on, but bounds builds a new one for each call.
            for (int i = 0; i < parts.length; i++) {
                for (int j = i + 1; j < parts.length; j++) {
                    assertTrue(i + " over " + j, !bounds(Screens.seen(parts[i])).intersect(bounds(Screens.seen(parts[j]))));
                }
            }
            // its cover tapped plays the video over that cover, its like and comment counts seen below it
            Screens.tap(Screens.seen(row.findViewById(R.id.common_expose_cover)));
            // The player container's id comes from the online module's R, not from this module's.
            ViewGroup player = updates.findViewById(com.vivo.video.online.R.id.online_list_video_container);
            // Waits until the player view is attached inside the container after the tap.
            Screens.until(() -> player.getChildCount() > 0);
            // The player must fill exactly the play layout's area of the row.
            assertEquals(bounds(Screens.seen(row.findViewById(R.id.attention_video_play_layout))), bounds(Screens.seen(player)));
            // parts[4] and parts[5] are the like and comment counts; the player may overlap
            // neither of them.
            assertTrue(!bounds(player).intersect(bounds(Screens.seen(parts[4]))) && !bounds(player).intersect(bounds(parts[5])));
            Screens.tap(Screens.seen(updates.findViewById(R.id.tv_ad)));
            // Only the class name of the started intent is compared; the suggestions page itself
            // is not opened.
            assertEquals(RecommendUploaderActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
            // back at the list's top, the strip's "All" opens the followed uploaders' page
            Screens.<RecyclerView>seen(updates.findViewById(R.id.attention_content_recycler_view)).scrollToPosition(0);
            Screens.seen(updates.findViewById(R.id.attention_content_recycler_view));
            // The All label is looked up through its string resource rather than as a literal.
            View all = Screens.seen(Screens.text(updates.getWindow().getDecorView(), updates.getString(R.string.attention_up_list_all_text)));
            // Climbs to the strip's item view and taps that instead of the label, because the item
            // is what reacts to the tap.
            while (!(all.getParent() instanceof RecyclerView)) {
                all = (View) all.getParent();
            }
            Screens.tap(Screens.seen(all));
            assertEquals(AllConcernedUploaderActivity.class.getName(),
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Undoes the follow made through the Field Notes row (uploader u1) and signs out, so
            // later tests see no follows.
            post(InterestUrlConfig.unsubscribeConfig, "u1");
            Screens.signOut();
        }
    }

    /**
     * With no follows the updates page lists the server's suggested uploaders; one followed
     * from there is listed on the followed-uploaders page, and a followed live anchor's row there
     * opens the anchor's page.
     */
    @Test
    public void followedUploadersAreListed() {
        // Sign-in happens before the try, so signOut in the finally always pairs with it.
        Screens.signIn("viewer-59");
        try {
            Bundle extras = new Bundle();
            extras.putBoolean("need_load", true);
            ConcernedDynamicUploaderActivity updates = Screens.open(ConcernedDynamicUploaderActivity.class, extras);
            assertTrue(Screens.shows(updates, "Field Notes"));
            RecyclerView suggestions = updates.findViewById(R.id.recycler_view);
            // shown at a phone's size the list reached its end and asked for its next page, whose answer rebinds its rows
            int firstPage = suggestions.getAdapter().getItemCount();
            Screens.until(() -> suggestions.getAdapter().getItemCount() > firstPage);
            TextView name = Screens.seen(Screens.text(Screens.seen(suggestions), "Field Notes"));
            // findContainingItemView maps the name to its row, so the follow button is taken from
            // that row.
            InterestView follow = suggestions.findContainingItemView(name).findViewById(R.id.interest_view);
            Screens.tap(Screens.seen(follow.interestViewLayout));
            assertTrue(Screens.shows(updates, "Following 1"));

            // Follows the live anchor l1 straight through the server rather than the UI, so the
            // next page has a live row to show.
            post(InterestUrlConfig.subscribeConfig, "l1");
            AllConcernedUploaderActivity page = Screens.open(AllConcernedUploaderActivity.class, null);
            // Waits until some row of the followed-uploaders list reads Field Notes, which proves
            // the follow made through the UI was stored.
            Screens.until(() -> Screens.rows(page.getWindow().getDecorView(), R.id.recycler_view).contains("Field Notes"));
            RecyclerView list = page.findViewById(R.id.recycler_view);
            Screens.until(() -> list.getChildCount() > 1);
            Screens.seen(list.getChildAt(0));
            // the anchor's row (below the uploaders) opens the live uploader's page, its playbacks listed
            assertTrue(Screens.shows(page, "Evening Studio"));
            // Taps the anchor's whole row rather than its name text.
            Screens.tap(Screens.seen(list.findContainingItemView(Screens.text(list, "Evening Studio"))));
            UploaderActivity live = Screens.open(UploaderActivity.class,
                    shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras());
            assertTrue(Screens.shows(live, "Friday night acoustic set"));
            // Looks for the title inside the playback list itself, not only somewhere on the page.
            Screens.seen(Screens.text(live.findViewById(R.id.live_uploader_play_back_recycle_view), "Friday night acoustic set"));
        } finally {
            // Both follows of this test, the UI one (u1) and the direct one (l1), are removed
            // before signing out.
            post(InterestUrlConfig.unsubscribeConfig, "u1");
            post(InterestUrlConfig.unsubscribeConfig, "l1");
            Screens.signOut();
        }
    }

    /**
     * Gives a view's rectangle in screen coordinates from its location and size. For example, at
     * (10, 200) with size 100 by 40 it gives Rect(10, 200, 110, 240).
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Sends an InterestAddInput for the uploader to the given URL config. A success or a failure
     * both end the wait, and the answer is not inspected further.
     */
    private static void post(UrlConfig config, String uploaderId) {
        AtomicReference<Object> answer = new AtomicReference<>();
        EasyNet.startRequest(config, new InterestAddInput(uploaderId, 1), new INetCallback<InterestAddOutput>() {
            @Override
            public void onSuccess(NetResponse<InterestAddOutput> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(NetException e) {
                answer.set(e);
            }
        });
        // Blocks the test until either callback has stored its answer.
        Screens.until(() -> answer.get() != null);
    }
}
