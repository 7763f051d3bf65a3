/*
 * Checks the debug page's URL field and open button, then the intent that follows a tap. go builds
 * DebugActivity, checks that the field and the button show their strings, types the input and
 * taps. It then polls both the application's and the activity's shadow for a started activity,
 * because the router may start the page from either context. A padded URL must arrive trimmed in
 * the detail page's extras. Blank input must leave the poll empty.
 */
package com.vivo.news.debug;

import static com.vivo.news.Seen.seen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.vivo.news.R;
import com.vivo.news.detailpage.DetailPageActivity;
import com.vivo.video.online.Screens;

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
        shadowOf(Looper.getMainLooper()).idle();
        EditText field = seen(activity.findViewById(R.id.detail_page_url_et));
        assertEquals(activity.getString(R.string.debug_detail_page_url_hint), field.getHint().toString());
        field.setText(input);
        Button open = seen(activity.findViewById(R.id.goto_detail_page_btn));
        assertEquals(activity.getString(R.string.debug_open_detail_page), open.getText().toString());
        Screens.tap(open);
        // the router runs its interceptors on a worker thread and starts the page from the main looper
        Intent started = null;
        // 100 rounds of 10 ms give the router about a second. A null result means nothing started,
        // so the blank-input test always waits out the full loop.
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started == null) {
                // Checked as well because an activity start made through the activity context is
                // recorded on that activity's shadow.
                started = shadowOf(activity).getNextStartedActivity();
            }
        }
        return started;
    }

    @Test
    public void enteredUrlOpensTheDetailPage() throws Exception {
        // started from outside the app (adb), as the page has no entry in the app
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The page must be exported in the manifest, since it is launched from outside the app.
        assertTrue(app.getPackageManager().getActivityInfo(new android.content.ComponentName(app, DebugActivity.class), 0).exported);
        // The spaces around the URL are expected to be stripped, as the next assertion shows.
        Intent opened = go("  https://news.example/a.html ");
        assertEquals(DetailPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://news.example/a.html", opened.getStringExtra("hot_news_url"));
        // The default of true makes this pass only when the extra is present and set to false.
        assertFalse(opened.getBooleanExtra("need_duration_record", true));
    }

    @Test
    public void blankInputOpensNothing() throws InterruptedException {
        // Spaces only; go returns null when no activity started in its polling window.
        assertNull(go("   "));
    }
}
