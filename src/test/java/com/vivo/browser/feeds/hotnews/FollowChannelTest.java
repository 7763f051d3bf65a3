/*
 * Runs the follow channel end to end against the local content server. mainWithAFollowedAuthor
 * signs an account in, follows author u1 and waits for the follow callback before it builds the
 * main page, so the page starts with a followed author. tapTheFollowingTab taps the strip's first
 * tab and then advances the pager's scroll step by step. The tests read rows from the channel's
 * load-more list, polling the main looper because the list fills asynchronously. They check the
 * author name, titles and dates in those rows, the article a tap opens, the tab name after a
 * restart, the removal of a reported article, and following an author from a video row's icon.
 */
package com.vivo.browser.feeds.hotnews;

import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.vivo.browser.feeds.ui.fragment.ImmersiveAutoPlayTest;
import com.vivo.browser.feeds.ui.fragment.VideoChannelTest;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.browser.ui.module.follow.bean.UpNewsBean;
import com.vivo.browser.ui.module.follow.channel.FollowChannelFragment;
import com.vivo.browser.ui.module.follow.model.UpsFollowedModel;
import com.vivo.localserver.Await;
import com.vivo.localserver.ContentServer;
import com.vivo.news.R;
import com.vivo.news.TestAccount;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.support.browser.common.EventManager;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** A signed-in reader who follows an author gets the follow channel, which lists that author's news. */
@RunWith(RobolectricTestRunner.class)
public class FollowChannelTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    /** The main page started for a signed-in account that follows author u1. */
    private static MainActivity mainWithAFollowedAuthor(String account) throws InterruptedException {
        // The same preparation as HomeFeedTest.start, plus a signed-in account.
        HomeFeedTest.routerContext();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
        TestAccount.signIn(account);
        AtomicReference<Object> followed = new AtomicReference<>();
        // Follows u1 through the shared model; the wait below ends only once the callback has
        // stored its state.
        UpsFollowedModel.getInstance().follow("u1", "0", 4, 0, (state, up) -> followed.set(state));
        Await.until(() -> followed.get() != null, Duration.ofMillis(50));

        // The page is built after the follow has been answered, so it sees the followed author
        // from its first load.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFeedTest.idle(4000);
        return main;
    }

    /** The strip's first tab tapped, and the channel pager scrolled to its page. */
    private static void tapTheFollowingTab(HotNewsModuleFragment module, ViewGroup strip) throws InterruptedException {
        ((View) strip.getParent()).computeScroll();
        // Tab 0 is the FOLLOWING tab, as the first test asserts.
        com.vivo.video.online.Screens.tap(seen(strip.getChildAt(0)));
        ViewPager pager = module.getView().findViewById(R.id.news_content_view_pager);
        // Twenty rounds, each a computeScroll followed by 50 ms of looper time, give about one
        // second for the pager's smooth scroll to reach its page.
        for (int i = 0; i < 20; i++) {
            pager.computeScroll();
            HomeFeedTest.idle(50);
        }
    }

    @Test
    public void theFollowChannelListsTheFollowedAuthorsNewsInTheirRows() throws InterruptedException {
        // Each test signs in under its own account name.
        MainActivity main = mainWithAFollowedAuthor("reader-channel");
        HotNewsModuleFragment module = HomeFeedTest.newsModule(main);
        // The strip is the first child of the tab container, and its children are the tab labels
        // in order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) module.getView().findViewById(R.id.news_tab_container)).getChildAt(0);
        assertEquals("FOLLOWING", ((TextView) strip.getChildAt(0)).getText().toString());
        // the page loads its news when shown, once the account's followed authors are known
        Await.until(() -> UpsFollowedModel.getInstance().getFollowedUps() != null
                && !UpsFollowedModel.getInstance().getFollowedUps().isEmpty(), Duration.ofMillis(50));
        // the reader taps the tab (the channel pager's smooth scroll moves on as the screen draws its frames, and so does
        // the strip's after it: a finger on a strip still scrolling stops it and taps no tab)
        tapTheFollowingTab(module, strip);
        HomeFeedTest.idle(1000);
        assertTrue(module.getCurrentFragment() instanceof FollowChannelFragment);

        List<String> titles = new ArrayList<>();
        // Up to 200 rounds of 50 ms, about ten seconds of looper time, stopping after the first
        // round that finds any of the followed author's rows.
        for (int i = 0; i < 200 && titles.isEmpty(); i++) {
            HomeFeedTest.idle(50);
            // read again each time: the server's merged channels may rebuild the pages
            LoadMoreListView list = module.getCurrentFragment().getView().findViewById(R.id.news_load_more_list_view);
            // The page's view may not hold the list yet; the next round tries again.
            if (list == null) {
                continue;
            }
            ListAdapter adapter = list.getAdapter();
            // A single pass collects every UpNewsBean row, so titles ends up holding the whole
            // channel in list order; other items are skipped.
            for (int row = 0; adapter != null && row < adapter.getCount(); row++) {
                if (adapter.getItem(row) instanceof UpNewsBean) {
                    // getView without a recycled view builds the row from its item, so the row
                    // need not be on screen.
                    View view = adapter.getView(row, null, list);
                    assertEquals("Field Notes", ((TextView) view.findViewById(R.id.up_name)).getText().toString());
                    String title = ((UpNewsBean) adapter.getItem(row)).title;
                    // Screens.text looks in the row for a view that shows the title, and the title
                    // serves as the failure message.
                    assertTrue(title, com.vivo.video.online.Screens.text(view, title) != null);
                    // the store's date of the article (mid-December 2025), the year left out in that year
                    String date = ((TextView) view.findViewById(R.id.update_time)).getText().toString();
                    assertTrue(date, date.matches("(2025-)?12-1[45]"));
                    titles.add(title);
                }
            }
        }
        // Exactly these three titles, in this order; the first one opens a3, the same document
        // that the report test reports.
        assertEquals(Arrays.asList("How a small telescope sees the rings of Saturn",
                "Why autumn leaves turn red in some years",
                "A guide to the birds at the lake this winter"), titles);
        // a finger's tap on an article's title opens the article
        com.vivo.video.online.Screens.tap(seen(com.vivo.video.online.Screens.text(module.getCurrentFragment().getView(), titles.get(0))));
        HomeFeedTest.idle(1000);
        // started fails unless exactly one DetailPageActivity was started.
        String opened = HomeFeedTest.started(com.vivo.news.detailpage.DetailPageActivity.class).getStringExtra("hot_news_url");
        assertTrue(opened, opened.contains("/article/a3.html"));

        // after a restart the tab, restored from the stored channels, keeps its name
        main.finish();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four seconds again, as on the first start, for the channels to load.
        HomeFeedTest.idle(4000);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) HomeFeedTest.newsModule(again).getView().findViewById(R.id.news_tab_container)).getChildAt(0);
        assertEquals("FOLLOWING", ((TextView) seen(tabs.getChildAt(0))).getText().toString());
    }

    @Test
    public void anArticleReportedOnItsReportPageLeavesTheFollowChannel() throws Exception {
        // Its own account, so this test does not share the first test's sign-in.
        MainActivity main = mainWithAFollowedAuthor("reader-channel-report");
        HotNewsModuleFragment module = HomeFeedTest.newsModule(main);
        ViewGroup strip = (ViewGroup) ((ViewGroup) module.getView().findViewById(R.id.news_tab_container)).getChildAt(0);
        tapTheFollowingTab(module, strip);
        String reported = "How a small telescope sees the rings of Saturn";
        // Waits up to 200 rounds of 50 ms for the reported article's title to show on the channel
        // page.
        for (int i = 0; i < 200 && com.vivo.video.online.Screens.text(module.getCurrentFragment().getView(), reported) == null; i++) {
            HomeFeedTest.idle(50);
        }
        seen(com.vivo.video.online.Screens.text(module.getCurrentFragment().getView(), reported));

        // the report page commits on the page's own thread, as its script calls the bridge
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // The default handler is swapped so that an exception on the bridge thread is recorded
        // instead of passing unseen, and the finally block restores it so later tests get the
        // usual one.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash.set(e));
        try {
            Bundle report = new Bundle();
            report.putString("id", "a3");
            // The event is posted from a new thread, not the main one, and join waits for the post
            // before the looper runs whatever the post queued.
            Thread bridge = new Thread(() -> EventManager.getInstance().post(EventManager.Event.AccuseArticle, report));
            bridge.start();
            bridge.join();
            HomeFeedTest.idle(1000);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
        // String.valueOf turns the crash into the failure message, or into "null" when nothing was
        // caught.
        assertNull(String.valueOf(crash.get()), crash.get());
        View page = module.getCurrentFragment().getView();
        // The reported article must be gone while a sibling article by the same author is still
        // shown, so the page was not simply emptied.
        assertNull(com.vivo.video.online.Screens.text(page, reported));
        seen(com.vivo.video.online.Screens.text(page, "Why autumn leaves turn red in some years"));
    }

    @Test
    public void theFollowIconOfAVideoRowFollowsItsAuthor() throws Exception {
        // This test skips the followed-author setup and starts from the video channel instead.
        TestAccount.signIn("reader-row-follow");
        MainActivity main = VideoChannelTest.startMain();
        // The row of video fv4, found through ImmersiveAutoPlayTest's helper.
        View row = ImmersiveAutoPlayTest.videoRow(main, "fv4");
        // the reader's finger on the row's follow icon
        com.vivo.video.online.Screens.tap(seen(row.findViewById(R.id.follow_up_owner_img)));
        TextView following = row.findViewById(R.id.look_up_owner);
        // Polls up to 100 rounds of 50 ms until the Following label is shown.
        for (int i = 0; i < 100 && !following.isShown(); i++) {
            HomeFeedTest.idle(50);
        }
        assertEquals("Following", seen(following).getText().toString());
        // Once the follow is made, the follow area is hidden entirely, not just made invisible.
        assertEquals(View.GONE, row.findViewById(R.id.follow_up_owner_area).getVisibility());
        List<String> ups = new ArrayList<>();
        // The shared model must now list u3, which the test expects to be fv4's author.
        for (UpInfo up : UpsFollowedModel.getInstance().getFollowedUps()) {
            ups.add(up.uid);
        }
        assertTrue(ups.toString(), ups.contains("u3"));
    }
}
