/*
 * Checks the versioned preference files that SharedPreferenceFactory returns: a file opened again
 * under the same name at a higher version keeps its values, the same file opened at a lower
 * version with the clearing listener loses them, and version 0 is refused with
 * IllegalArgumentException.
 */
package com.vivo.android.base.sharedpreference;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedPreferenceFactoryTest {

    @Test
    public void versionedFileKeepsDataOnUpgradeAndClearsItOnDowngrade() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferenceFactory.ClearingVersionListener listener = new SharedPreferenceFactory.ClearingVersionListener();

        // The file name "feeds" is opened three times, at versions 1, 2 and 1; this order makes
        // the second open an upgrade and the third a downgrade.
        SharedPreferenceHelper prefs = SharedPreferenceFactory.createWithListener(context, "feeds", 1, listener);
        prefs.putString2("channel", "news");
        prefs = SharedPreferenceFactory.createWithListener(context, "feeds", 2, listener);
        assertEquals("news", prefs.getString("channel", null));

        prefs = SharedPreferenceFactory.createWithListener(context, "feeds", 1, listener);
        // On the downgrade from 2 to 1 the listener clears the file, so the lookup falls back to
        // its null default.
        assertEquals(null, prefs.getString("channel", null));
    }

    @Test(expected = IllegalArgumentException.class)
    public void versionZeroIsRefused() {
        // The plain create without a listener is expected to refuse version 0 as well.
        SharedPreferenceFactory.create(RuntimeEnvironment.getApplication(), "feeds", 0);
    }
}
