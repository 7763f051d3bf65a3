/*
 * Drives the short-video feed against a local content server and checks what each kind of ad
 * opens. A picture ad opens its landing page, and an app ad opens a download page with a script
 * bridge. A video ad opens its detail page, and a template ad opens a page whose script reads the
 * ad. Every test starts in feed, which fetches and stores categories, then mounts the feed
 * fragment in a bare activity. Next, click scrolls the list row by row to the row showing a given
 * text and taps it or a view inside it. The server starts once for the class, the network before
 * each test, and every screen is closed after each test.
 */
package com.vivo.video.online.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vivo.localserver.ContentServer;
import com.vivo.news.init.CategoryFetcher;
import com.vivo.news.mainpage.home.ShortVideoFragment;
import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.online.shortvideo.category.source.CategoryLocalDataSource;
import com.vivo.video.online.storage.Category;
import com.vivo.video.online.R;
import com.vivo.video.online.Screens;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoAdsFragment;
import com.vivo.video.online.shortvideo.detail.fragment.ShortVideoAdsV2H5Fragment;
import com.vivo.video.sdk.download.AppWebClientJsInterface;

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
import java.util.List;

/** The short-video feed shows the server's ads; a click opens the ad's landing page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoFeedAdsTest {

    /**
     * Base address of the content server; each expected page address is this plus a path such as
     * /ad/ad1.html.
     */
    private static String server;

    @BeforeClass
    public static void server() throws IOException {
        server = ContentServer.start();
    }

    @Before
    public void network() {
        Screens.startNetwork();
    }

    @After
    public void close() {
        Screens.closeAll();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as it is drawn
    public void pictureAdOpensItsLandingPage() {
        AppCompatActivity host = feed();
        click(host, "Seeds for a bee-friendly garden");

        // The click only records a start request on the host; the landing activity is then opened
        // by hand with the same extras, to check what it loads.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AdsLandPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server + "/ad/ad1.html", opened.getStringExtra("web_view_url"));
        AdsLandPageActivity page = Screens.open(AdsLandPageActivity.class, opened.getExtras());
        assertEquals(server + "/ad/ad1.html", shadowOf(page.getWebView()).getLastLoadedUrl());
        // the ad's title, longer than the bar, keeps to one line between its back and more buttons, ending in an ellipsis
        TextView title = Screens.seen(page.findViewById(R.id.lib_webview_title));
        // The back button, title and more button, each filled in below by getGlobalVisibleRect in
        // window coordinates.
        Rect back = new Rect(), words = new Rect(), more = new Rect();
        Screens.seen(page.findViewById(R.id.lib_webview_back_btn)).getGlobalVisibleRect(back);
        Screens.seen(page.findViewById(R.id.lib_webview_more_btn)).getGlobalVisibleRect(more);
        title.getGlobalVisibleRect(words);
        // The title must sit between the buttons: its left edge at or after back's right edge, and
        // its right edge at or before more's left edge. The three rects go into the message so
        // that a failure shows which ones overlap.
        assertTrue(back + " " + words + " " + more, back.right <= words.left && words.right <= more.left);
        assertTrue(title.getLineCount() == 1 && title.getLayout().getEllipsisCount(0) > 0);
    }

    /**
     * An app ad whose app is missing opens the page with the download: its script shows the download
     * button, and opens the app once it is there.
     */
    @Test
    public void appAdPageOpensTheAppThroughItsScript() {
        AppCompatActivity host = feed();
        click(host, "Star Map shows the planets tonight");

        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(OnlineVideoPictureAdsH5Activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server + "/ad/ad2.html", opened.getStringExtra("web_view_url"));
        OnlineVideoPictureAdsH5Activity page = Screens.open(OnlineVideoPictureAdsH5Activity.class, opened.getExtras());
        assertEquals(server + "/ad/ad2.html", shadowOf(page.getWebView()).getLastLoadedUrl());
        // The bridge is fetched from the web view under the name the page's script uses, so the
        // test can call it as that script would.
        AdDownloadScriptInterface script =
                (AdDownloadScriptInterface) shadowOf(page.getWebView()).getJavascriptInterface("downloadAdScript");
        View download = page.findViewById(R.id.common_downloader_apk_view_h5);
        assertFalse(download.isShown());
        // The button is hidden until the script asks for it, and the test waits until it is shown
        // rather than checking at once.
        script.showDownloadButton();
        Screens.until(download::isShown);
        assertFalse(script.isAppInstalled());

        // Installing the package, with an activity that takes the starmap scheme, turns
        // isAppInstalled from false to true.
        install("com.example.starmap", "starmap");
        assertTrue(script.isAppInstalled());
        script.openApp();
        // Polls the page's started activities until one carries the app's deep link; any earlier
        // start requests are taken off along the way.
        Screens.until(() -> {
            Intent next = shadowOf(page).getNextStartedActivity();
            return next != null && Uri.parse("starmap://sky").equals(next.getData());
        });
    }

    /** A video ad plays in the feed; a tap below it opens its page over the feed: the ad's video over its landing page. */
    @Test
    public void videoAdOpensItsDetailWithTheLandingPage() {
        AppCompatActivity host = feed();
        Fragment page = openDetail(host, "Rain jackets that pack into a pocket");
        assertEquals(ShortVideoAdsFragment.class, page.getClass());
        WebView web = page.getView().findViewById(R.id.short_ads_webview);
        assertEquals(server + "/ad/ad3.html", shadowOf(web).getLastLoadedUrl());
        // the page shows the landing page under the ad's video, no network error
        Screens.seen(web);
        assertFalse(page.getView().findViewById(R.id.short_ads_webview_network_error).isShown());
        // Screen positions as x,y pairs, so index 1 is the top edge.
        int[] video = new int[2];
        int[] landing = new int[2];
        Screens.seen(page.getView().findViewById(R.id.video_controller_view)).getLocationOnScreen(video);
        web.getLocationOnScreen(landing);
        // The landing page's top must be at or below the video's bottom: a video at y 100 with
        // height 600 needs the web view at y 700 or lower.
        assertTrue(landing[1] >= video[1] + page.getView().findViewById(R.id.video_controller_view).getHeight());

        // the button under the video opens the landing page on its own; back returns to the feed
        Screens.tap(Screens.seen(page.getView().findViewById(R.id.short_video_downloader_apk_view)));
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AdsLandPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(server + "/ad/ad3.html", opened.getStringExtra("web_view_url"));
        Screens.tap(Screens.seen(page.getView().findViewById(R.id.back)));
        // Back removes the detail fragment; the wait ends when the container holds none.
        Screens.until(() -> host.getSupportFragmentManager().findFragmentById(R.id.detail_container) == null);
    }

    /** An app's video ad with a template landing page opens that page, whose AppWebClient script reads the ad. */
    @Test
    public void templateAdPageGivesItsScriptTheAd() {
        AppCompatActivity host = feed();
        Fragment page = openDetail(host, "Learn a language ten minutes a day");
        assertEquals(ShortVideoAdsV2H5Fragment.class, page.getClass());
        WebView web = page.getView().findViewById(R.id.short_ads_webview);
        // The loaded address keeps the link's style=3 query.
        assertEquals(server + "/ad/ad4.html?style=3", shadowOf(web).getLastLoadedUrl());
        AppWebClientJsInterface script = (AppWebClientJsInterface) shadowOf(web).getJavascriptInterface("AppWebClient");
        // The script's ad info is JSON text; its id and app id must match the ad the server sent.
        JsonObject ad = new JsonParser().parse(script.getAdInfo()).getAsJsonObject();
        assertEquals("ad4", ad.get("id").getAsString());
        assertEquals(9, ad.get("appId").getAsInt());
    }

    /** Taps below the feed's video ad that shows the text; the page it opens over the feed. */
    private static Fragment openDetail(AppCompatActivity host, String text) {
        // The bare host has no detail container, so one with the id that the detail is added under
        // is laid over the content before the tap.
        FrameLayout details = new FrameLayout(host);
        details.setId(R.id.detail_container);
        host.addContentView(details, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The tap goes to the ad's bottom area, not to the whole row.
        click(host, text, R.id.ads_bottom);
        // The detail fragment is added after the tap, and its view only later, hence the two
        // waits.
        Screens.until(() -> host.getSupportFragmentManager().findFragmentById(R.id.detail_container) != null);
        Fragment page = host.getSupportFragmentManager().findFragmentById(R.id.detail_container);
        Screens.until(() -> page.getView() != null);
        return page;
    }

    private static AppCompatActivity feed() {
        // Categories are fetched and stored before the feed fragment exists, so the tab finds them
        // when it loads.
        new CategoryFetcher().fetchCategories();
        Screens.until(Screens::categoriesStored);
        AppCompatActivity host = Screens.open(AppCompatActivity.class, null);
        ShortVideoFragment tab = new ShortVideoFragment();
        // commitNow attaches the fragment at once; the visible hint is then set by hand, since no
        // pager selects the tab here.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        tab.setUserVisibleHint(true);
        // The first ad's text shows once the feed's first page has loaded, and every test relies
        // on this before clicking.
        assertTrue(Screens.shows(host, "Seeds for a bee-friendly garden"));
        return host;
    }

    private static void click(AppCompatActivity host, String text) {
        // View.NO_ID makes the other overload tap the whole row.
        click(host, text, View.NO_ID);
    }

    /** Scrolls the feed to the row that shows the text and taps it (or its view with the id). */
    private static void click(AppCompatActivity host, String text, int viewId) {
        RecyclerView list = find(host.getWindow().getDecorView());
        // Each position is scrolled to in turn, because rows off screen have no view holder; a row
        // is checked only after the layout pass below.
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            Screens.shows(host, text);
            list.scrollToPosition(position);
            Screens.seen(list); // laid out at the window's size, the row in it
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
            // A null holder means the position is not laid out; otherwise the row matches when the
            // texts under its item view contain the given text.
            if (row != null && Screens.texts(row.itemView).contains(text)) {
                Screens.tap(Screens.seen(viewId == View.NO_ID ? row.itemView : row.itemView.findViewById(viewId)));
                return;
            }
        }
        // Reached only after every position has been tried without a match.
        throw new AssertionError("no row shows " + text);
    }

    private static RecyclerView find(View view) {
        // Only a shown list with the swipe_target id matches, so hidden or other recycler views
        // are passed over; the search is depth first and the first match wins.
        if (view instanceof RecyclerView && view.getId() == R.id.swipe_target && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The app, with the activity that takes its deep links, as the system would report it once installed. */
    private static void install(String packageName, String scheme) {
        // Registers a package record, then an activity in it, then a VIEW filter with the DEFAULT
        // category and the given scheme, so an intent with that scheme resolves to the activity.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ComponentName sky = new ComponentName(packageName, packageName + ".SkyActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(sky);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // The filter call declares a checked exception; any failure here fails the test.
        try {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(sky, filter);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
