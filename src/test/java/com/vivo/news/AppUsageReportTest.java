package com.vivo.news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.vivo.analytics.single.SingleTask;
import com.vivo.analytics.singledb.SingleDbAdapter;
import com.vivo.analytics.util.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * Job 7: when the app goes to the background, the foreground session is reported as the usage
 * event "10000|127", which the analytics SDK (set up by the app's start) keeps in its store for
 * the next upload.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUsageReportTest {

    private static int usageEvents() {
        String appId = AppContext.getDefaultAppId();
        List<SingleTask> tasks = SingleDbAdapter.getInstance(RuntimeEnvironment.getApplication())
                .querySingleTasks2(appId, SingleDbAdapter.getQueryStr2(appId));
        int count = 0;
        for (SingleTask task : tasks == null ? java.util.Collections.<SingleTask>emptyList() : tasks) {
            count += task.getJson().contains("10000|127") ? 1 : 0;
        }
        return count;
    }

    @Test
    public void sessionEndIsQueuedAsUsageEvent() throws InterruptedException {
        int before = usageEvents();

        Robolectric.buildActivity(Activity.class).setup().pause().stop();

        // the store is read between the SDK's writes, which close it after each
        for (int i = 0; i < 20 && usageEvents() == before; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(300);
        }
        assertEquals(before + 1, usageEvents());
    }
}
