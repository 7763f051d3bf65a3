/*
 * Checks the search history store through its singleton manager. Words are saved with a type and a
 * time, read back per type with the later time first, looked up by type and text, trimmed, and
 * deleted by type. The single test's steps share the store, so each assertion depends on what the
 * earlier steps left in it. setUp gives GlobalContext the Robolectric application before each
 * test.
 */
package com.vivo.video.online.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.online.search.db.SearchHistoryManager;
import com.vivo.video.online.search.model.OnlineSearchHistoryBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The words searched are kept per search type, newest first, and trimmed oldest first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchHistoryTest {

    @Before
    public void setUp() {
        // Runs before each test, so any code that reaches GlobalContext through the manager finds
        // a context.
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Sets the public fields directly; time is the value the ordering assertions compare.
     */
    private static OnlineSearchHistoryBean word(String text, int type, long time) {
        OnlineSearchHistoryBean bean = new OnlineSearchHistoryBean();
        bean.history = text;
        bean.type = type;
        bean.time = time;
        return bean;
    }

    @Test
    public void historyIsKeptPerTypeNewestFirstAndTrimmedOldestFirst() {
        SearchHistoryManager manager = SearchHistoryManager.getInstance();
        // Clears both types first because the singleton's store can keep rows from earlier runs,
        // and those rows would break the exact size checks.
        manager.deleteHistoryByType(1);
        manager.deleteHistoryByType(3);
        manager.saveHistory(word("cats", 1, 100));
        manager.saveHistory(word("dogs", 1, 300));
        manager.saveHistory(word("films", 3, 200));

        // Type 1 holds dogs (time 300) and cats (time 100), so dogs comes first; films, of type 3,
        // is not in this list.
        List<OnlineSearchHistoryBean> shortVideo = manager.getHistoryByType(1);
        assertEquals(2, shortVideo.size());
        assertEquals("dogs", shortVideo.get(0).getHistory());
        assertEquals("cats", shortVideo.get(1).getHistory());

        // A word searched again is found and refreshed instead of stored twice.
        OnlineSearchHistoryBean again = manager.findHistory(1, "cats");
        // Raising cats to 400 puts it above dogs (300). The size staying at 2 shows that the row
        // was updated, not added.
        again.setTime(400);
        manager.saveHistory(again);
        assertEquals("cats", manager.getHistoryByType(1).get(0).getHistory());
        assertEquals(2, manager.getHistoryByType(1).size());

        // Trimming at the limit drops the oldest word of that type only.
        manager.trimHistory(1, 2);
        // With cats (400) and dogs (300) under a limit of 2, one row remains, the newer cats; the
        // type 3 row is untouched.
        assertEquals(1, manager.getHistoryByType(1).size());
        assertEquals("cats", manager.getHistoryByType(1).get(0).getHistory());
        assertEquals(1, manager.getHistoryByType(3).size());

        manager.deleteHistoryByType(1);
        // Deleting type 1 makes the lookup return null, while films of type 3 survives.
        assertNull(manager.findHistory(1, "cats"));
        assertEquals(1, manager.getHistoryByType(3).size());
    }
}
