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

import com.vivo.browser.hybrid.persistence.HybridDataAccess;
import com.vivo.game.os.ui.GameActivity;
import com.vivo.news.base.utils.HybridUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Job 14: quick-app links open on the quick-app platform, and a reported game launch opens the game. */
@RunWith(RobolectricTestRunner.class)
public class QuickAppLaunchTest {

    @Test
    public void reportedLaunchOfAnUnopenedGameRecordsItAndOpensTheGame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle extras = new Bundle();
        extras.putString("item_rpk_deeplink", "hap://app/com.example.minigame/main");
        extras.putInt("item_rpk_type", 1);
        extras.putBoolean("item_rpk_opened", false);

        app.getContentResolver().call(Uri.parse("content://com.vivo.browser.hybrid.module.provider"),
                "report_launch", null, extras);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null
                && HybridDataAccess.queryMappings().containsKey("com.example.minigame"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("com.example.minigame", started.getStringExtra("extra_game_appId"));
        assertEquals("search_suggest", started.getStringExtra("extra_source_type"));
        assertEquals(Integer.valueOf(1), HybridDataAccess.queryMappings().get("com.example.minigame"));
    }

    @Test
    public void launchOfAnOpenedGameIsOnlyRecordedAndOtherLinksAreIgnored() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Uri provider = Uri.parse("content://com.vivo.browser.hybrid.module.provider");
        Bundle opened = new Bundle();
        opened.putString("item_rpk_deeplink", "hap://card/x/app/com.example.opened");
        opened.putInt("item_rpk_type", 1);
        Bundle web = new Bundle();
        web.putString("item_rpk_deeplink", "https://news.example/app/com.example.web");
        web.putBoolean("item_rpk_opened", false);

        app.getContentResolver().call(provider, "report_launch", null, opened);
        app.getContentResolver().call(provider, "report_launch", null, web);
        waitFor(() -> HybridDataAccess.queryMappings().containsKey("com.example.opened"));

        assertEquals(Integer.valueOf(1), HybridDataAccess.queryMappings().get("com.example.opened"));
        assertFalse(HybridDataAccess.queryMappings().containsKey("com.example.web"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The provider hands the launch and the record to background threads. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long until = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    public void quickAppLinkOpensOnThePlatformWithItsSource() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        HybridUtils.openHybridUrl("hap://app/com.example.quick/page", "news_cycle_tab");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("com.vivo.hybrid", started.getPackage());
        Uri link = started.getData();
        assertEquals("/com.example.quick/page", link.getPath());
        JSONObject source = new JSONObject(link.getQueryParameter("__SRC__"));
        assertEquals("news_cycle_tab", source.getString("type"));
        assertEquals(app.getPackageName(), source.getString("packageName"));
        assertTrue(HybridUtils.isHybridUrl(link.toString()));
    }
}
