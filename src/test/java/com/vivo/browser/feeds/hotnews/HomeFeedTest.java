package com.vivo.browser.feeds.hotnews;

import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.analytics.trace.TraceManager;
import com.vivo.analytics.util.AppContext;
import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.channel.ChannelItem;
import com.vivo.browser.feeds.city.CityItem;
import com.vivo.browser.feeds.city.dialog.CityDialog;
import com.vivo.browser.feeds.ui.fragment.SpecialFeedFragment;
import com.vivo.browser.feeds.database.ChannelDao;
import com.vivo.browser.feeds.hotnews.view.HotNewsChannelManagerView;
import com.vivo.news.search.GlobalSearchActivity;
import com.vivo.browser.feeds.ui.fragment.FeedListBaseFragment;
import com.vivo.browser.feeds.util.FeedConfigManager;
import com.vivo.browser.feeds.util.NewsPrefsHelper;
import com.vivo.browser.preload.VideoPreloader;
import com.vivo.browser.utils.RoundCornerDrawable;
import com.vivo.localserver.ContentServer;
import com.vivo.news.R;
import com.vivo.news.Seen;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.video.online.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The home tab's news feed as the main page shows it: channels, the first page, load more and refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    /**
     * The router keeps the context of the first app it was started with, and the test run keeps
     * the router's classes: each test's app gets it, as each process start does.
     */
    public static void routerContext() {
        try {
            java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, RuntimeEnvironment.getApplication());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Before
    public void start() throws InterruptedException {
        routerContext();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle(4000);
    }

    public static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    public static HotNewsModuleFragment newsModule(FragmentActivity activity) {
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof HotNewsModuleFragment) {
                return (HotNewsModuleFragment) fragments.get(i);
            }
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no news module");
    }

    public static List<String> titles(FeedListBaseFragment page) {
        List<String> titles = new ArrayList<>();
        ListAdapter adapter = page.getRecyclerView().getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof ArticleFeed) {
                titles.add(((ArticleFeed) adapter.getItem(i)).title);
            }
        }
        return titles;
    }

    @Test
    public void channelsFromTheServerAndTheirFeedWithLoadMoreAndRefresh() throws InterruptedException {
        HotNewsModuleFragment module = newsModule(main);
        // (the channel manager's and the city's tests change Sports and Local in the store that the test run keeps)
        assertTrue(tabs(module).toString(), tabs(module).containsAll(java.util.Arrays.asList("RECOMMEND", "SCIENCE")));
        // Health is a channel only the server names; Culture is one it suggests, for the channel manager
        assertTrue(tabs(module).toString(), tabs(module).contains("HEALTH") && !tabs(module).contains("CULTURE"));

        FeedListBaseFragment page = (FeedListBaseFragment) module.getCurrentFragment();
        assertEquals("Recommend", page.getChannelName());
        // the home tab shows the feed's list, its rows on the screen
        seen(page.getRecyclerView());
        View row = seen(page.getRecyclerView().getChildAt(page.getRecyclerView().getHeaderViewsCount()));
        // its picture as tall as a picture is, not a strip of the bitmap's own 9 px
        View picture = seen(row.findViewById(R.id.std_img));
        assertTrue(picture.getWidth() + "x" + picture.getHeight(), picture.getHeight() * 2 >= picture.getWidth());
        List<String> first = titles(page);
        assertTrue(first.size() >= 3);

        page.getRecyclerView().startLoadMore();
        idle(2000);
        List<String> more = titles(page);
        assertTrue(more.size() > first.size());

        // Tapping the news tab again scrolls the list to its top, and arriving there refreshes it.
        Screens.tap(seen(main.findViewById(R.id.hot_news_tab_first)));
        page.getRecyclerView().requestLayout();
        idle(3000);
        List<String> refreshed = titles(page);
        assertFalse(refreshed.isEmpty());
        assertNotEquals(more, refreshed);
        // without the caching strategy the new page goes above the earlier rows, which stay (the
        // list, showing its rows, loaded the next page by itself when the first did not fill it, so
        // the store's pages may have come round to the first again)
        assertTrue(refreshed.toString(), refreshed.containsAll(more) && refreshed.size() > more.size());
    }

    @Test
    public void aMainPageOpenedAgainShowsTheFeedTheSplashPreloaded() throws InterruptedException {
        // as the splash does: the first page takes the preloaded feed, which arrives while it listens
        FeedConfigManager.getInstance().setAutoPlayEnabled(true);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        VideoPreloader.preloadArticleData().preload();
        idle(3000);
        List<String> preloaded = titles((FeedListBaseFragment) newsModule(first.get()).getCurrentFragment());
        first.pause().stop().destroy();

        // the app opened again soon after the feed was refreshed, before a new preload has brought
        // anything: the page shows the preloaded feed, not an empty list
        NewsPrefsHelper.saveStartRecordingTime(RuntimeEnvironment.getApplication(), "Recommend");
        FeedConfigManager.getInstance().setAutoPlayEnabled(true);
        ActivityController<MainActivity> again = Robolectric.buildActivity(MainActivity.class).setup();
        idle(500);
        FeedListBaseFragment page = (FeedListBaseFragment) newsModule(again.get()).getCurrentFragment();
        assertFalse(preloaded.isEmpty());
        assertEquals(preloaded, titles(page));
        seen(page.getRecyclerView().getChildAt(page.getRecyclerView().getHeaderViewsCount()));
    }

    static List<String> tabs(HotNewsModuleFragment module) {
        List<String> tabs = new ArrayList<>();
        ViewGroup strip = (ViewGroup) ((ViewGroup) module.getView().findViewById(R.id.news_tab_container)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            tabs.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        return tabs;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as it is drawn
    public void aChannelRemovedInTheManagerLeavesTheStripAndTheStore() throws InterruptedException {
        HotNewsModuleFragment module = newsModule(main);
        assertTrue(tabs(module).contains("SPORTS"));
        Screens.tap(seen(module.getView().findViewById(R.id.news_add_channel_area)));
        idle(1000);
        HotNewsChannelManagerView manager = find(main.getWindow().getDecorView(), HotNewsChannelManagerView.class);
        GridView grid = manager.findViewById(R.id.dynamic_grid);
        int sports = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if ("Sports".equals(((ChannelItem) grid.getAdapter().getItem(i)).getChannelName())) {
                sports = i;
            }
        }
        assertTrue(sports > 0);

        // a finger held on the channel starts editing; a tap then removes the channel
        View channel = seen(grid.getChildAt(sports));
        int[] at = new int[2];
        channel.getLocationInWindow(at);
        MotionEvent finger = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN,
                at[0] + channel.getWidth() / 2f, at[1] + channel.getHeight() / 2f, 0);
        channel.getRootView().dispatchTouchEvent(finger);
        idle(1000);
        finger.setAction(MotionEvent.ACTION_UP);
        channel.getRootView().dispatchTouchEvent(finger);
        idle(200);
        // editing, each channel's name reads whole on one line (the selected Recommend in the app's medium font), and each
        // but the fixed Following and Recommend shows its delete mark at its name's corner, above the name
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView name = Seen.whole((TextView) grid.getChildAt(i).findViewById(R.id.item_title));
            View mark = grid.getChildAt(i).findViewById(R.id.item_del);
            assertEquals(name.getText().toString(), !"Following".contentEquals(name.getText()) && !"Recommend".contentEquals(name.getText()), mark.isShown());
            if (mark.isShown()) {
                Rect corner = new Rect(), words = new Rect();
                seen(mark).getGlobalVisibleRect(corner);
                name.getGlobalVisibleRect(words);
                assertTrue(corner + " " + words, corner.right == words.right && corner.bottom <= words.top + name.getTotalPaddingTop());
            }
        }
        Screens.tap(seen(grid.getChildAt(sports)));
        idle(200); // the grid performs the item's click once the row's pressed state has shown
        View back = seen(manager.findViewById(R.id.hot_news_channel_manager_title_back_iv));
        Screens.tap(back);
        Screens.tap(seen(back));
        idle(2000);

        assertFalse(tabs(module).contains("SPORTS"));
        List<String> stored = new ArrayList<>();
        for (ChannelItem item : new ChannelDao().getChannels()) {
            if (item.getChannelType() != 1 && item.getChannelType() != 4) {
                stored.add(item.getChannelName());
            }
        }
        assertTrue(stored.toString(), stored.contains("Science") && !stored.contains("Sports"));

        // the next start merges the server's list with the stored one: Sports stays gone, and the
        // located city takes the local channel's place instead of coming beside it
        main.finish();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(4000);
        List<String> again = tabs(newsModule(main));
        assertFalse(again.toString(), again.contains("SPORTS"));
        assertEquals(again.toString(), 1, (again.contains("LOCAL") ? 1 : 0) + (again.contains("RIVERSIDE") ? 1 : 0));
    }

    /** The one activity started from the app of the given class. */
    public static Intent started(Class<?> type) {
        Intent found = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                assertNull(type.getName() + " started twice", found);
                found = next;
            }
        }
        assertNotNull(type.getName() + " not started", found);
        return found;
    }

    /** At the start and after coming back from the search page the bar shows a hot word; a tap on it searches that word. */
    @Test
    public void theHotWordHintOpensTheSearchPageWithTheWord() throws InterruptedException {
        android.widget.ViewSwitcher hint = newsModule(main).getView().findViewById(R.id.vertical_scroll_hint_hot_word_tv);
        for (int trip = 0; trip < 2; trip++) {
            TextView shown = seen((TextView) hint.getCurrentView().findViewById(R.id.obscure_hot_word));
            String word = shown.getText().toString();
            assertTrue(word, java.util.Arrays.asList("bees", "cup final", "Saturn", "bus line", "repair cafe").contains(word));
            Screens.tap(shown);
            idle(500);
            assertEquals(word, started(GlobalSearchActivity.class).getBundleExtra("search_page_intent").getString("search_hot_words"));
            controller.pause().stop();
            idle(500);
            controller.restart().resume();
            idle(500);
        }
    }

    @Test
    public void theLocalChannelsCityHeaderPicksACityFromTheServersList() throws InterruptedException {
        HotNewsModuleFragment module = newsModule(main);
        com.vivo.browser.feeds.ui.fragment.VideoChannelTest.tapChannel(module, "LOCAL");
        idle(1500);
        FeedListBaseFragment local = (FeedListBaseFragment) module.getCurrentFragment();
        assertTrue(local instanceof SpecialFeedFragment);
        // opening the local channel asks for the location
        assertTrue(java.util.Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // the channel's pinned (top) article heads the list
        boolean pinned = false;
        for (Object header : local.getRecyclerView().getHeaderViewList()) {
            if (shows((View) header, "Library opens a repair cafe on Saturdays")) {
                // its picture as tall as a picture is
                View picture = seen(((View) header).findViewById(R.id.std_img));
                pinned = picture.getHeight() * 2 >= picture.getWidth();
            }
        }
        assertTrue(pinned);
        for (Object header : local.getRecyclerView().getHeaderViewList()) {
            if (((View) header).findViewById(R.id.news_location_tip) != null) {
                seen(((View) header).findViewById(R.id.news_location_tip));
                Screens.tap(seen((View) header));
            }
        }
        idle(1000);

        CityDialog dialog = (CityDialog) main.getSupportFragmentManager().findFragmentByTag("city_dialog_fragment_tag");
        ListView cities = dialog.getView().findViewById(R.id.city_select_list);
        int hillcrest = -1;
        for (int i = 0; i < cities.getAdapter().getCount(); i++) {
            if ("Hillcrest".equals(((CityItem) cities.getAdapter().getItem(i)).getCityName())) {
                hillcrest = i;
            }
        }
        assertTrue(hillcrest > 2);
        cities.setSelection(hillcrest);
        idle(300);
        Screens.tap(seen(cities.getChildAt(hillcrest - cities.getFirstVisiblePosition())));
        idle(2000);

        assertEquals("Hillcrest", local.getChannelName());
        assertTrue(titles(local).contains("New bus line links Hillcrest and the station"));
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aDislikedItemLeavesTheFeed() throws InterruptedException {
        FeedListBaseFragment page = (FeedListBaseFragment) newsModule(main).getCurrentFragment();
        ListView list = page.getRecyclerView();
        int first = list.getHeaderViewsCount();
        // the first article row: a video row has no dislike cross
        while (((ArticleFeed) list.getAdapter().getItem(first)).isVideo()) {
            first++;
        }
        list.setSelection(first);
        idle(300);
        String title = ((ArticleFeed) list.getAdapter().getItem(first)).title;
        // the first row as the list shows it, and its dislike cross
        View row = seen(list.getChildAt(first - list.getFirstVisiblePosition()));
        assertTrue(shows(row, title));
        // an item without dislike reasons (the server gives none) is removed at once
        Screens.tap(seen(row.findViewById(R.id.dislike_click_area)));
        idle(1500);
        assertFalse(titles(page).contains(title));
    }

    /** The news page reports the reader's channels to the feed server once it has them. */
    @Test
    public void theNewsPageReportsItsChannels() throws InterruptedException {
        android.content.SharedPreferences reports = main.getSharedPreferences("report_config", 0);
        for (int i = 0; i < 100 && reports.getLong("last_report_channel_date", 0) == 0; i++) {
            idle(50);
        }
        assertTrue(reports.getLong("last_report_channel_date", 0) > 0);
    }

    /**
     * A finger's tap on a row opens its article: a row with one picture showing related words (a1),
     * a plain row (a8), a three-pictures row (a11), a video article's large-picture row (fv3). Also, the article read
     * from the feed is reported with its reading time when the reader leaves it.
     */
    @Test
    public void tappingAFeedRowOpensItsArticle() throws Exception {
        FeedListBaseFragment page = (FeedListBaseFragment) newsModule(main).getCurrentFragment();
        for (String docId : new String[]{"a1", "a8", "a11", "fv3"}) {
            View row = row(page, docId);
            ArticleFeed item = (ArticleFeed) row.getTag(R.id.tag_news_item);
            if ("a8".equals(docId)) {
                // its source line names the article's source
                assertEquals("Match Day", ((TextView) seen(row.findViewById(R.id.info_from))).getText().toString());
            }
            if ("a1".equals(docId)) {
                // (no server answer carries related words: the list's items hold them)
                for (int i = 0; i < page.getRecyclerView().getCount(); i++) {
                    if (page.getRecyclerView().getItemAtPosition(i) instanceof ArticleFeed
                            && docId.equals(((ArticleFeed) page.getRecyclerView().getItemAtPosition(i)).docId)) {
                        ((ArticleFeed) page.getRecyclerView().getItemAtPosition(i)).needShowRelatedWords = true;
                        ((ArticleFeed) page.getRecyclerView().getItemAtPosition(i)).feedRelatedWords = java.util.Arrays.asList("bees", "city park");
                    }
                }
                page.getRecyclerView().invalidateViews();
                row = row(page, docId);
                seen(Screens.text(row, "city park"));
            }
            // the list takes no second tap within a second
            Thread.sleep(1100);
            Screens.tap(seen(Screens.text(row, item.title)));
            idle(1000);
            Intent article = started(com.vivo.news.detailpage.DetailPageActivity.class);
            assertTrue(article.getStringExtra("hot_news_url"), article.getStringExtra("hot_news_url").startsWith(item.url));
            if ("a8".equals(docId)) {
                // the reader reads it and goes back: the row's read stamp is reported as the read "10016|127"
                long opened = System.currentTimeMillis();
                Robolectric.buildActivity(com.vivo.news.detailpage.DetailPageActivity.class, article).setup().pause().stop().destroy();
                for (int i = 0; i < 100 && com.vivo.news.AppUsageReportTest.storedEvents(opened, "10016|127", item.docId) == 0; i++) {
                    idle(50);
                }
                assertEquals(1, com.vivo.news.AppUsageReportTest.storedEvents(opened, "10016|127", item.docId));
            }
        }
    }

    /**
     * The main page's first Back (its "press again to exit" prompt) refreshes the feed; a row tapped within
     * five seconds of it is reported as a click after that refresh ("001|019|01|006", under the app's own id).
     */
    @Test
    public void aRowTappedRightAfterTheQuitPromptIsReported() throws Exception {
        FeedListBaseFragment page = (FeedListBaseFragment) newsModule(main).getCurrentFragment();
        TraceManager.getInstance().discardTraces(AppContext.getDefaultAppId());
        main.onBackPressed();
        idle(2000);
        assertEquals(main.getString(R.string.hotnews_click_again_exit), ShadowToast.getTextOfLatestToast());
        View row = seen(page.getRecyclerView().getChildAt(page.getRecyclerView().getHeaderViewsCount()));
        Screens.tap(seen(Screens.text(row, ((ArticleFeed) row.getTag(R.id.tag_news_item)).title)));
        for (int i = 0; i < 100 && !quickRefreshClickReported(); i++) {
            idle(50);
        }
        assertTrue(quickRefreshClickReported());
    }

    private static boolean quickRefreshClickReported() {
        return TraceManager.getInstance().buildSession(AppContext.getDefaultAppId()).getEvents()
                .stream().anyMatch(e -> e.getEventId().startsWith("001|019|01|"));
    }

    /** The feed's row of the article, scrolled to the list's top (the feed loads its next pages until the article comes). */
    public static View row(FeedListBaseFragment page, String docId) throws InterruptedException {
        ListView list = page.getRecyclerView();
        for (int load = 0; load < 10; load++) {
            for (int at = 0; at < list.getAdapter().getCount(); at++) {
                if (list.getAdapter().getItem(at) instanceof ArticleFeed && docId.equals(((ArticleFeed) list.getAdapter().getItem(at)).docId)) {
                    list.setSelection(at);
                    idle(300);
                    Screens.untilLaidOut(page.getRecyclerView());
                    // the row that shows the article (the list's items may have changed since it last laid out);
                    // a tap lays the list out again, and within three rows of its end that asks for the next page,
                    // whose reply can move the rows under the finger: that page is loaded first
                    for (int i = 0; i < list.getChildCount() && list.getLastVisiblePosition() + 4 < list.getCount(); i++) {
                        Object shown = list.getChildAt(i).getTag(R.id.tag_news_item);
                        if (shown instanceof ArticleFeed && docId.equals(((ArticleFeed) shown).docId)) {
                            return list.getChildAt(i);
                        }
                    }
                }
            }
            page.getRecyclerView().startLoadMore();
            idle(1000);
        }
        throw new AssertionError("no row of " + docId);
    }

    /**
     * A three-pictures item (image type 2, the store's a11): its row shows the pictures side by side.
     * A video article (fv3): its large-picture row shows its one picture and the play icon over it.
     */
    @Test
    public void aThreePicturesRowShowsItsPicturesSideBySide() throws InterruptedException {
        FeedListBaseFragment page = (FeedListBaseFragment) newsModule(main).getCurrentFragment();
        View row = row(page, "a11");
        View[] pictures = {seen(row.findViewById(R.id.pic_img_1)), seen(row.findViewById(R.id.pic_img_2)), seen(row.findViewById(R.id.pic_img_3))};
        int[] left = new int[2];
        int[] right = new int[2];
        for (int i = 1; i < pictures.length; i++) {
            pictures[i - 1].getLocationOnScreen(left);
            pictures[i].getLocationOnScreen(right);
            assertTrue(left[1] == right[1] && left[0] + pictures[i - 1].getWidth() <= right[0]);
        }

        row = row(page, "fv3");
        android.widget.ImageView cover = seen(row.findViewById(R.id.adv_img));
        // the picture the server sends, once loaded, in place of the placeholder colour
        for (int i = 0; i < 100 && !(cover.getDrawable() instanceof RoundCornerDrawable.RoundCornerBitmapDisplayer); i++) {
            idle(50);
        }
        assertTrue(String.valueOf(cover.getDrawable()), cover.getDrawable() instanceof RoundCornerDrawable.RoundCornerBitmapDisplayer);
        assertTrue(cover.getWidth() + "x" + cover.getHeight(), cover.getHeight() * 2 >= cover.getWidth());
        // drawn at the view's own size, so its corners keep their radius, which the view would scale with the picture file
        assertEquals(new Rect(0, 0, cover.getWidth(), cover.getHeight()), cover.getDrawable().getBounds());
        assertTrue(cover.getImageMatrix().isIdentity());
        assertEquals(1, pictures(row));
        View play = seen(row.findViewById(R.id.video_play));
        assertTrue(play.getWidth() + "x" + play.getHeight(), play.getWidth() * 8 >= cover.getHeight());
    }

    /** The pictures shown in the view's tree. */
    private static int pictures(View view) {
        int count = view instanceof com.vivo.content.common.uikit.widget.AspectRatioImageView && view.isShown() ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += pictures(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    @Test
    public void sharingAFeedItemOpensTheShareDialog() throws InterruptedException {
        ArticleFeed item = (ArticleFeed) titlesSource(newsModule(main));
        // the feed card's share, as NewsCardStyleHelper.share calls it
        com.vivo.browser.feeds.hotnews.share.ShareManager.getInstance()
                .shareVideo(main, 0, item.title, "", item.url, null, null, false);
        idle(300);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static Object titlesSource(HotNewsModuleFragment module) {
        FeedListBaseFragment page = (FeedListBaseFragment) module.getCurrentFragment();
        ListView list = page.getRecyclerView();
        return list.getAdapter().getItem(list.getHeaderViewsCount());
    }
}
