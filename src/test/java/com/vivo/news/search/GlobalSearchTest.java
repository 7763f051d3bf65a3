/*
 * Drives the search activity through its fragments. Typing into the input fragment's field brings
 * up the association fragment, whose list the local server fills, and a tap on its single
 * suggestion brings in the result fragment with a web view. Each step waits through Await on a
 * fragment tag or a view state, because the suggestion and result loads finish off the main
 * thread. The result URL is then fetched straight from the server to confirm that it answers for
 * the picked word, and the activity's history must start with that word.
 */
package com.vivo.news.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.vivo.browser.feeds.FeedsUrls;
import com.vivo.localserver.Await;
import com.vivo.localserver.ContentServer;
import com.vivo.news.home.R;
import com.vivo.news.search.associationpage.SearchAssociationPageFragment;
import com.vivo.news.search.inputpage.SearchInputPageFragment;
import com.vivo.news.search.resultpage.SearchResultPageFragment;
import com.vivo.video.online.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Typing in the news search lists the server's suggestions; one picked opens the H5 results and joins the history. */
@RunWith(RobolectricTestRunner.class)
public class GlobalSearchTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    private static void await(BooleanSupplier done) {
        Await.until(done, Duration.ofMillis(50));
    }

    /** Lets the window lay the page out at its own size, as its next frame does. */
    private static void layout(View view) {
        view.getRootView().requestLayout();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void suggestionPickedOpensTheResultsAndIsRemembered() throws IOException {
        GlobalSearchActivity activity = Robolectric.buildActivity(GlobalSearchActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        SearchInputPageFragment input = (SearchInputPageFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SearchInputPageFragment");
        ((EditText) input.getView().findViewById(R.id.search_edit_text)).setText("telescope");

        await(() -> activity.getSupportFragmentManager().findFragmentByTag("SearchAssociationPageFragment") != null);
        SearchAssociationPageFragment association = (SearchAssociationPageFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SearchAssociationPageFragment");
        RecyclerView suggestions = association.getView().findViewById(R.id.association_rv);
        await(() -> suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getItemCount() > 0);
        assertEquals(1, suggestions.getAdapter().getItemCount());
        // Until it is laid out, the list has no bound holders and
        // findViewHolderForAdapterPosition(0) returns null.
        layout(suggestions);
        TextView suggestion = suggestions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.association_word);
        String word = "How a small telescope sees the rings of Saturn";
        assertEquals(word, suggestion.getText().toString());

        Screens.tap(Screens.seen(suggestion));
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("SearchResultPageFragment") != null);
        SearchResultPageFragment result = (SearchResultPageFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("SearchResultPageFragment");
        // The expected URL is HOT_DETAIL_URL plus the word form-encoded as UTF-8, so each space
        // becomes a plus sign, as in How+a+small.
        String page = FeedsUrls.HOT_DETAIL_URL + java.net.URLEncoder.encode(word, "UTF-8");
        // The fragment can be found by its tag before it has a view, so the check tests for null
        // before searching that view for the web view.
        await(() -> result.getView() != null && page.equals(shadowOf(webView(result.getView())).getLastLoadedUrl()));
        try (InputStream in = new URL(page).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(word));
        }
        assertEquals(word, activity.getHistoryWords().get(0));
        // the page's script tells the app it has loaded, which takes the loading animation away and,
        // past the page's 5 s wait, leaves the results with no error layer over them
        View loading = result.getView().findViewById(R.id.web_loading_animation_view);
        Await.until(() -> loading.getVisibility() != View.VISIBLE);
        // Six seconds of looper time is one second past the 5 s wait described above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(result.getView().findViewById(R.id.network_error_layout).isShown());
        Screens.seen(webView(result.getView()));
    }

    /**
     * Searches depth first for the first WebView under view, including the view itself; children
     * are tried in index order, and null comes back when the tree holds none.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
