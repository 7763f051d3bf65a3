/*
 * Drives the hybrid module's content provider and the article page's web client under Robolectric,
 * then checks the intents they start and the launch records they keep. Two tests call the
 * provider's "report_launch" method with a bundle holding a deeplink, a type and an opened flag.
 * Because that work lands later, they poll with waitFor until an activity start or a mapping from
 * HybridDataAccess appears, and assert only after that. The third test builds a DetailPageActivity
 * on an article from the local content server and finds its WebView with engineOf. It hands that
 * view's client a hap link and reads the view intent it starts.
 */
package com.vivo.browser.hybrid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.vivo.browser.hybrid.persistence.HybridDataAccess;
import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.localserver.ContentServer;
import com.vivo.news.home.detail.model.HotNewsDetailItem;
import com.vivo.news.detailpage.DetailPageActivity;
import com.vivo.game.os.ui.GameActivity;
import com.vivo.news.base.settings.HotNewsSettings;
import com.vivo.news.base.utils.HybridUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Quick-app links open on the quick-app platform, and a reported game launch opens the game. */
@RunWith(RobolectricTestRunner.class)
public class QuickAppLaunchTest {

    @Test
    public void reportedLaunchOfAnUnopenedGameRecordsItAndOpensTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the quick-app platform, another app, may call the provider
        assertTrue(app.getPackageManager().resolveContentProvider("com.vivo.browser.hybrid.module.provider", 0).exported);
        Bundle extras = new Bundle();
        extras.putString("item_rpk_deeplink", "hap://app/com.example.minigame/main");
        extras.putInt("item_rpk_type", 1);
        extras.putBoolean("item_rpk_opened", false);

        app.getContentResolver().call(Uri.parse("content://com.vivo.browser.hybrid.module.provider"),
                "report_launch", null, extras);
        // Polls for both results because they are separate pieces of background work. The peek
        // leaves the intent in the queue for the read below.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                && HybridDataAccess.queryMappings().containsKey("com.example.minigame"));

        // Unlike the peek above, this removes the intent from the application's started-activity
        // queue.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.minigame", started.getStringExtra("extra_game_appId"));
        assertEquals("search_suggest", started.getStringExtra("extra_source_type"));
        // The record maps the app id taken from the deeplink to the reported type, 1.
        assertEquals(Integer.valueOf(1), HybridDataAccess.queryMappings().get("com.example.minigame"));
    }

    @Test
    public void launchOfAnOpenedGameIsOnlyRecordedAndOtherLinksAreIgnored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri provider = Uri.parse("content://com.vivo.browser.hybrid.module.provider");
        // The first bundle sets no opened flag and the second sets no type. The assertions expect
        // only the hap link to be recorded, and neither bundle to start an activity.
        Bundle opened = new Bundle();
        opened.putString("item_rpk_deeplink", "hap://card/x/app/com.example.opened");
        opened.putInt("item_rpk_type", 1);
        Bundle web = new Bundle();
        // An https link whose path holds /app/ and an id is still not a quick-app link, so it
        // leaves no record.
        web.putString("item_rpk_deeplink", "https://news.example/app/com.example.web");
        web.putBoolean("item_rpk_opened", false);

        app.getContentResolver().call(provider, "report_launch", null, opened);
        app.getContentResolver().call(provider, "report_launch", null, web);
        // Waits only for the first bundle's record. The web link's absence and the empty start
        // queue are read once that record has landed.
        waitFor(() -> HybridDataAccess.queryMappings().containsKey("com.example.opened"));

        assertEquals(Integer.valueOf(1), HybridDataAccess.queryMappings().get("com.example.opened"));
        assertFalse(HybridDataAccess.queryMappings().containsKey("com.example.web"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Depth-first search in child order that returns the first WebView found, or null when the
     * tree has none.
     */
    private static WebView engineOf(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = engineOf(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The provider hands the launch and the record to background threads. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up silently after five seconds, so on a timeout it is the assertions that follow
        // which fail.
        long until = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            // Runs the main-looper tasks that are due, so that results posted back from background
            // threads are delivered between checks.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void quickAppLinkOfAnArticleFromTheWebTabOpensOnThePlatformWithItsSource() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HotNewsSettings.setSignedPrivacyDeclare(true);
        HotNewsSettings.setRequestedPermissionsFirstUse(true);
        Bundle fromH5Tab = new Bundle();
        fromH5Tab.putBoolean("is_from_h5_tab", true);
        // The URL is the content server's base address plus the article path. The extras mark the
        // page as opened from the web tab, and the source assertion below expects "news_cycle_tab"
        // for that.
        Intent article = new Intent(app, DetailPageActivity.class)
                .putExtra(DetailPageActivity.KEY_HOT_NEWS_URL, ContentServer.start() + "/article/a3.html")
                .putExtra("hot_news_detail", HotNewsDetailItem.fromArticle((FeedsVideoItem) null, false, 0))
                .putExtra(DetailPageActivity.KEY_HOT_NEWS_EXTRAS, fromH5Tab);
        DetailPageActivity page = Robolectric.buildActivity(DetailPageActivity.class, article).setup().get();
        WebView engine = engineOf(page.getWindow().getDecorView());

        // a tap on the page's quick-app link: the engine asks the page's client before it navigates
        assertTrue(shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, "hap://app/com.example.quick/page"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("com.vivo.hybrid", started.getPackage());
        Uri link = started.getData();
        assertEquals("/com.example.quick/page", link.getPath());
        // The __SRC__ query parameter carries a JSON object naming the source type and this app's
        // package.
        JSONObject source = new JSONObject(link.getQueryParameter("__SRC__"));
        assertEquals("news_cycle_tab", source.getString("type"));
        assertEquals(app.getPackageName(), source.getString("packageName"));
        assertTrue(HybridUtils.isHybridUrl(link.toString()));
    }
}
