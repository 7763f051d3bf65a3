/*
 * Robolectric tests that seed the local content server through the app's own request paths under a
 * signed-in test account, then open the marks activity on a chosen tab and read its lists. One
 * test saves a favourite; the other posts a comment. The shared server starts once per class, and
 * each test signs in with its own open id. The list helper waits for rows and then forces a
 * measure and layout, because findViewHolderForAdapterPosition returns null for rows that have not
 * been laid out. laidOutByTheWindow lays the list out again at the real window size before any
 * geometry checks.
 */
package com.vivo.news.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.vivo.news.Seen.seen;
import static com.vivo.news.Seen.whole;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vivo.browser.comment.CommentApi;
import com.vivo.browser.comment.NewsCommentParams;
import com.vivo.localserver.Await;
import com.vivo.localserver.ContentServer;
import com.vivo.news.TestAccount;
import com.vivo.news.detailpage.network.bean.MarkCommitInput;
import com.vivo.news.detailpage.network.bean.MarkStatusInput;
import com.vivo.news.detailpage.network.collection.MarkRequests;
import com.vivo.news.mine.mymarks.MyMarksActivity;
import com.vivo.video.online.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** My Marks lists the signed-in user's favourites and comments from the server; a comment deleted there is gone. */
@RunWith(RobolectricTestRunner.class)
public class MyMarksListsTest {

    /**
     * Starts the local content server once, before any test in the class; both tests send their
     * requests to it.
     */
    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    /**
     * Single wrapper so every wait in this class goes through the same Await call.
     */
    private static void await(BooleanSupplier done) {
        Await.until(done);
    }

    /**
     * Builds the marks activity through its whole lifecycle with setup(), passing the tab index in
     * the KEY_JUMP_INDEX extra. The tests pass 0 and then read the favourite list, or pass 1 and
     * then read the comment list.
     */
    private static MyMarksActivity open(int tab) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyMarksActivity.class).putExtra("KEY_JUMP_INDEX", tab);
        return Robolectric.buildActivity(MyMarksActivity.class, intent).setup().get();
    }

    /**
     * The wait keeps going until an adapter exists and holds at least one row. The fixed 1080 by
     * 4000 px pass then gives the first row a view holder, which callers read right away at
     * position 0.
     */
    private static RecyclerView list(MyMarksActivity marks, int id) {
        RecyclerView list = marks.findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** The list laid out again at the window's size, after the clock passed the single-click guards' first 500 ms. */
    private static void laidOutByTheWindow(RecyclerView list) {
        // A second of looper time moves the clock past the guard window so later taps count. The
        // new layout request, run by idling, lets the list take its size from the window instead
        // of from the fixed pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On a phone's screen the favourite's row reads as a list row, and the tabs' names read whole. */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void favouriteSavedOnTheArticlePageIsListed() {
        // Signs in first, so the commit and the status queries run for this account.
        TestAccount.signIn("u-fav");
        MarkCommitInput commit = new MarkCommitInput();
        commit.docId = "a5";
        commit.title = "Night trains return to the coast line";
        commit.serverType = "1";
        // commitMark gives back nothing to wait on, so the loop below polls the server's status
        // until the article reads as marked.
        MarkRequests.commitMark(commit);
        AtomicReference<Boolean> marked = new AtomicReference<>(false);
        await(() -> {
            // Each pass sends a fresh status query for docId a5 with server type 1, then idles the
            // main looper so its callback can store the status. The wait ends on the first pass
            // whose query reports true.
            MarkRequests.queryStatus(new MarkStatusInput("a5", "1"), result -> marked.set(result.getData().status));
            shadowOf(Looper.getMainLooper()).idle();
            return marked.get();
        });

        MyMarksActivity marks = open(0);
        RecyclerView list = list(marks, R.id.favorite_recyclerView);
        // The first row's title must equal the title sent in the commit.
        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title);
        assertEquals("Night trains return to the coast line", title.getText().toString());

        // in edit mode "Clear all" asks to clear all of them, with no count of selected ones
        laidOutByTheWindow(list);
        // Reuses MyHistoryTest's row check, measured from the title view of the row now laid out
        // at window size.
        MyHistoryTest.listRow(list.findViewHolderForAdapterPosition(0).itemView, R.id.title);
        whole(Screens.text(marks.findViewById(R.id.tab_layout), marks.getString(R.string.hotnews_collect)));
        Screens.tap(seen(marks.findViewById(R.id.btn_edit)));
        // 100 ms of looper time lets edit mode's controls appear before Clear all is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screens.tap(seen(marks.findViewById(R.id.btn_clear_all)));
        // The clear dialog is found by its fragment tag, and its content text must read as
        // clearing every favourite.
        DialogFragment dialog = (DialogFragment) marks.getSupportFragmentManager().findFragmentByTag("CLEAR_ALL_DIALOG");
        assertEquals("All favourites will be cleared", ((TextView) seen(dialog.getView().findViewById(R.id.dialog_content))).getText().toString());
    }

    /** The comment's row reads as a list row, and in edit mode (Edit tapped) its picture stays whole on the screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myCommentIsListedAndDeleted() {
        TestAccount.signIn("u-comment");
        // The comment targets article a4. The callback stores the error code, which stays null
        // until the server answers.
        NewsCommentParams params = NewsCommentParams.createFromId(RuntimeEnvironment.getApplication(), "a4", 1);
        AtomicReference<Long> code = new AtomicReference<>();
        new CommentApi().sendComment(params, "Worth the long read", (error, message, data) -> code.set(error));
        await(() -> code.get() != null);
        // A null code means no answer yet; 0 is the success code this test expects.
        assertEquals(0L, (long) code.get());

        MyMarksActivity marks = open(1);
        RecyclerView list = list(marks, R.id.comment_recyclerView);
        // The same row view is kept through edit mode and deletion, so the geometry check and the
        // selecting tap act on one view.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Worth the long read", ((TextView) row.findViewById(R.id.comment_tv)).getText().toString());

        laidOutByTheWindow(list);
        MyHistoryTest.listRow(row, R.id.comment_tv);
        Screens.tap(seen(marks.findViewById(R.id.btn_edit)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The cover picture's on-screen rect must have a positive width and end within the decor
        // view's width.
        Rect picture = MyHistoryTest.on(seen(row.findViewById(R.id.cover_img)));
        assertTrue(picture + " on the " + marks.getWindow().getDecorView().getWidth() + " px screen",
                picture.width() > 0 && picture.right <= marks.getWindow().getDecorView().getWidth());
        // Tapping the row in edit mode picks it for deletion. The confirm dialog that follows
        // reuses the CLEAR_ALL_DIALOG tag.
        Screens.tap(seen(row));
        Screens.tap(seen(marks.findViewById(R.id.btn_delete)));
        DialogFragment dialog = (DialogFragment) marks.getSupportFragmentManager().findFragmentByTag("CLEAR_ALL_DIALOG");
        Screens.tap(seen(dialog.getView().findViewById(R.id.confirm)));
        // Waits until the open list has dropped to no rows after the delete is confirmed.
        await(() -> list.getAdapter().getItemCount() == 0);

        // A fresh activity loads the comments again. After two seconds of looper time it must show
        // no rows, with a missing adapter counted as zero, so the deletion held on the server.
        RecyclerView again = open(1).findViewById(R.id.comment_recyclerView);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, again.getAdapter() == null ? 0 : again.getAdapter().getItemCount());
    }
}
