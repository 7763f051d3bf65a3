/*
 * Checks the stored app downloads through the repository's static calls: tasks made by the task
 * helper are saved, read back by key, listed by installed state, by installable-ad type and by
 * status, then updated and deleted. Before each test the Robolectric application is set as the
 * global context the repository calls run under. Each listing goes through keys(), which keeps
 * only this class's three keys in the order the repository returned them, so rows stored by other
 * tests don't change the comparison.
 */
package com.vivo.video.sdk.download.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.sdk.download.DownloadTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored app downloads: kept by key, listed by state and category newest first, updated and
 * deleted; tasks without a key are not stored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadItemRepoTest {

    @Before
    public void setUp() {
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
    }

    private static DownloadTask task(String key, String type, int status, long time) {
        DownloadTask task = new DownloadTask();
        task.key = key;
        task.packageName = key;
        task.type = type;
        task.title = "App " + key;
        task.downloadUrl = "http://127.0.0.1/" + key + ".apk";
        task.appId = 42L;
        task.setStatus(status);
        task.setDownloadTime(time);
        return task;
    }

    @Test
    public void storedTasksAreListedByStateAndCategoryNewestFirst() {
        // The times 100, 200 and 300 are distinct so newest-first order is fixed, and statuses 5
        // and 1 with two types split the tasks across the three listings.
        DownloadItemRepo.save(task("com.a", "installable_ad", 5, 100L));
        DownloadItemRepo.save(task("com.b", "installable_ad", 1, 200L));
        DownloadItemRepo.save(task("com.c", "post_ad", 5, 300L));
        DownloadItemRepo.save(task(null, "installable_ad", 5, 400L));

        DownloadTask stored = DownloadItemRepo.findItemByKey("com.a");
        assertEquals("App com.a", stored.title);
        assertEquals("http://127.0.0.1/com.a.apk", stored.downloadUrl);
        assertEquals(42L, stored.appId);

        // Installed items expect com.c (300) before com.a (100), both status 5 though of different
        // types; installable ads expect com.b (200) before com.a (100), both "installable_ad"
        // whatever their status; status 1 gives com.b alone.
        assertEquals(keys(DownloadItemRepo.getInstalledItems()), list("com.c", "com.a"));
        assertEquals(keys(DownloadItemRepo.getInstallableAds()), list("com.b", "com.a"));
        assertEquals(keys(DownloadItemRepo.getItemsByStatus(1)), list("com.b"));
    }

    @Test
    public void updateAndDeleteChangeTheStoredTask() {
        DownloadTask task = task("com.d", "installable_ad", 1, 100L);
        DownloadItemRepo.save(task);
        // The status goes from 1 to 5 on the same object, and update stores it before
        // findItemByKey reads the row back.
        task.setStatus(5);
        DownloadItemRepo.update(task);
        assertEquals(5, DownloadItemRepo.findItemByKey("com.d").getStatus());

        DownloadItemRepo.delete(task);
        assertNull(DownloadItemRepo.findItemByKey("com.d"));
        assertNull(DownloadItemRepo.findItemByKey(""));
    }

    private static List<String> keys(List<DownloadTask> tasks) {
        List<String> keys = new ArrayList<>();
        for (DownloadTask t : tasks) {
            keys.add(t.key);
        }
        keys.retainAll(list("com.a", "com.b", "com.c")); // an earlier test's app may have stored its own
        return keys;
    }

    /**
     * Collects the values into an ArrayList in argument order; it serves both as the expected list
     * and as the filter for retainAll.
     */
    private static List<String> list(String... values) {
        List<String> list = new ArrayList<>();
        for (String v : values) {
            list.add(v);
        }
        return list;
    }
}
