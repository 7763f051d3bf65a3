package com.vivo.browser.feeds.hotnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.vivo.browser.feeds.article.model.ArticleFeed;
import com.vivo.browser.feeds.ui.fragment.FeedListBaseFragment;
import com.vivo.localserver.ContentServer;
import com.vivo.news.R;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.mainpage.MainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The home tab's news feed as the main page shows it: channels, the first page, load more and refresh. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest {
    private MainActivity main;

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void start() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(4000);
    }

    static void idle(long millis) throws InterruptedException {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    static HotNewsModuleFragment newsModule(FragmentActivity activity) {
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            if (fragments.get(i) instanceof HotNewsModuleFragment) {
                return (HotNewsModuleFragment) fragments.get(i);
            }
            fragments.addAll(fragments.get(i).getChildFragmentManager().getFragments());
        }
        throw new AssertionError("no news module");
    }

    static List<String> titles(FeedListBaseFragment page) {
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
        List<String> tabs = new ArrayList<>();
        android.view.ViewGroup strip = (android.view.ViewGroup) ((android.view.ViewGroup) module.getView().findViewById(R.id.news_tab_container)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            tabs.add(((TextView) strip.getChildAt(i)).getText().toString());
        }
        assertTrue(tabs.toString(), tabs.containsAll(java.util.Arrays.asList("RECOMMEND", "SCIENCE", "SPORTS", "LOCAL")));

        FeedListBaseFragment page = (FeedListBaseFragment) module.getCurrentFragment();
        assertEquals("Recommend", page.getChannelName());
        List<String> first = titles(page);
        assertTrue(first.size() >= 3);

        page.getRecyclerView().startLoadMore();
        idle(2000);
        List<String> more = titles(page);
        assertTrue(more.size() > first.size());

        // Tapping the news tab again scrolls the list to its top, and arriving there refreshes it.
        main.findViewById(R.id.hot_news_tab_first).performClick();
        page.getRecyclerView().requestLayout();
        idle(3000);
        List<String> refreshed = titles(page);
        assertFalse(refreshed.isEmpty());
        assertNotEquals(more.get(0), refreshed.get(0));
    }
}
