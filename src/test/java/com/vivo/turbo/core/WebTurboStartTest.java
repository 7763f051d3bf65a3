package com.vivo.turbo.core;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.MutableContextWrapper;
import android.os.Looper;
import android.webkit.WebView;

import com.vivo.ic.webview.CommonWebView;
import com.vivo.localserver.ContentServer;
import com.vivo.turbo.sp.WebTurboConfigFastStore;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * WebTurbo's set-up at start: the main screen's start fetches the remote configuration, which
 * turns the accelerator on, and a web view is warmed up for the next page that asks for one.
 */
@RunWith(RobolectricTestRunner.class)
public class WebTurboStartTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @After
    public void stop() {
        // as the main screen does when it is destroyed
        WebTurbo.destroy();
    }

    @Test
    public void startFetchesTheConfigAndWarmsAWebViewForThePage() throws InterruptedException {
        WebTurbo.init();
        long until = System.currentTimeMillis() + 10000;
        while (!WebTurboConfigFastStore.getInstance().isTurboEnabled() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(WebTurboConfigFastStore.getInstance().isTurboEnabled());
        shadowOf(Looper.getMainLooper()).idle();

        Activity page = Robolectric.buildActivity(Activity.class).create().get();
        WebView view = WebTurbo.createWebView(page);

        assertTrue(view instanceof CommonWebView);
        assertSame(page, ((MutableContextWrapper) view.getContext()).getBaseContext());
    }
}
