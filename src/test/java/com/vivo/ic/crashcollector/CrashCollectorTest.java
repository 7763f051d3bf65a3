package com.vivo.ic.crashcollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.vivo.ic.crashcollector.model.CollectorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 6: an uncaught exception is stored as a crash record in the collector's cache file, then handed on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashCollectorTest {

    @Test
    public void uncaughtExceptionIsStoredAndPassedOn() {
        final Throwable[] passedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> passedOn[0] = throwable);
        CrashCollector collector = CrashCollector.getInstance();
        collector.init(RuntimeEnvironment.getApplication(), false, false);

        IllegalStateException crash = new IllegalStateException("boom in test");
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, passedOn[0]);
        List stored = collector.readObjectFromFile();
        assertNotNull(stored);
        assertEquals(1, stored.size());
        CollectorInfo info = (CollectorInfo) stored.get(0);
        assertEquals(1, info.isCrash);
        assertTrue(info.crashInfo, info.crashInfo.contains("boom in test"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), info.pkgName);
    }
}
