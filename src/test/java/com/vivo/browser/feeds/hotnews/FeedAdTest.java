/*
 * Opens the main page against the local content server, with the privacy and permission settings
 * already stored, then switches the news pager to the SCIENCE channel and inspects its list. The
 * server's feed is expected to put exactly two ads in that list. The first ad is checked for its
 * title, its row's title text and its one-picture layout, and the second for its large-picture
 * layout. The first ad's row is then scrolled to the top and tapped, and the detail page that
 * starts must carry the ad's landing URL on this server and an isAd flag.
 */
package com.vivo.browser.feeds.hotnews;

import static com.vivo.browser.feeds.hotnews.HomeFeedTest.idle;
import static com.vivo.browser.feeds.hotnews.HomeFeedTest.newsModule;
import static com.vivo.browser.feeds.hotnews.HomeFeedTest.started;
import static com.vivo.browser.feeds.hotnews.HomeFeedTest.tabs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vivo.browser.feeds.article.model.AdBase;
import com.vivo.browser.feeds.ui.fragment.FeedListBaseFragment;
import com.vivo.browser.feeds.ui.viewholder.LargePictureViewHolder;
import com.vivo.browser.feeds.ui.viewholder.OneImageViewHolder;
import com.vivo.localserver.ContentServer;
import com.vivo.news.R;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.detailpage.DetailPageActivity;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.support.browser.ui.pulltorefresh.LoadMoreListView;
import com.vivo.video.online.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** An ad of the server's feed shows in the home feed, and a tap opens its landing page. */
@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {
    /**
     * The base URL returned by ContentServer.start; the landing page address is checked against
     * it.
     */
    private static String server;

    @BeforeClass
    public static void server() throws IOException {
        server = ContentServer.start();
    }

    @Test
    public void theFeedShowsTheServersAdAndATapOpensItsLandingPage() throws InterruptedException {
        // The same preparation that HomeFeedTest.start makes before it builds the main page.
        HomeFeedTest.routerContext();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four seconds of main-looper time for the channels and the first page to arrive from the
        // server.
        idle(4000);
        HotNewsModuleFragment module = newsModule(main);
        ViewPager pager = module.getView().findViewById(R.id.news_content_view_pager);
        // False switches pages without a smooth scroll, so the SCIENCE page is current at once.
        pager.setCurrentItem(tabs(module).indexOf("SCIENCE"), false);
        idle(2000);
        ListView list = ((FeedListBaseFragment) module.getCurrentFragment()).getRecyclerView();

        List<Integer> ads = new ArrayList<>();
        // Positions are counted in the list's own adapter, header rows included, because getView,
        // setSelectionFromTop and the child index below all use these positions.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof AdBase) {
                ads.add(i);
            }
        }
        assertEquals(2, ads.size());
        int position = ads.get(0);
        AdBase ad = (AdBase) list.getAdapter().getItem(position);
        assertEquals("Seeds for a wildflower garden, sent to your door", ad.title);
        // A fresh row built without a recycled view, so its tag is the view holder that its own
        // layout created.
        View row = list.getAdapter().getView(position, null, list);
        assertEquals(ad.title, ((TextView) row.findViewById(R.id.std_text_title)).getText().toString());
        // the ad's display mode picks its layout: 2 one picture, 1 a large picture
        assertTrue(row.getTag() instanceof OneImageViewHolder);
        assertTrue(list.getAdapter().getView(ads.get(1), null, list).getTag() instanceof LargePictureViewHolder);

        // the reader scrolls the ad's row to the list's top and taps it
        list.setSelectionFromTop(position, 0);
        idle(500);
        Screens.untilLaidOut((LoadMoreListView) list);
        // The child index is the ad's adapter position minus the first visible position; with the
        // ad at the top, the index is 0.
        Screens.tap(Screens.seen(list.getChildAt(position - list.getFirstVisiblePosition())));
        idle(500);
        Intent page = started(DetailPageActivity.class);
        // The check uses startsWith because the opened URL may carry more after the ad's path.
        assertTrue(page.getStringExtra("hot_news_url"), page.getStringExtra("hot_news_url").startsWith(server + "/ad/ad1.html"));
        assertTrue(page.getBundleExtra("hot_news_extras").getBoolean("isAd"));
    }
}
