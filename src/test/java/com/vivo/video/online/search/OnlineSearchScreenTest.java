package com.vivo.video.online.search;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.localserver.ContentServer;
import com.vivo.video.online.R;
import com.vivo.video.online.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** Job 53: a word typed into the video search and searched lists the matching videos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OnlineSearchScreenTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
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
    public void searchListsMatchingVideos() {
        OnlineSearchActivity page = Screens.open(OnlineSearchActivity.class, null);
        Screens.<EditText>seen(page.findViewById(R.id.online_search_bar_edit)).setText("Saturn");
        Screens.seen(page.findViewById(R.id.online_search_bar_search)).performClick();
        assertTrue(Screens.shows(page, "Saturn through a small telescope"));
        TextView title = Screens.seen(Screens.text(page.getWindow().getDecorView(), "Saturn through a small telescope"));
        // the result's share button (with no reasons to offer) files it as not wanted and says so
        Screens.seen(((View) title.getParent().getParent()).findViewById(R.id.small_video_share_icon)).performClick();
        String told = page.getString(R.string.negative_feedback_toast_tips);
        Screens.until(() -> {
            Toast toast = ShadowToast.getLatestToast();
            TextView shown = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_content);
            return shown != null && told.contentEquals(shown.getText());
        });
    }

    /** A drama's name, searched from the Discover bar's search page, finds the drama under the Films tab. */
    @Test
    public void searchFindsADramaUnderFilms() {
        android.os.Bundle fromBar = new android.os.Bundle();
        fromBar.putInt(com.vivo.video.online.config.OnlineVideoConstants.KEY_SEARCH_FROM, 1);
        OnlineSearchActivity page = Screens.open(OnlineSearchActivity.class, fromBar);
        Screens.<EditText>seen(page.findViewById(R.id.online_search_bar_edit)).setText("Orchard");
        Screens.seen(page.findViewById(R.id.online_search_bar_search)).performClick();
        assertTrue(Screens.shows(page, "Films"));
        Screens.seen((View) Screens.text(page.getWindow().getDecorView(), "Films").getParent()).performClick();
        assertTrue(Screens.shows(page, "The Orchard Years"));
        // the results' pager slides to the tab as the screen draws its frames (Robolectric draws none)
        android.support.v4.view.ViewPager tabs = page.findViewById(R.id.online_search_id_view_pager);
        Screens.until(() -> {
            tabs.computeScroll();
            return tabs.getScrollX() == tabs.getCurrentItem() * tabs.getWidth();
        });
        Screens.seen(Screens.text(page.getWindow().getDecorView(), "The Orchard Years"));
    }

    @Test
    public void bannerOpensItsTopic() {
        android.os.Bundle fromBar = new android.os.Bundle(); // as the Discover search bar opens it
        fromBar.putInt(com.vivo.video.online.config.OnlineVideoConstants.KEY_SEARCH_FROM, 1);
        OnlineSearchActivity page = Screens.open(OnlineSearchActivity.class, fromBar);
        // the search page's banner shows a picture a topic; a tap opens the topic's page
        java.util.ArrayList<View> topic = new java.util.ArrayList<>();
        Screens.until(() -> {
            Screens.shows(page, "");
            page.getWindow().getDecorView().findViewsWithText(topic, "Sky and nature", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
            return !topic.isEmpty() && topic.get(0).isShown();
        });
        Screens.seen(topic.get(0)).performClick();
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertTrue(opened.getComponent().getClassName().endsWith("WebViewActivity"));
        assertTrue(opened.getStringExtra("web_view_url").endsWith("/album/a1.html"));
    }
}
