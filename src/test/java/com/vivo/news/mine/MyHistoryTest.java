package com.vivo.news.mine;

import static com.vivo.news.Seen.seen;
import static com.vivo.news.Seen.whole;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.browser.feeds.hotnews.HomeFeedTest;
import com.vivo.browser.feeds.ui.fragment.VideoChannelTest;
import com.vivo.browser.feeds.ui.fragment.FeedListBaseFragment;
import com.vivo.news.base.utils.DeviceIdUtils;
import com.vivo.news.detailpage.DetailPageActivity;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.news.mine.mymarks.MyMarksActivity;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfo;
import com.vivo.news.mine.mymarks.history.model.MyHistoryInfoDaoManager;
import com.vivo.news.mine.mymarks.search.SearchMarkActivity;
import com.vivo.video.online.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** The reading history that the app records and My Marks pages and searches. */
@RunWith(RobolectricTestRunner.class)
public class MyHistoryTest {

    private final MyHistoryInfoDaoManager history = MyHistoryInfoDaoManager.getInstance();

    @Before
    public void empty() {
        history.clear();
    }

    private static MyHistoryInfo read(String docId, String title, long millisAgo) {
        MyHistoryInfo info = new MyHistoryInfo();
        info.setDocId(docId);
        info.setTitle(title);
        info.setAuthorNickName("Harbour Post");
        info.setServerType("1");
        info.setUserId(DeviceIdUtils.getUserIdOrDeviceId());
        info.setAddHistoryTime(System.currentTimeMillis() - millisAgo);
        return info;
    }

    @Test
    public void readingAnArticleAgainKeepsOneEntryAndOldEntriesExpire() {
        history.addRecord(read("old", "Old story", 100L * 24 * 3600 * 1000));
        history.addRecord(read("a", "Rain in the valley", 2000));
        history.addRecord(read("a", "Rain in the valley", 0));

        List<MyHistoryInfo> page = history.queryRecords(Long.MAX_VALUE, 21);
        assertEquals(1, page.size());
        assertEquals("a", page.get(0).getDocId());
    }

    @Test
    public void pagesFollowTheLastIdAndSearchMatchesTitles() {
        for (int i = 0; i < 25; i++) {
            history.addRecord(read("doc" + i, i % 2 == 0 ? "Harbour news " + i : "Sports " + i, (25 - i) * 1000L));
        }
        List<MyHistoryInfo> first = history.queryRecords(Long.MAX_VALUE, 21);
        assertEquals(21, first.size());
        long lastId = first.get(19).getId();
        assertEquals(5, history.queryRecords(lastId, 21).size());

        List<MyHistoryInfo> found = history.searchRecords(Long.MAX_VALUE, 21, "harbour");
        assertEquals(13, found.size());
        assertNull(history.searchRecords(Long.MAX_VALUE, 21, ""));
    }

    /** A read article deleted on My Marks' history tab (Edit, its row, Delete, OK) is gone when the tab opens again, and the search finds it no more; its row reads as a list row, and the tabs' names read whole. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anArticleDeletedOnTheHistoryTabStaysGoneAndIsNotFound() {
        history.addRecord(read("a", "Rain over the harbour", 0));
        history.addRecord(read("b", "Harbour lights at night", 2000));
        MyMarksActivity marks = open(MyMarksActivity.class);
        View deleted = shown(marks, R.id.history_recyclerView, "Rain over the harbour");
        listRow(deleted, R.id.title);
        whole((TextView) deleted.findViewById(R.id.nick_name));
        whole(Screens.text(marks.findViewById(R.id.tab_layout), marks.getString(R.string.hotnews_collect)));
        Screens.tap(seen(marks.findViewById(R.id.btn_edit)));
        Screens.tap(deleted);
        Screens.tap(seen(marks.findViewById(R.id.btn_delete)));
        DialogFragment dialog = (DialogFragment) marks.getSupportFragmentManager().findFragmentByTag("CLEAR_ALL_DIALOG");
        Screens.tap(seen(dialog.getDialog().findViewById(R.id.confirm)));
        Screens.until(() -> history.queryRecords(Long.MAX_VALUE, 21).size() == 1);

        MyMarksActivity again = open(MyMarksActivity.class);
        shown(again, R.id.history_recyclerView, "Harbour lights at night");
        assertNull(Screens.text(again.findViewById(R.id.history_recyclerView), "Rain over the harbour"));
        SearchMarkActivity search = open(SearchMarkActivity.class);
        ((EditText) search.findViewById(R.id.search_edit_text)).setText("harbour");
        shown(search, R.id.search_history_recyclerView, "Harbour lights at night");
        assertNull(Screens.text(search.findViewById(R.id.search_history_recyclerView), "Rain over the harbour"));
    }

    /** Two articles opened from the feed with a finger's tap and read are listed on Mine, My Marks, History. */
    @Test
    public void articlesOpenedFromTheFeedAreListedInTheHistory() throws Exception {
        com.vivo.localserver.ContentServer.start();
        MainActivity main = VideoChannelTest.startMain();
        FeedListBaseFragment feed = (FeedListBaseFragment) HomeFeedTest.newsModule(main).getCurrentFragment();
        String[][] read = {{"a1", "Bees return to the city park after ten years"}, {"a3", "How a small telescope sees the rings of Saturn"}};
        for (String[] article : read) {
            Screens.tap(seen(Screens.text(HomeFeedTest.row(feed, article[0]), article[1])));
            HomeFeedTest.idle(1000);
            ActivityController<DetailPageActivity> page = Robolectric.buildActivity(DetailPageActivity.class,
                    HomeFeedTest.started(DetailPageActivity.class)).setup();
            Screens.until(() -> history.queryRecords(Long.MAX_VALUE, 21).stream().anyMatch(h -> article[0].equals(h.getDocId())));
            page.pause().stop().destroy();
            // read a while: the feed drops a tap on a row within a second (of the wall clock) of the last
            Thread.sleep(1000);
        }

        Screens.tap(seen(main.findViewById(R.id.hotnews_tab_mine)));
        Screens.tap(seen(main.findViewById(R.id.my_history_container)));
        MyMarksActivity marks = Robolectric.buildActivity(MyMarksActivity.class, HomeFeedTest.started(MyMarksActivity.class)).setup().get();
        for (String[] article : read) {
            seen(Screens.text(shown(marks, R.id.history_recyclerView, article[1]), article[1]));
        }
    }

    /** A My Marks row as a list row shows it: its title (or comment), source and comments at the side of its picture, the title beside it, the row less than two pictures tall. */
    static void listRow(View row, int title) {
        Rect picture = on(seen(row.findViewById(R.id.cover_img)));
        for (int id : new int[] {title, R.id.nick_name, R.id.comment_num_tv}) {
            Rect text = on(seen(row.findViewById(id)));
            assertTrue(text + " beside the picture " + picture, text.right <= picture.left);
        }
        Rect text = on(row.findViewById(title));
        assertTrue(text + " beside the picture " + picture, text.top < picture.bottom && picture.top < text.bottom);
        whole((TextView) row.findViewById(R.id.comment_num_tv));
        assertTrue("the row is " + row.getHeight() + " px", row.getHeight() < 2 * picture.height());
    }

    static Rect on(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The page opened on its history tab. */
    private static <T extends Activity> T open(Class<T> page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("KEY_JUMP_INDEX", 2);
        T activity = Robolectric.buildActivity(page, intent).setup().get();
        // the single-click guards drop taps in the first 500 ms of the clock
        Screens.until(() -> android.os.SystemClock.uptimeMillis() > 1000);
        return activity;
    }

    /** The row of the list that shows the title, once it is seen. */
    private static View shown(Activity page, int listId, String title) {
        Screens.until(() -> Screens.text(page.findViewById(listId), title) != null);
        View text = Screens.text(page.findViewById(listId), title);
        while (text.getParent() != page.findViewById(listId)) {
            text = (View) text.getParent();
        }
        return seen(text);
    }
}
