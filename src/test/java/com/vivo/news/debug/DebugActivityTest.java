package com.vivo.news.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.vivo.news.R;
import com.vivo.news.detailpage.DetailPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The debug page opens an entered URL in the detail page through the router; blank input opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class DebugActivityTest {

    private Intent go(String input) throws InterruptedException {
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.detail_page_url_et)).setText(input);
        activity.findViewById(R.id.goto_detail_page_btn).performClick();
        // the router runs its interceptors on a worker thread and starts the page from the main looper
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) {
                started = shadowOf(activity).getNextStartedActivity();
            }
        }
        return started;
    }

    @Test
    public void enteredUrlOpensTheDetailPage() throws InterruptedException {
        Intent opened = go("  https://news.example/a.html ");
        assertEquals(DetailPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://news.example/a.html", opened.getStringExtra("hot_news_url"));
        assertFalse(opened.getBooleanExtra("need_duration_record", true));
    }

    @Test
    public void blankInputOpensNothing() throws InterruptedException {
        assertNull(go("   "));
    }
}
