package com.vivo.news.entrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.vivo.news.Seen.seen;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.vivo.news.R;
import com.vivo.news.detailpage.DetailPageActivity;
import com.vivo.news.entrance.deeplink.DeeplinkActivtiy;
import com.vivo.news.entrance.deeplink.DeeplinkRouter;
import com.vivo.news.entrance.splash.SplashActivity;
import com.vivo.news.mainpage.MainActivity;
import com.vivo.video.online.Screens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** Outside entries: the open-news action of a push and the article deep link. */
@RunWith(RobolectricTestRunner.class)
public class EntranceDispatcherTest {

    /**
     * The query carries the action, the article URL encoded with Uri.encode so that its own colon
     * and slashes stay one parameter, and the app that opened the link; the tests expect the URL
     * back as the intent's data and deeplink_from as an extra.
     */
    private static final String DEEPLINK = "hotnews://news/vivonewsapp?intentaction=action.vivonews.detailpage"
            + "&intentdata=" + Uri.encode("https://news.example/a/1.html") + "&deeplink_from=com.vivo.browser";

    /** The router hands activity starts through its interceptors on a worker, then to the main thread. */
    static Intent startedFromApp() {
        // Up to 200 rounds of idling the main looper and sleeping 10 ms, about two seconds,
        // reading the application's queue, where starts made from the application context land.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a test failure.
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("nothing started");
    }

    @After
    public void reset() {
        // Clears the dispatcher's static state, so that a ready flag set in one test does not send
        // the next test's push straight to the article.
        EntranceDispatcher.reset();
    }

    @Test
    public void openNewsOpensTheArticleOnceTheAppIsReady() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // With the app ready, the push skips the splash; the started intent carries the URL as the
        // KEY_HOT_NEWS_URL extra, not as its data.
        EntranceDispatcher.setNewsReady();
        Intent push = new Intent("com.vivo.news.action.OPEN_NEWS", Uri.parse("https://news.example/a/7.html"));

        EntranceDispatcher.dispatch(host, push, 1);

        // This start goes through the router, so it is polled for on the application's queue.
        Intent started = startedFromApp();
        assertEquals(DetailPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://news.example/a/7.html", started.getStringExtra(DetailPageActivity.KEY_HOT_NEWS_URL));
    }

    @Test
    public void openNewsBeforeTheSplashGoesThroughTheSplashAsAPush() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent push = new Intent("com.vivo.news.action.OPEN_NEWS", Uri.parse("https://news.example/a/7.html"));

        // Without setNewsReady, the host starts the splash synchronously, tagging the push with
        // "real_push" under real_intent_action.
        EntranceDispatcher.dispatch(host, push, 1);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("real_push", started.getStringExtra("real_intent_action"));
    }

    @Test
    public void deeplinkOpensTheDetailPageWithItsDataAndExtras() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // route reports whether it recognised the link and started something for it.
        boolean opened = DeeplinkRouter.route(DEEPLINK, new Bundle(), host);

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(true, opened);
        assertEquals(DetailPageActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://news.example/a/1.html", started.getDataString());
        assertEquals("com.vivo.browser", started.getStringExtra("deeplink_from"));
    }

    @Test
    public void deeplinkFromOutsideGoesThroughTheSplashToTheArticle() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(DEEPLINK));
        // The manifest must resolve a VIEW of the link to the deeplink entry, since that is how an
        // outside app reaches it.
        assertEquals(DeeplinkActivtiy.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(view, 0).activityInfo.name);
        DeeplinkActivtiy entry = Robolectric.buildActivity(DeeplinkActivtiy.class, view).setup().get();
        Intent toSplash = shadowOf(entry).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), toSplash.getComponent().getClassName());

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, toSplash).setup().get();
        Intent article = null;
        // Up to 300 rounds of 20 ms of looper time plus a 5 ms sleep; started activities other
        // than the detail page are passed over.
        for (int i = 0; i < 300 && article == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            Intent started = shadowOf(splash).getNextStartedActivity();
            if (started != null && DetailPageActivity.class.getName().equals(started.getComponent().getClassName())) {
                article = started;
            }
        }
        // If no detail page was started, article is still null and this line throws.
        assertEquals("https://news.example/a/1.html", article.getDataString());

        // the article page shows the "back to browser" banner above its comment bar; its close icon hides it
        DetailPageActivity page = Robolectric.buildActivity(DetailPageActivity.class, article).setup().get();
        // 100 ms of looper time lets the banner be added and laid out before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
        android.view.ViewGroup banner = seen(page.findViewById(R.id.return_to_deeplink_source_container));
        android.widget.TextView word = seen((android.widget.TextView) banner.getChildAt(0));
        assertEquals("Back to browser", word.getText().toString());
        // getLocationOnScreen fills [x, y]; the banner's bottom must not pass the input's top, so
        // a banner at y 1700 that is 100 high passes against an input at y 1800.
        int[] at = new int[2];
        int[] bar = new int[2];
        banner.getLocationOnScreen(at);
        seen(page.findViewById(R.id.input)).getLocationOnScreen(bar);
        assertTrue(at[1] + banner.getHeight() <= bar[1]);
        Screens.tap(seen(page.findViewById(R.id.return_deeplink_source_close_iv)));
        // isShown is false once the banner or any of its parents is no longer visible.
        assertFalse(banner.isShown());
    }

    @Test
    public void deeplinkEntryWithoutDataOpensTheMainPage() {
        // Ready, and the entry intent has no data, so the main page opens directly.
        EntranceDispatcher.setNewsReady();

        DeeplinkActivtiy entry = Robolectric.buildActivity(DeeplinkActivtiy.class,
                new Intent(RuntimeEnvironment.getApplication(), DeeplinkActivtiy.class)).setup().get();

        assertEquals(MainActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deeplinkWithoutTheAppSegmentOrActionOpensNothing() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();

        // The first link's path is not vivonewsapp and the second has another intentaction; both
        // return false and nothing is started.
        assertFalse(DeeplinkRouter.route("hotnews://news/other?intentaction=action.vivonews.detailpage", null, host));
        assertFalse(DeeplinkRouter.route("hotnews://news/vivonewsapp?intentaction=other", null, host));
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
