package com.vivo.news.mainpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.vivo.browser.event.MoreVideoSelectEvent;
import com.vivo.browser.feeds.hotnews.HomeFeedTest;
import com.vivo.browser.feeds.ui.fragment.FeedListBaseFragment;
import com.vivo.browser.event.SmallVideoCardClickEvent;
import com.vivo.localserver.ContentServer;
import com.vivo.news.R;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.entrance.splash.SplashActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** The main page's tabs: a small-video card or "more videos" of the feed switches to the short-video tab. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    private static void idle(long millis) {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static MainActivity start() {
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle(3000);
        Intent main = shadowOf(splash).getNextStartedActivity();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        idle(500);
        return activity;
    }

    /** The view is on the screen: shown, attached, with a size. */
    static void assertShown(android.view.View view) {
        android.graphics.Rect onScreen = new android.graphics.Rect();
        assertTrue(view.isShown() && view.isAttachedToWindow() && view.getWidth() > 0 && view.getHeight() > 0
                && view.getGlobalVisibleRect(onScreen));
    }

    @Test
    public void theNewsTabShowsItsFeedAgainAfterVideosAndMine() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(4000);
        ListView feed = ((FeedListBaseFragment) HomeFeedTest.newsModule(activity).getCurrentFragment()).getRecyclerView();
        for (int i = 0; i < 40 && feed.getChildCount() <= feed.getHeaderViewsCount(); i++) {
            idle(100);
        }
        assertShown(feed);
        assertTrue(feed.getChildCount() > feed.getHeaderViewsCount());

        // the pager keeps one page beside the current one: Mine drops the news page, News brings it back
        activity.findViewById(R.id.hotnews_tab_short_video).performClick();
        idle(500);
        activity.findViewById(R.id.hotnews_tab_mine).performClick();
        idle(500);
        activity.findViewById(R.id.hot_news_tab_first).performClick();
        idle(1000);

        assertEquals(0, ((ViewPager) activity.findViewById(R.id.vp_content)).getCurrentItem());
        assertShown(feed);
        assertTrue(feed.getChildCount() > feed.getHeaderViewsCount());
    }

    @Test
    public void smallVideoCardOpensTheShortVideoTab() {
        MainActivity activity = start();
        ViewPager tabs = activity.findViewById(R.id.vp_content);
        assertEquals(0, tabs.getCurrentItem());

        EventBus.getDefault().post(new SmallVideoCardClickEvent());
        idle(200);

        assertEquals(1, tabs.getCurrentItem());
    }

    @Test
    public void moreVideosOpensTheShortVideoTab() {
        MainActivity activity = start();
        ViewPager tabs = activity.findViewById(R.id.vp_content);

        EventBus.getDefault().post(new MoreVideoSelectEvent());
        idle(200);

        assertEquals(1, tabs.getCurrentItem());
    }
}
