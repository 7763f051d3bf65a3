/*
 * Drives the real-name verification flow under Robolectric in four ways: building the verification
 * activity directly, following the comment path and the reply path that the server answers with a
 * verification prompt, and calling the account check itself. All tests share the local content
 * server, which DetailPageActivityTest.server() starts once for the class. They also share the
 * AccountManager singleton, so a signed-in account and its verified state carry over into later
 * tests. Events posted on the default EventBus reach the events list only while a test has this
 * instance registered. Server replies arrive off the main thread, so the tests wait by idling the
 * main looper and polling rather than asserting at once.
 */
package com.vivo.news.detailpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.vivo.news.Seen.seen;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.browser.feeds.hotnews.comment.CommentDialog;

import com.vivo.content.common.account.AccountManager;
import com.vivo.content.common.account.activity.RealNameAuthenticateActivity;
import com.vivo.localserver.ContentServer;
import com.vivo.news.TestAccount;
import com.vivo.news.R;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.base.ui.uikit.HotNewsDialog;
import com.vivo.news.detailpage.comment.ui.NewsRealNameAuthenticateActivity;
import com.vivo.news.detailpage.comment.javascript.CommentJavaScript;
import com.vivo.news.detailpage.event.DetailEvent;
import com.vivo.video.online.Screens;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The real-name page asked for before commenting: the page's success call marks the account and closes it. */
@RunWith(RobolectricTestRunner.class)
public class RealNameAuthenticateTest {

    /**
     * Filled by the subscriber below; the first test reads its first entry as the event that the
     * success call posted.
     */
    private final List<DetailEvent> events = new ArrayList<>();

    @BeforeClass
    public static void server() throws IOException {
        // Reuses the detail page test's server setup, so the articles, comment counts and
        // real-name pages all come from the same local server.
        DetailPageActivityTest.server();
    }

    /**
     * EventBus delivers to this method only between register and unregister, which only the first
     * test calls.
     */
    @Subscribe
    public void on(DetailEvent event) {
        events.add(event);
    }

    @Test
    public void verifiedPageMarksTheAccountAndCloses() {
        // setup() runs create, start and resume, so the web view has already been given its first
        // address when the next lines read it.
        NewsRealNameAuthenticateActivity activity = Robolectric.buildActivity(NewsRealNameAuthenticateActivity.class).setup().get();
        WebView page = activity.findViewById(R.id.auth_webview);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("/realName"));
        // Registered after the page has loaded and before the bridge call, so only events caused
        // by the success call are collected.
        EventBus.getDefault().register(this);

        // Stands in for the page navigating to its bridge: the client gets a jsbridge address
        // whose data parameter is the URL-encoded JSON {"result":true}.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "jsbridge://javacall?data=" + Uri.encode("{\"result\":true}"));

        assertTrue(AccountManager.getInstance().isIdentified());
        assertTrue(activity.isFinishing());
        assertEquals(DetailEvent.EventType.AUTHENTICATE_SUCCESS, events.get(0).getType());
        // Unregistering keeps this instance from collecting events posted by later tests.
        EventBus.getDefault().unregister(this);
    }

    /**
     * An account the server has not verified writes a comment from the article's comment bar: the
     * server asks it to verify first, the prompt shows, and its confirm opens the real-name page. The page's
     * Confirm verifies the account, and the comment posts: the bar counts it.
     */
    @Test
    public void unverifiedCommentIsAnsweredWithTheRealNamePrompt() throws Exception {
        // Both settings are written before the article opens, so the detail page starts with them
        // already in place.
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
        // an account of its own: its Confirm leaves it verified for the tests after it
        TestAccount.signIn("reader-confirms");
        // Read from the server before commenting; the last check expects exactly one more than
        // this.
        int before = DetailPageActivityTest.commentCount("a1");
        DetailPageActivity activity = DetailPageActivityTest.openArticle("a1");
        DetailPageActivityTest.comments(activity, "a1", "Bees return to the city park", "");
        // Runs the comment page's pending main-thread work before the input is tapped.
        DetailPageActivityTest.idle(100);

        Screens.tap(seen(activity.findViewById(R.id.input)));
        DetailPageActivityTest.idle(300);
        // The comment box is a fragment found by its tag; it exists only after the tap and the
        // idle above.
        CommentDialog dialog = (CommentDialog) activity.getSupportFragmentManager().findFragmentByTag("COMMENT_DIALOG");
        ((TextView) seen(dialog.getView().findViewById(R.id.content))).setText("Good to see the bees back");
        Screens.tap(seen(dialog.getView().findViewById(R.id.submit)));

        // The prompt fragment appears only after the server has answered the submit, so the test
        // polls instead of idling a fixed time.
        DetailPageActivityTest.await(() -> activity.getSupportFragmentManager().findFragmentByTag("SHOW_REAL_NAME_DIALOG") != null);
        HotNewsDialog prompt = (HotNewsDialog) activity.getSupportFragmentManager().findFragmentByTag("SHOW_REAL_NAME_DIALOG");
        DetailPageActivityTest.idle(100);
        seen(prompt.getView().findViewById(R.id.dialog_content));
        Screens.tap(seen(prompt.getView().findViewById(R.id.confirm)));
        // peek leaves the intent queued so the next line can take it.
        DetailPageActivityTest.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewsRealNameAuthenticateActivity.class.getName(), started.getComponent().getClassName());

        // the page's Confirm followed as a browser follows a tap: its onclick, then its address
        NewsRealNameAuthenticateActivity realName = Robolectric.buildActivity(NewsRealNameAuthenticateActivity.class, started).setup().get();
        WebView page = seen(realName.findViewById(R.id.auth_webview));
        // Gives the real-name page time to load before its address is read.
        DetailPageActivityTest.idle(500);
        // The loaded address is split so that its host and path, joined as one path, can be
        // fetched from the local server as the page's markup.
        Uri loaded = Uri.parse(shadowOf(page).getLastLoadedUrl());
        // Group 1 captures the Confirm link's href and group 2 its onclick script; markup such as
        // href="X" onclick="Y">Confirm< yields X and Y.
        Matcher confirm = Pattern.compile("href=\"([^\"]*)\" onclick=\"([^\"]*)\">Confirm<")
                .matcher(DetailPageActivityTest.get("/" + loaded.getHost() + loaded.getPath()));
        assertTrue(confirm.find());
        // The script runs first, through a javascript: address, and only then is the href handed
        // to the client as a navigation, the order a browser uses for a tapped link.
        page.loadUrl("javascript:" + confirm.group(2));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, confirm.group(1));
        // A finishing page shows that the Confirm was taken as a successful verification.
        assertTrue(realName.isFinishing());

        // the reader's comment, sent again, now posts: the comment bar counts it
        Screens.tap(seen(activity.findViewById(R.id.input)));
        DetailPageActivityTest.idle(300);
        CommentDialog again = (CommentDialog) activity.getSupportFragmentManager().findFragmentByTag("COMMENT_DIALOG");
        ((TextView) seen(again.getView().findViewById(R.id.content))).setText("Good to see the bees back");
        Screens.tap(seen(again.getView().findViewById(R.id.submit)));
        TextView count = activity.findViewById(R.id.comment_count);
        // Polled because the post goes to the server; with 4 comments before, the bar must read
        // "5".
        DetailPageActivityTest.await(() -> count.getText().toString().equals(String.valueOf(before + 1)));
        seen(count);
    }

    /**
     * An unverified account's reply on a comment's replies page gets the real-name prompt, whose OK opens
     * the real-name page: its web view (the system WebView under the v5 one) is shown and loads the real-name page.
     */
    @Test
    public void unverifiedReplyOpensTheRealNamePageWithItsWebView() throws Exception {
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
        TestAccount.signIn("reader-unverified");
        DetailPageActivity activity = DetailPageActivityTest.openArticle("a1");
        CommentJavaScript comments = DetailPageActivityTest.comments(activity, "a1", "Bees return to the city park", "");
        // The JSON names the comment being replied to, with its author and id, and opens its
        // replies page.
        View page = DetailPageActivityTest.repliesPage(activity, comments, new JSONObject("{\"userId\":\"u7\",\"userNickName\":\"Ann\",\"commentId\":\"c7\"}"));
        Screens.tap(seen(page.findViewById(R.id.input)));
        DetailPageActivityTest.idle(300);
        // The reply box is a fragment tagged NewsReplyView, present only after the tap and idle.
        View box = activity.getSupportFragmentManager().findFragmentByTag("NewsReplyView").getView();
        ((TextView) seen(box.findViewById(R.id.content))).setText("Mine too");
        Screens.tap(seen(box.findViewById(R.id.submit)));

        // On this path the prompt is a platform AlertDialog rather than the tagged HotNewsDialog
        // fragment, so Robolectric's latest alert dialog is polled for.
        DetailPageActivityTest.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        Screens.tap(seen(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The reply path starts a different activity class from the comment path's.
        assertEquals(RealNameAuthenticateActivity.class.getName(), started.getComponent().getClassName());
        RealNameAuthenticateActivity realName = Robolectric.buildActivity(RealNameAuthenticateActivity.class, started).setup().get();
        // The container's first child is taken as the v5 WebView; the assertion message carries
        // its address so that a failure shows what loaded.
        com.vivo.v5.webkit.WebView web = (com.vivo.v5.webkit.WebView) ((ViewGroup) realName.findViewById(R.id.webview_container)).getChildAt(0);
        assertTrue(seen(web).getUrl(), web.getUrl().contains("/realName"));
    }

    /** The check before commenting: an account the server has not verified is asked to verify first (21000). */
    @Test
    public void unverifiedAccountIsAskedToVerifyFirst() throws Exception {
        ContentServer.start();
        TestAccount.signIn("reader-unverified");
        // Zero means no answer yet; onError stores -2 and onResult stores the server's result
        // code.
        AtomicLong code = new AtomicLong();
        AccountManager.getInstance().checkIdentification(RuntimeEnvironment.getApplication(), new AccountManager.IdentificationCallback() {
            @Override
            public void onError(String msg) {
                code.set(-2);
            }

            @Override
            public void onResult(boolean success, long result, String msg) {
                code.set(result);
            }
        });
        // Up to 500 rounds of idling the main looper and sleeping 10 ms, about five seconds,
        // stopping once either callback sets a non-zero value.
        for (int i = 0; i < 500 && code.get() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // With no answer the value stays 0 and this fails; an error callback leaves -2.
        assertEquals(21000, code.get());
        assertFalse(AccountManager.getInstance().isIdentified());
    }
}
