/*
 * Drives UriRouter.handle directly through the route helper, with the application as the context,
 * and reads what it started from Robolectric's record of started activities. A link registers into
 * the router singleton, and each test checks the intent that handle produced: its component,
 * action, data, package, extras or flags.
 */
package com.vivo.video.baselibrary.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.vivo.video.baselibrary.GlobalContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The video URI router (the handler RouteDispatcher hands video links to): registered links open
 * their screen with the extras, other links of the video scheme go out as deep links, and other
 * schemes are not taken.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UriRouterTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        GlobalContext.setContext(app);
    }

    @Test
    public void registeredLinkOpensItsScreenWithTheExtras() {
        // Maps the link to a class name only; the test checks the started intent's component name,
        // not a running screen.
        UriRouter.getInstance().registerLink(LinkConstants.uploaderDetailUrl, "com.example.UploaderScreen");
        Bundle extras = new Bundle();
        extras.putString("uploader_id", "u7");

        assertTrue(route(LinkConstants.uploaderDetailUrl, extras));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.UploaderScreen", started.getComponent().getClassName());
        assertEquals("u7", started.getStringExtra("uploader_id"));
        // Starting from the application context, outside any activity's task, needs
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void otherVideoLinksGoOutAsDeepLinksToTheirRedirectTarget() {
        // A target under the video base url, passed as the redirect parameter of the deep link
        // url.
        String target = LinkConstants.baseUrl + "short_video_detail";
        assertTrue(route(LinkConstants.deepLinkUrl + "?redirect=" + target, null));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.vivo.video.action.DEEP_LINK", started.getAction());
        assertEquals(target, started.getDataString());
        // The package limits the deep link intent to this app.
        assertEquals(app.getPackageName(), started.getPackage());
    }

    @Test
    public void anEncodedRedirectTargetIsOpenedDecoded() {
        String target = LinkConstants.baseUrl + "short_video_detail?id=7";
        // Uri.encode escapes the target's ? and =, so id=7 stays inside the redirect value instead
        // of becoming a parameter of the outer link; the started intent must carry the target
        // decoded.
        assertTrue(route(LinkConstants.deepLinkUrl + "?redirect=" + android.net.Uri.encode(target), null));

        assertEquals(target, shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void linksOfOtherSchemesAreNotTaken() {
        assertFalse(route("otherapp://page", null));
        assertFalse(route("https://www.example/page", null));
        // Neither refused link started anything.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    private boolean route(String link, Object extra) {
        // Parses the text into a Uri and returns whether the router took it.
        return UriRouter.getInstance().handle(app, android.net.Uri.parse(link), extra);
    }
}
