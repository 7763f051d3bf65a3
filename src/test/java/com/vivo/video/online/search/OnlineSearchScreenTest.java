package com.vivo.video.online.search;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.vivo.localserver.ContentServer;
import com.vivo.news.Seen;
import com.vivo.video.online.R;
import com.vivo.video.online.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/** A word typed into the video search and searched lists the matching videos. */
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
        Screens.tap(Screens.seen(page.findViewById(R.id.online_search_bar_search)));
        assertTrue(Screens.shows(page, "Saturn through a small telescope"));
        java.util.ArrayList<View> results = new java.util.ArrayList<>(); // the result's, not the hidden suggestion's
        page.getWindow().getDecorView().findViewsWithText(results, "Saturn through a small telescope", View.FIND_VIEWS_WITH_TEXT);
        TextView title = (TextView) Screens.seen(results.get(0));
        // the result's share button (with no reasons to offer) files it as not wanted and says so
        Screens.tap(Screens.seen(((View) title.getParent().getParent()).findViewById(R.id.small_video_share_icon)));
        String told = page.getString(R.string.negative_feedback_toast_tips);
        Screens.until(() -> {
            Toast toast = ShadowToast.getLatestToast();
            TextView shown = toast == null || toast.getView() == null ? null : toast.getView().findViewById(R.id.toast_content);
            return shown != null && told.contentEquals(shown.getText());
        });
    }

    /**
     * Once the Videos tab has fetched the server's settings (search results open their
     * immersive page), a short video found and tapped plays at the head of the immersive page.
     * The found video's two title lines, its uploader's name and its plays lie one under
     * another, on a phone's screen and the default one.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as it is drawn
    public void searchResultOpensItsImmersivePage() {
        com.vivo.video.online.shortvideo.ShortVideoTabTest.openTab();
        Screens.until(() -> com.vivo.video.baselibrary.preference.PreferenceManager.getInstance().getPreferences().getInt("search_detail_config", 1) == 2);
        android.os.Bundle fromBar = new android.os.Bundle(); // as the Discover search bar opens it
        fromBar.putInt(com.vivo.video.online.config.OnlineVideoConstants.KEY_SEARCH_FROM, 1);
        OnlineSearchActivity page = null;
        View title = null;
        for (String screen : new String[] {"w360dp-h780dp", "w320dp-h470dp"}) {
            RuntimeEnvironment.setQualifiers(screen);
            page = Screens.open(OnlineSearchActivity.class, fromBar);
            Screens.<EditText>seen(page.findViewById(R.id.online_search_bar_edit)).setText("Saturn");
            Screens.tap(Screens.seen(page.findViewById(R.id.online_search_bar_search)));
            assertTrue(Screens.shows(page, "Saturn through a small telescope"));
            java.util.ArrayList<View> results = new java.util.ArrayList<>();
            page.getWindow().getDecorView().findViewsWithText(results, "Saturn through a small telescope", View.FIND_VIEWS_WITH_TEXT);
            title = Screens.seen(results.get(0));
            Rect lines = new Rect(), name = new Rect(), plays = new Rect();
            title.getGlobalVisibleRect(lines);
            Seen.whole((TextView) ((View) title.getParent()).findViewById(R.id.video_tag)).getGlobalVisibleRect(name);
            Seen.whole((TextView) ((View) title.getParent()).findViewById(R.id.video_count)).getGlobalVisibleRect(plays);
            assertTrue(lines + " " + name + " " + plays, ((TextView) title).getLineCount() == 2 && lines.bottom <= name.top && name.bottom <= plays.top);
        }
        View list = title;
        while (!(list instanceof android.support.v7.widget.RecyclerView)) {
            list = (View) list.getParent();
        }
        Screens.tap(Screens.seen(((android.support.v7.widget.RecyclerView) list).findContainingItemView(title)));

        android.content.Intent opened = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertTrue(opened.getComponent().getClassName().endsWith("OnlineSearchShortVideoImmersiveActivity"));
        android.app.Activity immersive = Screens.open(com.vivo.video.online.shortvideo.immersive.view.OnlineSearchShortVideoImmersiveActivity.class, opened.getExtras());
        assertTrue(Screens.shows(immersive, "Saturn through a small telescope"));
        Screens.seen(Screens.text(immersive.getWindow().getDecorView(), "Saturn through a small telescope"));
    }

    /** A drama's name, searched from the Discover bar's search page, finds the drama under the Films tab. */
    @Test
    public void searchFindsADramaUnderFilms() {
        android.os.Bundle fromBar = new android.os.Bundle();
        fromBar.putInt(com.vivo.video.online.config.OnlineVideoConstants.KEY_SEARCH_FROM, 1);
        OnlineSearchActivity page = Screens.open(OnlineSearchActivity.class, fromBar);
        Screens.<EditText>seen(page.findViewById(R.id.online_search_bar_edit)).setText("Orchard");
        Screens.tap(Screens.seen(page.findViewById(R.id.online_search_bar_search)));
        assertTrue(Screens.shows(page, "Films"));
        Screens.tap(Screens.seen((View) Screens.text(page.getWindow().getDecorView(), "Films").getParent()));
        assertTrue(Screens.shows(page, "The Orchard Years"));
        // the results' pager slides to the tab as the screen draws its frames (Robolectric draws none)
        android.support.v4.view.ViewPager tabs = page.findViewById(R.id.online_search_id_view_pager);
        Screens.until(() -> {
            tabs.computeScroll();
            return tabs.getScrollX() == tabs.getCurrentItem() * tabs.getWidth();
        });
        Screens.seen(Screens.text(page.getWindow().getDecorView(), "The Orchard Years"));

        // a variety show's, a serial's and a film's rows: each poster beside its title, score and facts, one under another
        for (String kind : new String[] {"Orchard Kitchen Live: Variety", "The Orchard Years: Drama", "Orchard Road: Film"}) {
            View row = Screens.text(page.getWindow().getDecorView(), kind.split(": ")[0]);
            while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                row = (View) row.getParent();
            }
            ((View) row.getParent()).scrollBy(0, row.getTop()); // as a finger scrolls the list up to the row
            View[] parts = {row.findViewById(R.id.video_cover), row.findViewById(R.id.video_title),
                    row.findViewById(R.id.video_score), row.findViewById(R.id.video_desc_classify)};
            for (int i = 0; i < parts.length; i++) {
                for (int j = i + 1; j < parts.length; j++) {
                    assertTrue(kind + ": " + i + " over " + j, !android.graphics.Rect.intersects(onScreen(Screens.seen(parts[i])), onScreen(Screens.seen(parts[j]))));
                }
            }
            assertTrue(((TextView) parts[3]).getText().toString().contains(kind.split(": ")[1]));
            if (kind.endsWith("Drama")) { // the serial's episode grid, a numbered cell a stored episode
                Screens.seen(Screens.text(row.findViewById(R.id.video_serials), "4"));
            }
        }
    }

    /**
     * A word with no match (by the page's link, then typed) shows the no-results row and the
     * suggested uploaders; the search page then lists it among past searches.
     */
    @Test
    public void searchWithNoMatchShowsNoResultsAndIsKept() {
        // opened by its link with the word, as the app's links open it
        android.content.Intent link = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("vivovideo://online_search?search_result=Xylophone&page=0"));
        link.setClass(org.robolectric.RuntimeEnvironment.getApplication(), OnlineSearchActivity.class);
        OnlineSearchActivity page = Screens.openWith(OnlineSearchActivity.class, link);
        // the no-results row, and the suggested uploaders after it, as the page lays its list out
        String none = page.getString(R.string.online_search_no_result);
        String suggested = page.getString(R.string.online_search_selection_recommend_uploader);
        Screens.until(() -> Screens.text(page.getWindow().getDecorView(), suggested) != null);
        Screens.seen(Screens.text(page.getWindow().getDecorView(), none));
        Screens.seen(Screens.text(page.getWindow().getDecorView(), suggested));

        OnlineSearchActivity typed = Screens.open(OnlineSearchActivity.class, null);
        Screens.<EditText>seen(typed.findViewById(R.id.online_search_bar_edit)).setText("Xylophone");
        Screens.tap(Screens.seen(typed.findViewById(R.id.online_search_bar_search)));
        assertTrue(Screens.shows(typed, none));
        OnlineSearchActivity again = Screens.open(OnlineSearchActivity.class, null);
        assertTrue(Screens.shows(again, "Xylophone"));
        Screens.seen(Screens.text(again.getWindow().getDecorView(), "Xylophone"));
    }

    /**
     * The long-video search opens on its hot words; a word typed into it is offered the dramas
     * that name it, one a row, and a suggestion tapped is searched.
     */
    @Test
    public void longVideoSearchOpens() {
        LongVideoSearchActivity page = Screens.open(LongVideoSearchActivity.class, null);
        assertTrue(Screens.shows(page, "cup final"));
        Screens.seen(Screens.text(page.getWindow().getDecorView(), "cup final"));

        EditText edit = Screens.seen(page.findViewById(R.id.online_search_bar_edit));
        Screens.tap(edit);
        edit.setText("orchard");
        assertTrue(Screens.shows(page, "The Orchard Years"));
        Screens.tap(Screens.seen(Screens.text(page.findViewById(R.id.online_search_associate_rv), "The Orchard Years")));
        assertTrue("The Orchard Years".contentEquals(edit.getText()));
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
        Screens.tap(Screens.seen(topic.get(0)));
        android.content.Intent opened = org.robolectric.Shadows.shadowOf(page).getNextStartedActivity();
        assertTrue(opened.getComponent().getClassName().endsWith("WebViewActivity"));
        assertTrue(opened.getStringExtra("web_view_url").endsWith("/album/a1.html"));
    }

    private static android.graphics.Rect onScreen(View view) {
        android.graphics.Rect rect = new android.graphics.Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }
}
