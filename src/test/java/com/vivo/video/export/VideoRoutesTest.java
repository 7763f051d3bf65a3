/*
 * Runs the video module's routing set-up in the order the app's start does (global context, then
 * UriRouter added to RouteDispatcher, then RouterInitTask) and opens each link through
 * RouteDispatcher. Each check takes the next intent from Robolectric's queue of started
 * activities, so every check must read right after its own route; only the started class name and
 * extras are checked, not a running screen.
 */
package com.vivo.video.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteDispatcher;
import com.vivo.video.baselibrary.router.UriRouter;
import com.vivo.video.export.init.RouterInitTask;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The start's router task registers the video pages, and each link
 * opens its page with the extras the caller gave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoRoutesTest {

    /**
     * Fails with the link as the message when no handler took it, then returns the class of the
     * screen it started.
     */
    private static String open(String link, Bundle extras) {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(link, RouteDispatcher.routeWithExtra(app, link, extras));
        // getNextStartedActivity consumes the intent, so the next call sees the next link's
        // intent.
        Intent started = shadowOf(app).getNextStartedActivity();
        return started.getComponent().getClassName();
    }

    @Test
    public void eachVideoPageOpensFromItsLink() {
        Application app = RuntimeEnvironment.getApplication();
        // The host hands the video module its context at start, before the init tasks run.
        GlobalContext.setContext(app);
        // Adds the router as a handler of RouteDispatcher, so the links routed below reach the
        // pages the task registers.
        RouteDispatcher.addHandler(UriRouter.getInstance());
        new RouterInitTask().execute(app);

        assertEquals("com.vivo.video.online.search.OnlineSearchActivity", open(LinkConstants.onlineSearchUrl, null));
        assertEquals("com.vivo.video.online.smallvideo.detail.detailpage.activity.SmallVideoDetailActivity",
                open(LinkConstants.smallVideoDetailUrl, null));
        assertEquals("com.vivo.video.uploader.attention.AllConcernedUploaderActivity",
                open(LinkConstants.allConcernedUploaderUrl, null));
        assertEquals("com.vivo.video.online.aggregation.activity.AggregationDetailActivity",
                open(LinkConstants.ugcAggregationDetailUrl, null));
        assertEquals("com.vivo.video.uploader.ugcuploader.activity.UgcUploaderActivity",
                open(LinkConstants.ugcUploaderUrl, null));
        // The bubble pages are opened the way RouterUtils opens them: through the router that
        // takes an interceptor.
        assertTrue(RouteDispatcher.routeWithListener(app, LinkConstants.verticalBubbleSurfaceDetailUrl, null, null));
        assertEquals("com.vivo.video.online.bubble.VerticalBubbleActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Both bubble links pass null for the extras and the listener.
        assertTrue(RouteDispatcher.routeWithListener(app, LinkConstants.bubbleSurfaceAlbumH5Url, null, null));
        assertEquals("com.vivo.video.online.bubble.AlbumWebViewActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        Bundle extras = new Bundle();
        extras.putString("uploader_id", "up-9");
        // The result is not asserted here; the started intent shows whether the link was taken.
        RouteDispatcher.routeWithExtra(app, LinkConstants.uploaderDetailUrl, extras);
        Intent uploaderPage = shadowOf(app).getNextStartedActivity();
        assertEquals("com.vivo.video.uploader.uploaderdetail.view.UploaderActivity",
                uploaderPage.getComponent().getClassName());
        // The caller's extra arrives unchanged in the uploader page's intent.
        assertEquals("up-9", uploaderPage.getStringExtra("uploader_id"));
    }
}
