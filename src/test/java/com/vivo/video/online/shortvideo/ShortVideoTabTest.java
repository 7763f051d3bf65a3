package com.vivo.video.online.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.news.Seen;
import com.vivo.localserver.ContentServer;
import com.vivo.news.HostTestApplication;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.news.init.CategoryFetcher;
import com.vivo.news.init.FontTask;
import com.vivo.news.mainpage.home.ShortVideoFragment;
import com.vivo.video.baselibrary.event.TabRefreshEvent;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.bubble.VerticalBubbleActivity;
import com.vivo.video.online.shortvideo.category.source.CategoryLocalDataSource;
import com.vivo.video.online.shortvideo.entrancecategory.EntranceCategoryDetailActivity;
import com.vivo.video.online.shortvideo.personalized.PersonalizedTopicActivity;
import com.vivo.video.online.storage.Category;
import com.vivo.video.online.storage.OnlineDbManager;
import com.vivo.video.online.R;
import com.vivo.video.online.Screens;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The short-video tab shows the server's categories and the first category's feed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortVideoTabTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void network() {
        Screens.startNetwork();
        // a new install's cache: the database an earlier test's app opened outlives it, with that
        // test's feed, which the tab would show while its first refresh runs
        OnlineDbManager.getInstance().getDaoSession().getOnlineVideoDao().deleteAll();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as it is drawn
    public void tabShowsCategoriesAndTheFeed() {
        new FontTask().doInit(RuntimeEnvironment.getApplication()); // the app's fonts, as its start sets them
        AppCompatActivity host = openTab();
        assertTrue(Screens.shows(host, "Sports"));
        RecyclerView list = shownList(host);
        assertTrue(Screens.texts(list).contains("Bees at work in slow motion"));
        // a row's title lies over its cover's top, its play count and duration along the bottom
        View row = list.getChildAt(0);
        Rect title = shownRect(row.findViewById(R.id.play_area_title));
        Rect plays = shownRect(row.findViewById(R.id.short_video_play_count_tv));
        Rect duration = shownRect(row.findViewById(R.id.short_video_item_play_duration));
        assertTrue(!Rect.intersects(title, plays) && !Rect.intersects(plays, duration) && !Rect.intersects(title, duration));
        // a video with no comments: its row reads "Comment" whole by its icon, and on this 320 dp screen its uploader's
        // name keeps its first word before an ellipsis (a phone's 360 dp row holds it whole)
        assertTrue(scrollUntil(host, list, 1, () -> Screens.text(Screens.seen(list), "All five penalties of the cup final match") != null));
        list.scrollBy(0, list.findContainingItemView(Screens.text(list, "All five penalties of the cup final match")).getTop());
        View penalties = list.findContainingItemView(Screens.text(Screens.seen(list), "All five penalties of the cup final match"));
        assertEquals("Comment", Seen.whole((TextView) penalties.findViewById(R.id.comment_count)).getText().toString());
        TextView uploader = Screens.seen(penalties.findViewById(R.id.user_nickname));
        assertEquals("Match Day", uploader.getText().toString());
        assertTrue(uploader.getLayout().getEllipsisStart(0) + " letters before the ellipsis in " + uploader.getWidth() + " px", uploader.getLineCount() == 1
                && (uploader.getLayout().getEllipsisCount(0) == 0 || uploader.getLayout().getEllipsisStart(0) >= "Match".length()));

        // Scrolled to its end, the list loads the next page under the rows it holds.
        assertTrue(scrollUntil(host, list, 1, () -> Screens.texts(list).contains("Relay record at the city pool")));
        // back at its top it still starts with the first page
        assertTrue(scrollUntil(host, list, -1, () -> !list.canScrollVertically(-1)));
        assertEquals("Bees at work in slow motion", Screens.texts(list.getChildAt(0)).get(0));
    }

    /**
     * A Recommend row's cover tapped plays its video over that cover, the row's uploader and like and the next
     * row seen below it; on Wi-Fi a video ad's row brought to rest plays over its own cover, its bottom bar and the next
     * row seen.
     */
    @Test
    public void coverTappedPlaysInItsRow() {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        AppCompatActivity host = openTab();
        RecyclerView list = firstPageShown(host);
        View row = list.getChildAt(0);
        Screens.tap(Screens.seen(row.findViewById(R.id.common_expose_cover)));
        ViewGroup player = host.findViewById(R.id.online_list_video_container);
        Screens.until(() -> player.getChildCount() > 0);
        playsOver(row.findViewById(R.id.common_expose_cover), player,
                row.findViewById(R.id.user_nickname), row.findViewById(R.id.like_icon), list.getChildAt(1));

        assertTrue(scrollUntil(host, list, 1, () -> Screens.text(Screens.seen(list), "Rain jackets that pack into a pocket") != null));
        View ad = list.findContainingItemView(Screens.text(list, "Rain jackets that pack into a pocket"));
        list.smoothScrollBy(0, ad.getTop());
        Screens.until(() -> list.getScrollState() == RecyclerView.SCROLL_STATE_IDLE && player.getChildCount() > 0);
        playsOver(ad.findViewById(R.id.common_expose_cover), player,
                ad.findViewById(R.id.ads_bottom), list.getChildAt(list.indexOfChild(ad) + 1));
    }

    /** The player lies on the row's video area, none of the views beside it under it. */
    private static void playsOver(View area, ViewGroup player, View... beside) {
        Rect playing = shownRect(player);
        assertEquals(shownRect(area), playing);
        for (View view : beside) {
            Rect shown = shownRect(view);
            assertTrue(shown + " under " + playing, !Rect.intersects(shown, playing));
        }
    }

    /** A finger's pull down at the list's top brings in its refresh header, then the server's next page. */
    @Test
    public void pullDownRefreshes() {
        AppCompatActivity host = openTab();
        RecyclerView list = firstPageShown(host);
        int[] at = new int[2];
        Screens.seen(list).getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = at[1] + 10;
        long down = android.os.SystemClock.uptimeMillis();
        View window = host.getWindow().getDecorView();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(down, down + 20 * i, MotionEvent.ACTION_MOVE, x, y + 15 * i, 0));
        }
        assertTrue(headerShown(list));
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + 420, MotionEvent.ACTION_UP, x, y + 300, 0));
        nextPageShown(list);
    }

    /** The Videos tab tapped again in the main page's bottom bar refreshes the category shown. */
    @Test
    @Config(application = HostTestApplication.class)
    public void tappingTheVideosTabAgainRefreshesTheFeed() {
        HotNewsSettings.setSignedPrivacyDeclare(true);
        MainActivity main = Screens.open(MainActivity.class, null);
        View videos = main.findViewById(com.vivo.news.R.id.hotnews_tab_short_video);
        Screens.tap(Screens.seen(videos));
        refreshed = firstPageShown(main);
        EventBus.getDefault().register(this);
        Screens.tap(Screens.seen(videos));
        EventBus.getDefault().unregister(this);
        assertTrue(headerAtRefresh);
        nextPageShown(refreshed);
    }

    private RecyclerView refreshed;
    private boolean headerAtRefresh;

    /** The tab's refresh as the lists have taken it, before the main thread takes the server's answer. */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = -1)
    public void onTabRefresh(TabRefreshEvent event) {
        headerAtRefresh = headerShown(refreshed);
    }

    /**
     * The list at its top with the server's first page (the answer to the tab's first refresh),
     * laid out at the window's size, which the page overfills, so no later page is asked for yet.
     */
    private static RecyclerView firstPageShown(AppCompatActivity host) {
        View window = host.getWindow().getDecorView();
        Screens.until(() -> shownList(window) != null
                && "Bees at work in slow motion".equals(Screens.texts(shownList(window).getChildAt(0)).get(0)));
        return shownList(host);
    }

    /** The rows the server answers the refresh with: its next page, whose video heads the list. */
    private static void nextPageShown(RecyclerView list) {
        Screens.until(() -> "Relay record at the city pool".equals(Screens.texts(list.getChildAt(0)).get(0)));
        Screens.seen(list.getChildAt(0));
    }

    /**
     * Whether the list's refresh header shows in the next frame, laid out at the window's size before the main
     * thread takes the server's answer (which ends the refresh and hides it).
     */
    private static boolean headerShown(RecyclerView list) {
        View header = ((View) list.getParent()).findViewById(R.id.swipe_refresh_header);
        View window = list.getRootView();
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        return header.isShown() && header.getHeight() > 0 && header.getGlobalVisibleRect(new Rect());
    }

    @Test
    public void bannerOpensItsAlbum() {
        AppCompatActivity host = openTab();
        RecyclerView list = natureFeed(host);
        Screens.seen(Screens.text(list, "Sky 1"));
        Screens.tap(Screens.seen(banner(list)));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalizedTopicActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("a1", started.getStringExtra("album_id"));
    }

    /**
     * The entrance row's last tile, "More", swiped to and tapped, opens the all-categories
     * page with every entrance; a category tapped there opens its topic page, the header's texts
     * apart and its videos listed, and a row's cover tapped plays its video in that row's area; a
     * "Market" tile opens its album's bubble videos.
     */
    @Test
    public void moreTileOpensAllCategories() {
        AppCompatActivity host = openTab();
        RecyclerView list = natureFeed(host);
        ViewPager tiles = (ViewPager) Screens.text(list, "Sky 1").getRootView().findViewById(R.id.vp_entrance);
        long now = SystemClock.uptimeMillis();
        float y = tiles.getHeight() / 2f;
        tiles.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, tiles.getWidth() * 0.8f, y, 0));
        tiles.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, tiles.getWidth() * 0.5f, y, 0));
        tiles.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, tiles.getWidth() * 0.2f, y, 0));
        View more = drawnUntil(host, () -> { // the pager settles on its second page as frames are drawn
            TextView tile = Screens.text(tiles, host.getString(R.string.short_video_entrance_more));
            Rect shown = new Rect();
            return tile != null && tile.getGlobalVisibleRect(shown) && shown.width() == tile.getWidth() ? (View) tile.getParent() : null;
        });
        Screens.tap(Screens.seen(more));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(EntranceCategoryDetailActivity.class.getName(), started.getComponent().getClassName());

        EntranceCategoryDetailActivity all = Screens.open(EntranceCategoryDetailActivity.class, started.getExtras());
        assertTrue(Screens.shows(all, "Sky 9")); // the 17th, past the row's 15
        assertEquals(17, ((RecyclerView) all.findViewById(R.id.rv_category)).getAdapter().getItemCount());
        Screens.tap(Screens.seen((View) Screens.text(all.getWindow().getDecorView(), "Sky 2").getParent()));
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonalizedTopicActivity.class.getName(), started.getComponent().getClassName());

        PersonalizedTopicActivity topic = Screens.open(PersonalizedTopicActivity.class, started.getExtras());
        assertTrue(Screens.shows(topic, "Bees at work in slow motion"));
        View header = topic.getWindow().getDecorView();
        Rect title = shownRect(header.findViewById(R.id.personalized_header_title));
        Rect likes = shownRect(header.findViewById(R.id.personalized_center_like_count));
        Rect intro = shownRect(header.findViewById(R.id.personalized_header_desc));
        assertTrue(!Rect.intersects(title, likes) && !Rect.intersects(likes, intro) && !Rect.intersects(title, intro));
        View first = (View) Screens.seen(Screens.text(topic.getWindow().getDecorView(), "Bees at work in slow motion")).getParent();
        View second = (View) Screens.seen(Screens.text(topic.getWindow().getDecorView(), "Saturn through a small telescope")).getParent();
        // the first row's cover tapped plays its video in that row's area, over no other row
        Screens.tap(Screens.seen(first.findViewById(R.id.common_expose_cover)));
        ViewGroup player = header.findViewById(R.id.personalized_topic_video_container);
        Screens.until(() -> player.getChildCount() > 0);
        playsOver(first, player, second);
        // a "Market" tile opens its album's bubble videos
        Screens.tap(Screens.seen((View) Screens.text(all.getWindow().getDecorView(), "Market 3").getParent()));
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(Screens.shows(Screens.openWith(VerticalBubbleActivity.class, started), "Night market noodles, part 1"));
    }

    /** The topic page of an album the server does not know shows its error page, whose back button closes it. */
    @Test
    public void unknownTopicShowsItsErrorPageAndGoesBack() {
        Bundle extras = new Bundle();
        extras.putString("album_id", "gone");
        PersonalizedTopicActivity topic = Screens.open(PersonalizedTopicActivity.class, extras);
        assertTrue(Screens.shows(topic, topic.getString(R.string.lib_try_again)));
        Screens.seen(topic.findViewById(R.id.err_btn));
        Screens.tap(Screens.seen(topic.findViewById(R.id.immersive_no_data_back)));
        assertTrue(topic.isFinishing());
    }

    /** The Nature category's feed, shown from its tab (the text's frame a finger taps), with its banner and entrance tiles. */
    private static RecyclerView natureFeed(AppCompatActivity host) {
        assertTrue(Screens.shows(host, "Nature"));
        View tab = Screens.seen((View) Screens.text(host.getWindow().getDecorView(), "Nature").getParent());
        drawnUntil(host, () -> tab); // the tab strip's scroll to its tab ends as frames are drawn: a strip still scrolling takes a tap as a stop
        Screens.tap(tab);
        // The category's banner heads its feed (the pager slides to the category as frames are drawn)
        View nature = drawnUntil(host, () -> banner(shownList(host)));
        while (!(nature instanceof RecyclerView)) {
            nature = (View) nature.getParent();
        }
        RecyclerView list = (RecyclerView) nature;
        // The category's entrance tiles come under the banner, each with its name
        drawnUntil(host, () -> Screens.text(list, "Sky 1"));
        return list;
    }

    private static View banner(RecyclerView list) {
        ArrayList<View> banner = new ArrayList<>();
        list.findViewsWithText(banner, "Sky and nature", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return banner.isEmpty() ? null : banner.get(0);
    }

    /** Draws the page's frames until the view is found. */
    private static <T> T drawnUntil(AppCompatActivity host, java.util.function.Supplier<T> find) {
        Canvas frame = new Canvas(Bitmap.createBitmap(1080, 2340, Bitmap.Config.ARGB_8888));
        List<T> found = new ArrayList<>();
        Screens.until(() -> {
            host.getWindow().getDecorView().draw(frame);
            T view = find.get();
            if (view != null) {
                found.add(view);
            }
            return view != null;
        });
        return found.get(0);
    }

    /** The view's rect on the screen, once it is seen. */
    private static Rect shownRect(View view) {
        Rect rect = new Rect();
        Screens.seen(view).getGlobalVisibleRect(rect);
        return rect;
    }

    /** The short-video tab on a page, after the app's start fetched the categories it shows. */
    public static AppCompatActivity openTab() {
        try {
            com.vivo.news.HostTestApplication.dropSmallVideoLoaders();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        new CategoryFetcher().fetchCategories();
        Screens.until(CategoryFetcherHolder::stored);

        AppCompatActivity host = Screens.open(AppCompatActivity.class, null);
        ShortVideoFragment tab = new ShortVideoFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        return host;
    }

    /** The category's list on the screen (the pager keeps its neighbours beside it). */
    public static RecyclerView shownList(AppCompatActivity host) {
        Screens.until(() -> shownList(host.getWindow().getDecorView()) != null);
        return shownList(host.getWindow().getDecorView());
    }

    private static RecyclerView shownList(View view) {
        if (view instanceof RecyclerView && view.getId() == R.id.swipe_target && view.isShown()
                && view.getGlobalVisibleRect(new Rect()) && ((RecyclerView) view).getChildCount() > 0) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView list = shownList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /** Scrolls the list a screen at a time, as a finger does, until the condition holds. */
    private static boolean scrollUntil(AppCompatActivity host, RecyclerView list, int direction, BooleanSupplier done) {
        for (int i = 0; i < 30; i++) {
            list.scrollBy(0, direction * list.getHeight());
            if (Screens.shows(host, "") && done.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    private static final class CategoryFetcherHolder {
        static boolean stored() {
            boolean[] found = {false};
            CategoryLocalDataSource.create().loadList(new DataSource.ListCallback<Category>() {
                @Override
                public void onList(List<Category> categories) {
                    for (Category category : categories) {
                        found[0] |= "Sports".equals(category.getValue());
                    }
                }

                @Override
                public void onError(NetException e) {
                }
            }, null);
            return found[0];
        }
    }
}
