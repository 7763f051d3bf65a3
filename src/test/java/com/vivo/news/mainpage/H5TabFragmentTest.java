package com.vivo.news.mainpage;

import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;

import com.vivo.news.R;
import com.vivo.news.base.coldstart.ColdStartConfigManager;
import com.vivo.news.detailpage.comment.javascript.OnlineEducateJsInterface;
import com.vivo.news.detailpage.comment.javascript.QuestionnaireJsInterface;
import com.vivo.news.mainpage.home.H5TabFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The server-configured web tab gives its page the education bridge and, when allowed, the questionnaire one. */
@RunWith(RobolectricTestRunner.class)
public class H5TabFragmentTest {

    @Test
    public void bridgesAreInjectedUnderTheirNames() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // set once the looper has run an earlier test's cold-start answer, which resets it
        ColdStartConfigManager.getInstance().setSupportInjectThirdQuestionJs(true);
        H5TabFragment fragment = new H5TabFragment();
        Bundle arguments = new Bundle();
        arguments.putString("key_url", "https://circle.example/index.html");
        fragment.setArguments(arguments);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);

        // the page shows, not the no-network page, before it has loaded or failed
        assertEquals(android.view.View.GONE, fragment.getView().findViewById(R.id.error_page).getVisibility());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        seen(fragment.getView().findViewById(R.id.webview_container));
        WebView webView = fragment.getView().findViewById(R.id.h5_tab_webview);
        assertTrue(shadowOf(webView).getJavascriptInterface("onlineEduJs") instanceof OnlineEducateJsInterface);
        assertTrue(shadowOf(webView).getJavascriptInterface("vivoBrowserClient") instanceof QuestionnaireJsInterface);
    }
}
