/*
 * Opens the report page the way the report action does and drives its web form without running any
 * script. The test catches the intent that openAccusePage starts and resolves it through the
 * manifest. It then builds AccusePageActivity from that intent and checks the title bar and the
 * WebView. The shadow WebView only records loaded URLs and registered interfaces, so the tests
 * call the JavaScript bridge directly, as the form would, and expect the activity to finish.
 */
package com.vivo.news.accuse;

import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;

import com.vivo.browser.accuse.AccuseJsBridge;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.hotnews.HotNewsAccusePageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The report action opens the report page, which loads its form with the page's bridge in place. */
@RunWith(RobolectricTestRunner.class)
public class AccusePageTest {

    @Test
    public void reportActionOpensTheFormPageWithItsBridge() {
        Application app = RuntimeEnvironment.getApplication();
        // The docId in the URL is d1, the same document that userCommit names below.
        String formUrl = "https://accuse.example/report.html?docId=d1";

        HotNewsAccusePageUtils.openAccusePage(formUrl, "https://news.example/d1.html", 1);
        Intent sent = shadowOf(app).getNextStartedActivity();
        // Resolving through the package manager proves the intent reaches AccusePageActivity,
        // whether it names the class or only matches a filter.
        ResolveInfo target = app.getPackageManager().resolveActivity(sent, 0);
        assertEquals(AccusePageActivity.class.getName(), target.activityInfo.name);

        AccusePageActivity page = Robolectric.buildActivity(AccusePageActivity.class, sent).setup().get();
        // Advances the main looper's clock by 100 ms so that posts delayed up to then run, such as
        // the WebView's setup.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // the title bar over the form, its back arrow and the form's page below it
        assertEquals(app.getString(R.string.accuse_page_title),
                ((android.widget.TextView) seen(page.findViewById(R.id.title_view_title))).getText().toString());
        seen(page.findViewById(R.id.title_view_left));
        // Takes the wrapper's first child as the WebView; the cast fails if the page puts anything
        // else first.
        WebView web = (WebView) ((android.view.ViewGroup) seen(page.findViewById(R.id.webview_wrapper))).getChildAt(0);
        // The shadow records loadUrl calls; nothing is fetched, so this only shows the page asked
        // for the form URL.
        assertEquals(formUrl, shadowOf(web).getLastLoadedUrl());
        Object bridge = shadowOf(web).getJavascriptInterface("vivoNewsAccusePage");
        assertTrue(bridge instanceof AccuseJsBridge);

        ((AccuseJsBridge) bridge).userCommit(0, "d1", "[\"spam\"]", "");
        ShadowLooper.idleMainLooper();
        // isFinishing after the looper drains shows the commit closed the page by itself.
        assertTrue(page.isFinishing());
    }

    /** A report with no choice ticked but a reason typed is taken, and the page closes. */
    @Test
    public void reportWithTypedReasonAndNoChoicesClosesThePage() {
        HotNewsAccusePageUtils.openAccusePage("https://accuse.example/report.html?docId=d2", "https://news.example/d2.html", 1);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AccusePageActivity page = Robolectric.buildActivity(AccusePageActivity.class, sent).setup().get();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(R.id.webview_wrapper)).getChildAt(0);

        ((AccuseJsBridge) shadowOf(web).getJavascriptInterface("vivoNewsAccusePage"))
                .userCommit(0, "d2", null, "The title does not match the story");
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }
}
