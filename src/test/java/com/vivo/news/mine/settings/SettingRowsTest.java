/*
 * Hosts the mine tab's fragment in a bare activity, lays its settings list out at a fixed size so
 * that rows bind, and then drives two rows by tapping them. The cache test seeds two 4096-byte
 * files, reads the size label, confirms the clear-cache dialog and polls until the label and both
 * files are gone. The feedback test checks the started intent, then builds the page it names and
 * watches the help page load. Both tests call rows() before they touch fragment or host, because
 * rows() is what assigns them.
 */
package com.vivo.news.mine.settings;

import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vivo.news.mine.MineFragment;
import com.vivo.news.mine.R;
import com.vivo.news.mine.settings.feedback.FeedBackWebViewActivity;
import com.vivo.localserver.ContentServer;
import com.vivo.video.online.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/** The mine tab's setting rows: clear cache (row 2) and help and feedback (row 3). */
@RunWith(RobolectricTestRunner.class)
public class SettingRowsTest {

    /**
     * Both fields are assigned by rows() on each call and are null before then.
     */
    private MineFragment fragment;
    private FragmentActivity host;

    private RecyclerView rows() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new MineFragment(() -> { });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.setting_recyclerView);
        // Measuring and laying out by hand at 1080 by 4000 px is what makes the RecyclerView
        // create holders, so findViewHolderForAdapterPosition returns rows instead of null; the
        // height must reach row 3.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // the row's single-click guard drops taps in the first 500 ms of the clock
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return list;
    }

    @Test
    public void clearingTheCacheEmptiesItAndShowsTheNewSize() throws Exception {
        File web = new File(RuntimeEnvironment.getApplication().getCacheDir(), "WebView/page.cache");
        web.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(web)) {
            out.write(new byte[4096]);
        }
        // a feed picture in Glide's disk cache
        File picture = new File(Glide.getPhotoCacheDir(RuntimeEnvironment.getApplication()), "picture.0");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[4096]);
        }
        RecyclerView list = rows();
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        TextView size = seen(row.findViewById(R.id.setting_desc));
        // Two files of 4096 bytes add up to 8192 bytes, shown as 8.0KB, so the label counts both
        // the WebView folder and Glide's photo cache.
        assertEquals("8.0KB", size.getText().toString());

        Screens.tap(Screens.seen(row));
        shadowOf(Looper.getMainLooper()).idle();
        android.support.v4.app.DialogFragment dialog = (android.support.v4.app.DialogFragment)
                fragment.getChildFragmentManager().findFragmentByTag("CLEAN_CACHE_DIALOG");
        Screens.tap(Screens.seen(dialog.getView().findViewById(R.id.confirm)));
        // Clearing ends off the main thread, so the loop pumps the main looper every 10 ms for up
        // to 10 s until the label reads 0B; if time runs out, the assert below fails.
        long end = System.currentTimeMillis() + 10000;
        while (!"0B".equals(size.getText().toString()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("0B", size.getText().toString());
        assertFalse(web.exists());
        assertFalse(picture.exists());
    }

    @Test
    public void helpAndFeedbackOpensTheFaqPage() throws Exception {
        ContentServer.start();
        Screens.tap(Screens.seen(rows().findViewHolderForAdapterPosition(3).itemView));
        // The tap starts the page through the host, so the intent is read from the host activity's
        // shadow.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(FeedBackWebViewActivity.class.getName(), opened.getComponent().getClassName());

        FeedBackWebViewActivity page = Robolectric.buildActivity(FeedBackWebViewActivity.class, opened).setup().get();
        assertEquals("https://faq.example/faqstatic/index.html?appCode=APP_CODE_PLACEHOLDER",
                shadowOf(page.getWebView()).getLastLoadedUrl());
        // the page loads: its progress bar goes, no error shows, the page fills the screen
        View loading = page.findViewById(R.id.lib_web_pb_loading);
        // This is the same polling as the cache test, here until the progress bar is GONE or 10 s
        // have passed.
        long end = System.currentTimeMillis() + 10000;
        while (loading.getVisibility() != View.GONE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.lib_layout_network_error).getVisibility());
        assertTrue(page.getWebView().isShown() && page.getWebView().getHeight() > 0);
    }
}
