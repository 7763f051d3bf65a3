/*
 * Covers the followed-authors page opened from MineFragment's follow entry. It checks the list the
 * server returns for the signed-in account, the empty hint, the sign-in prompt for an expired
 * session, and the recommendations fragment that opens over the list. The long test shares the
 * UpsFollowedModel singleton with the page. It first follows u2 through the model so that the
 * server lists it, then follows u1 from the recommendations and checks that the list shows it.
 * Lists are measured and laid out by hand before rows are looked up, because row() only finds rows
 * that have view holders. Await and Screens poll until each condition holds.
 */
package com.vivo.news.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.browser.ui.module.follow.recommend2.RecommendTabFragment;
import com.vivo.localserver.Await;
import com.vivo.localserver.ContentServer;
import com.vivo.news.R;
import com.vivo.news.TestAccount;
import com.vivo.news.mine.MineFragment;
import com.vivo.video.online.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Mine's follow entry lists the authors the account follows, from the server, and opens the recommendations. */
@RunWith(RobolectricTestRunner.class)
public class FollowedUpsTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    private static void await(BooleanSupplier done) {
        Await.until(done, Duration.ofMillis(50));
    }

    /**
     * Exact specs of 1080 by 4000 px and a layout at the origin bind as many rows as fit;
     * findViewHolderForAdapterPosition returns null for rows that are not laid out.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void followedAuthorIsListedAndRecommendationsOpen() throws ReflectiveOperationException {
        // pages that earlier tests in this JVM opened and never destroyed still listen to the model
        Field listeners = UpsFollowedModel.class.getDeclaredField("listeners");
        // Lets the declared field be read whatever its access modifier.
        listeners.setAccessible(true);
        ((List<?>) listeners.get(UpsFollowedModel.getInstance())).clear();
        TestAccount.signIn("u-follows");
        AtomicReference<Object> followed = new AtomicReference<>();
        // Follows u2 through the model so that the server has one author for this account; the
        // callback's state is non-null once the server has answered.
        UpsFollowedModel.getInstance().follow("u2", "0", 4, 0, (state, up) -> followed.set(state));
        await(() -> followed.get() != null);

        FollowedUpsActivity page = openFromMine();

        RecyclerView list = page.findViewById(R.id.followed_up_list);
        // Waits for both a visible list and at least one row, since the list may show before its
        // data arrives.
        await(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() > 0);
        laidOut(list);
        TextView name = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.up_name);
        assertEquals("Match Day", name.getText().toString());
        // its avatar, the server's wide picture loaded, is drawn round in its 48 dp: the picture's colour at its edges' middles, not at its corner
        ImageView avatar = seen(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.up_img));
        await(() -> avatar.getDrawable() instanceof BitmapDrawable);
        // 48 dp times density, rounded: 48 px at density 1.0 and 144 px at 3.0.
        assertEquals(Math.round(48 * page.getResources().getDisplayMetrics().density), avatar.getWidth());
        Bitmap drawn = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(drawn));
        // picture is the source bitmap's top-left pixel; the drawn avatar must match it two pixels
        // in from the middle of its top and left edges, where a round clip still shows the
        // picture, and differ from it at (1,1), which the clip cuts away.
        int picture = ((BitmapDrawable) avatar.getDrawable()).getBitmap().getPixel(0, 0), w = drawn.getWidth(), h = drawn.getHeight();
        assertEquals(picture, drawn.getPixel(w / 2, 2));
        assertEquals(picture, drawn.getPixel(2, h / 2));
        assertNotEquals(picture, drawn.getPixel(1, 1));

        // A second of looper time lets pending work finish before the title bar's right text is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.tap(seen(((com.vivo.content.common.uikit.widget.HotNewsTitleView) page.findViewById(R.id.title_view_new))
                .getRightTextView()));
        await(() -> recommendations(page) != null && recommendations(page).getView() != null);
        // one title bar: "Recommended for you" shows, and the page lies over the list's "Following" bar
        assertEquals(page.getString(R.string.title_recommend_for_you), seen(((com.vivo.content.common.uikit.widget.HotNewsTitleView)
                recommendations(page).getView().findViewById(R.id.recommend_title_hot_news)).getTitleTextView()).getText().toString());
        android.graphics.Rect following = new android.graphics.Rect(), over = new android.graphics.Rect();
        page.findViewById(R.id.title_view_new).getGlobalVisibleRect(following);
        recommendations(page).getView().getGlobalVisibleRect(over);
        // Rect.contains holds only when the Following bar's visible area lies wholly inside the
        // recommendations' area.
        assertTrue("the \"Following\" bar at " + following + ", the recommendations at " + over, over.contains(following));
        RecyclerView recommended = firstList(recommendations(page).getView());
        await(() -> recommended.getAdapter() != null && recommended.getAdapter().getItemCount() > 0);
        laidOut(recommended);
        // the recommendations are the authors not yet followed, the server's first page of ten
        assertTrue(row(recommended, "Field Notes") != null);
        assertTrue(row(recommended, "Match Day") == null);
        assertTrue(row(recommended, "Author 12") == null);
        // scrolling to the list's end loads the next page below
        int firstPage = recommended.getAdapter().getItemCount();
        recommended.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recommended.layout(0, 0, 1080, 600);
        // Each poll scrolls toward the first page's last row and runs a second of looper time,
        // until the adapter holds more than firstPage items.
        await(() -> {
            recommended.smoothScrollToPosition(firstPage - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return recommended.getAdapter().getItemCount() > firstPage;
        });
        // Laid out tall again so that the rows of the next page get holders for row() to find.
        laidOut(recommended);
        assertTrue(row(recommended, "Author 12") != null);
        recommended.scrollToPosition(0);
        // laid out as the screen lays it out
        recommended.requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View fieldNotesFollow = row(recommended, "Field Notes").findViewById(R.id.up_follow_layout);
        // its "Follow" label stands out from the button under it, and reads whole on it
        TextView label = readable(fieldNotesFollow.findViewById(R.id.up_follow_btn));
        assertEquals(page.getString(R.string.text_follow), label.getText().toString());
        // The label's colour must differ from the button's background colour, or the text would
        // not stand out.
        assertNotEquals(page.getResources().getColor(R.color.follow_btn_background_color), label.getCurrentTextColor());

        // a recommended author's follow button follows it on the server, and then reads "Following"
        Screens.tap(fieldNotesFollow);
        // The model reports u1 as followed once the server accepts the follow.
        await(() -> UpsFollowedModel.getInstance().isFollowed("u1"));
        // The row is looked up again on every poll, since the list may rebind it when the follow
        // state changes.
        Screens.until(() -> page.getString(R.string.has_followed).contentEquals(
                ((TextView) row(recommended, "Field Notes").findViewById(R.id.up_follow_btn)).getText()));
        // The longer "Following" text must also fit on the button.
        readable(row(recommended, "Field Notes").findViewById(R.id.up_follow_btn));

        // Back: the followed list shows the author followed from the recommendations
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.tap(seen(((com.vivo.content.common.uikit.widget.HotNewsTitleView) recommendations(page).getView()
                .findViewById(R.id.recommend_title_hot_news)).getBackBtn()));
        // recommendations(page) returns null once the fragment has been removed.
        await(() -> recommendations(page) == null);
        shadowOf(Looper.getMainLooper()).idle();
        View fieldNotes = row(list, "Field Notes");
        // The row must be shown, have a size and be at least partly on screen.
        assertTrue(fieldNotes != null && fieldNotes.isShown() && fieldNotes.getWidth() > 0 && fieldNotes.getHeight() > 0
                && fieldNotes.getGlobalVisibleRect(new android.graphics.Rect()));
        // its description, in the code's 80 dp, shows its first words before the ellipsis
        android.text.Layout desc = seen((TextView) fieldNotes.findViewById(R.id.up_desc)).getLayout();
        // Passes when the first line is not ellipsized or its ellipsis starts at or after
        // character 11, the length of "Short films".
        assertTrue(desc.getText().toString(), desc.getEllipsisCount(0) == 0 || desc.getEllipsisStart(0) >= "Short films".length());
    }

    @Test
    public void withNoFollowsThePageShowsItsEmptyHint() {
        TestAccount.signIn("u-no-follows");
        FollowedUpsActivity page = openFromMine();

        TextView hint = page.findViewById(R.id.no_data_hint);
        // The hint appears only after the server's empty answer has arrived.
        await(() -> hint.isShown());
        assertEquals(page.getString(R.string.no_followed_author), hint.getText().toString());
        assertTrue(hint.getWidth() > 0 && hint.getHeight() > 0 && hint.getGlobalVisibleRect(new android.graphics.Rect()));
        // The loading layout must be hidden once the hint shows.
        assertFalse(page.findViewById(R.id.loading_layout).isShown());
    }

    /** A sign-in the server finds expired (20002): the page asks the user to sign in again. */
    @Test
    public void anExpiredSignInShowsTheSignInPrompt() {
        TestAccount.signIn("u-expired");
        TextView signIn = openFromMine().findViewById(R.id.login_btn);
        await(() -> signIn.isShown());
        assertTrue("Sign in".contentEquals(signIn.getText()) && signIn.getWidth() > 0 && signIn.getHeight() > 0
                && signIn.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /** Mine's follow entry, tapped: the page it opens. */
    private static FollowedUpsActivity openFromMine() {
        // A bare FragmentActivity hosts the fragment; MineFragment is given an empty lambda.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment mine = new MineFragment(() -> { });
        // commitNow adds the fragment synchronously, so its view exists for the idle and the tap
        // that follow.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Screens.tap(seen(mine.getView().findViewById(R.id.my_follow_container)));
        // the router runs its interceptors off the main thread, then starts the page
        AtomicReference<Intent> opened = new AtomicReference<>();
        // The first intent found on the application's queue is kept, since each read removes it
        // from the queue.
        await(() -> opened.updateAndGet(i -> i != null ? i
                : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return Robolectric.buildActivity(FollowedUpsActivity.class, opened.get()).setup().get();
    }

    /** The label seen, its text's measured width within the room the label gives it. */
    private static TextView readable(TextView label) {
        // Text width in pixels against the width left after total padding, which includes compound
        // drawables; a 200 px label with 24 px on each side leaves 152 px.
        float text = label.getPaint().measureText(label.getText().toString());
        int room = label.getWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight();
        assertTrue("\"" + label.getText() + "\" is " + text + " px wide in " + room + " px", text <= room);
        return seen(label);
    }

    /** The laid-out row that shows the author's name, or null. */
    private static View row(RecyclerView list, String author) {
        // Positions without a holder give null and are passed over, so an author whose row is not
        // laid out counts as absent.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            TextView up = row == null ? null : row.itemView.findViewById(R.id.up_name);
            if (up != null && author.equals(up.getText().toString())) {
                return row.itemView;
            }
        }
        return null;
    }

    private static Fragment recommendations(FragmentActivity page) {
        // Returns the first RecommendTabFragment among the manager's fragments, or null when there
        // is none.
        for (Fragment f : page.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommendTabFragment) {
                return f;
            }
        }
        return null;
    }

    /**
     * Depth-first search in child order that returns the view itself when it is a list, or null
     * when no list is found.
     */
    private static RecyclerView firstList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = firstList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
