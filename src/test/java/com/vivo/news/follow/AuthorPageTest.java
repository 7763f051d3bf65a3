/*
 * Exercises the author page reached through an ARouter route that carries an UpInfo and a source
 * number. The started AuthorDetailPageActivity loads the author's homePage in its web view. The
 * AuthorPageJs bridge registered there as vivoNewsAuthorPage reports the follow state and changes
 * it through the server. A second test drives the page through onNewIntent with an intent that has
 * no author. The local content server, whose address comes from the content.server system
 * property, serves both the home page and the follow call.
 */
package com.vivo.news.follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.browser.ui.module.follow.bean.UpInfo;
import com.vivo.localserver.Await;
import com.vivo.localserver.ContentServer;
import com.vivo.news.R;
import com.vivo.news.TestAccount;
import com.vivo.news.follow.author.AuthorPageJs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The author page opened by its route loads the author's home page, and its bridge follows the author. */
@RunWith(RobolectricTestRunner.class)
public class AuthorPageTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    private static void await(BooleanSupplier done) {
        Await.until(done);
    }

    @Test
    public void authorPageLoadsTheHomePageAndFollowsFromTheBridge() {
        TestAccount.signIn("u-author");
        UpInfo upInfo = new UpInfo();
        upInfo.uid = "u1";
        upInfo.uname = "Field Notes";
        // Built from the server's address, so the loaded URL can be compared with it unchanged.
        upInfo.homePage = System.getProperty("content.server") + "/uploader/u1.html";
        Activity feed = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/home/authorDetailPage").withParcelable("authorDetailPage_upinfo", upInfo)
                .withInt("authorDetailPage_src", 1).navigation(feed);
        // the router runs its interceptors off the main thread, then starts the page
        AtomicReference<Intent> opened = new AtomicReference<>();
        // getNextStartedActivity removes what it returns, so updateAndGet keeps the first intent
        // found instead of replacing it with null on the next poll.
        await(() -> opened.updateAndGet(i -> i != null ? i : shadowOf(feed).getNextStartedActivity()) != null);
        AuthorDetailPageActivity page = Robolectric.buildActivity(AuthorDetailPageActivity.class, opened.get()).setup().get();

        WebView webView = page.findViewById(R.id.author_webview);
        assertEquals(upInfo.homePage, shadowOf(webView).getLastLoadedUrl());
        // The bridge is looked up by the name under which the page registered it on the web view.
        AuthorPageJs bridge = (AuthorPageJs) shadowOf(webView).getJavascriptInterface("vivoNewsAuthorPage");
        assertFalse(bridge.isSubscribed("u1"));
        // syncInfo gives the bridge the author's details, then submitSubscribe with isSubscribed
        // false asks to follow; the follow completes through the server, so it is awaited.
        bridge.syncInfo("{\"authorId\":\"u1\",\"authorName\":\"Field Notes\",\"cooperator\":0}");
        bridge.submitSubscribe("{\"authorId\":\"u1\",\"isSubscribed\":false}");
        await(() -> bridge.isSubscribed("u1"));
    }

    @Test
    public void authorPageOpenedAgainWithoutAnAuthorCloses() {
        UpInfo upInfo = new UpInfo();
        upInfo.uid = "u1";
        upInfo.homePage = System.getProperty("content.server") + "/uploader/u1.html";
        ActivityController<AuthorDetailPageActivity> page = Robolectric.buildActivity(AuthorDetailPageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AuthorDetailPageActivity.class)
                        .putExtra("authorDetailPage_upinfo", upInfo)).setup();

        // a start with no author for the page on top: the system pauses it, hands it the intent and resumes it
        page.pause().newIntent(new Intent(RuntimeEnvironment.getApplication(), AuthorDetailPageActivity.class)).resume();

        // The page closing itself shows that a new intent without an UpInfo is not kept.
        assertTrue(page.get().isFinishing());
        // Driving the lifecycle to destroy keeps this page from staying alive into later tests.
        page.pause().stop().destroy();
    }
}
