/*
 * Sets a test handler as the default uncaught handler before init, so the collector can hand
 * crashes on to it. The first test feeds an exception straight to the current default handler and
 * reads the stored records back. The second resets the singleton and stores a crash. It then shows
 * an activity and polls a local content server until that crash has been uploaded.
 */
package com.vivo.ic.crashcollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.vivo.ic.crashcollector.model.CollectorInfo;
import com.vivo.localserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/** An uncaught exception is stored as a crash record in the collector's cache file, then handed on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashCollectorTest {

    @Test
    public void uncaughtExceptionIsStoredAndPassedOn() {
        // An array so the lambda can write the passed-on throwable.
        final Throwable[] passedOn = new Throwable[1];
        // Set before init so the collector has this handler to hand the throwable on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> passedOn[0] = throwable);
        CrashCollector collector = CrashCollector.getInstance();
        collector.init(RuntimeEnvironment.getApplication(), false, false);

        IllegalStateException crash = new IllegalStateException("boom in test");
        // Calls the handler directly instead of throwing, so the test thread keeps running.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, passedOn[0]);
        List stored = collector.readObjectFromFile();
        assertNotNull(stored);
        assertEquals(1, stored.size());
        CollectorInfo info = (CollectorInfo) stored.get(0);
        // isCrash is 1 for a crash record, and crashInfo carries the exception's message.
        assertEquals(1, info.isCrash);
        assertTrue(info.crashInfo, info.crashInfo.contains("boom in test"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), info.pkgName);
    }

    /** A stored crash record is sent once a page of the app shows, and the crash server keeps it. */
    @Test
    public void storedCrashIsSentToTheCrashServer() throws Exception {
        // Starts the local content server and returns its base URL.
        String server = ContentServer.start();
        // a new process's collector (an earlier test's app left its pages counted in the one it used)
        java.lang.reflect.Field collector = CrashCollector.class.getDeclaredField("sInstance");
        collector.setAccessible(true);
        collector.set(null, null);
        // A do-nothing handler, so handing on has no effect on the test thread.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> { });
        CrashCollector.getInstance().init(RuntimeEnvironment.getApplication(), false, false);
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("sent in test"));

        // Showing an app page is what triggers the send of the stored record.
        Robolectric.buildActivity(Activity.class).setup();
        String kept = "";
        // Up to 150 rounds of about 100 ms, some 15 s. Each round moves the looper clock on,
        // sleeps for background threads and reads what the server has kept.
        for (int i = 0; i < 150 && !kept.contains("sent in test"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            try (InputStream in = new URL(server + "/uploads").openStream()) {
                kept = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        // The kept text must name the upload path and carry this crash's message.
        assertTrue(kept, kept.contains("crashcollector/upload") && kept.contains("sent in test"));
    }
}
