package com.vivo.news.detailpage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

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

    static DetailPageActivity open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailPageActivity.class)
                .putExtra(DetailPageActivity.KEY_HOT_NEWS_URL, url);
        DetailPageActivity activity = Robolectric.buildActivity(DetailPageActivity.class, intent).setup().get();
        idle(1000);
        return activity;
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
    public void articleUrlLoadsThePage() {
        String url = server + "/article/a1.html";
        DetailPageActivity activity = open(url);
        android.webkit.WebView engine = engineOf(activity.getWindow().getDecorView());
        System.out.println("loaded: " + shadowOf(engine).getLastLoadedUrl());
        android.webkit.WebBackForwardList list = engine.copyBackForwardList();
        for (int i = 0; i < list.getSize(); i++) System.out.println("history: " + list.getItemAtIndex(i).getUrl());
        assertEquals(url, shadowOf(engine).getLastLoadedUrl());
    }
}
