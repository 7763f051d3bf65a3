/*
 * Checks the preference store over a real SharedPreferences file under Robolectric. setUp points
 * the global context at the test application, so the store named p3_test_store writes into that
 * application's file, which the first test opens directly to read each typed value back. The
 * second test stores Tag beans as a JSON list and decodes them back into Tag.
 */
package com.vivo.video.baselibrary.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.video.baselibrary.GlobalContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A named preference file: values of each preference type kept under their own type, other
 * objects and lists kept as JSON and read back, null removing the key, and a broken list reading
 * as empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceStoreTest {

    /**
     * A plain bean whose two fields become the JSON object's keys, name before weight, as the
     * expected string shows.
     */
    public static class Tag {
        String name;
        int weight;

        Tag() {
        }

        Tag(String name, int weight) {
            this.name = name;
            this.weight = weight;
        }
    }

    private PreferenceStore store;

    @Before
    public void setUp() {
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
        store = new PreferenceStore("p3_test_store");
    }

    @Test
    public void valuesAreKeptUnderTheirTypeInTheNamedFile() {
        store.put("count", 3);
        store.put("time", 7L);
        store.put("on", true);
        store.put("ratio", 0.5f);
        store.put("title", "hello");

        // Opened by the same name and mode, so these reads see what the store wrote, each through
        // its own type's getter.
        SharedPreferences file = RuntimeEnvironment.getApplication()
                .getSharedPreferences("p3_test_store", Context.MODE_PRIVATE);
        assertEquals(3, file.getInt("count", 0));
        assertEquals(7L, file.getLong("time", 0L));
        assertTrue(file.getBoolean("on", false));
        assertEquals(0.5f, file.getFloat("ratio", 0f), 0f);
        assertEquals("hello", store.getString("title", null));

        // Putting null takes the key away, so contains answers false afterwards.
        store.put("title", null);
        assertFalse(store.contains("title"));
    }

    @Test
    public void listsAreStoredAsJsonAndReadBack() {
        store.putList("tags", Arrays.asList(new Tag("news", 2), new Tag("video", 5)));
        assertEquals("[{\"name\":\"news\",\"weight\":2},{\"name\":\"video\",\"weight\":5}]",
                store.getString("tags", null));

        List<Tag> tags = store.getList("tags", Tag.class);
        assertEquals(2, tags.size());
        assertEquals("video", tags.get(1).name);
        assertEquals(5, tags.get(1).weight);

        // A key never written reads as an empty list, not null; List equality compares elements,
        // so any empty list matches.
        assertEquals(new ArrayList<Tag>(), store.getList("missing", Tag.class));
        // Text that is not JSON reads as an empty list instead of throwing.
        store.putString("broken", "{not json");
        assertTrue(store.getList("broken", Tag.class).isEmpty());
    }
}
