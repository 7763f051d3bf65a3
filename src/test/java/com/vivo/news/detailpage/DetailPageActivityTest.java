package com.vivo.news.detailpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.vivo.localserver.ContentServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/** The article page: opened with an article's URL, it loads the page from the content server. */
@RunWith(RobolectricTestRunner.class)
public class DetailPageActivityTest {

    private static String server;

    @BeforeClass
    public static void server() throws IOException {
        server = ContentServer.start();
    }

    static void idle(long millis) {
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Opens the page the way the program does: through the router's detail-page route. */
    static DetailPageActivity open(String url) {
        ARouter.getInstance().build("/home/detailpage").withString(DetailPageActivity.KEY_HOT_NEWS_URL, url).navigation();
        Intent intent = null;
        for (int i = 0; i < 200 && intent == null; i++) {
            idle(50);
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return Robolectric.buildActivity(DetailPageActivity.class, intent).create().get();
    }

    static android.webkit.WebView engineOf(View view) {
        if (view instanceof android.webkit.WebView) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = engineOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void articleRouteLoadsTheArticlePage() {
        String url = server + "/article/a1.html";
        DetailPageActivity activity = open(url);
        android.webkit.WebView engine = engineOf(activity.getWindow().getDecorView());
        // the page's first load, posted from its start; later loads are the page's own scripts
        for (int i = 0; i < 100 && shadowOf(engine).getLastLoadedUrl() == null; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(url, shadowOf(engine).getLastLoadedUrl());
    }
}
