/*
 * Both tests ask ColdStartRequester for the cold-start configuration from the local content server
 * and poll the main looper, up to 300 rounds of 10 ms, until it is stored. The first reads it back
 * through ColdStartConfigManager; the second stores a search word first and reads the preference
 * file "hot_news_cold_start_sp" directly.
 */
package com.vivo.news.mainpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import com.vivo.localserver.ContentServer;
import com.vivo.news.base.coldstart.ColdStartConfigManager;
import com.vivo.news.mainpage.startup.coldstart.ColdStartRequester;
import com.vivo.news.search.inputpage.SearchHistoryStore;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/** The cold-start configuration the splash requests is stored for the main page and the video limits. */
@RunWith(RobolectricTestRunner.class)
public class ColdStartTest {

    /**
     * Started once for the class; the requester's url reaches this server.
     */
    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Test
    public void configurationFromTheServerIsKept() throws InterruptedException {
        ColdStartRequester.requestColdStartConfig(RuntimeEnvironment.getApplication());
        // Stops once the bottom-tab part is stored, or after about three seconds.
        for (int i = 0; i < 300 && ColdStartConfigManager.getInstance().getBottomTabConfig() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("Home", ColdStartConfigManager.getInstance().getBottomTabConfig().firstTabName);
        // 20 is the fallback passed in; getting 60 shows the server's value was kept.
        assertEquals(60, ColdStartConfigManager.getInstance().getTinyVideoTimeLimit(20));
    }

    /** A search kept before the configuration arrives: the configuration goes to its own file. */
    @Test
    public void configurationGoesToItsOwnFileAfterASearch() throws InterruptedException {
        // Writes search history before the configuration arrives.
        new SearchHistoryStore().addWord("bus line");
        ColdStartRequester.requestColdStartConfig(RuntimeEnvironment.getApplication());
        // Mode 0 is MODE_PRIVATE.
        SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("hot_news_cold_start_sp", 0);
        for (int i = 0; i < 300 && !config.contains("KEY_TINY_VIDEO_TIME_LIMIT"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Returning 20 would mean the key never reached this file.
        assertEquals(60, config.getInt("KEY_TINY_VIDEO_TIME_LIMIT", 20));
    }
}
