/*
 * Switches the earn-gold preference on through the shared preference manager, then checks that
 * both the enabled check and the active check still answer false.
 */
package com.vivo.video.online;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Earning coins is for the video player host only, so this app keeps it off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EarnGoldHelperTest {

    @Test
    public void earnGoldStaysOffInThisHostEvenWhenSwitchedOn() {
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
        // 1 is the value that switches the feature on; the helper must still answer false in this
        // host.
        PreferenceManager.getInstance().getPreferences().putInt("IS_SUPPORT_EARN_GOLD", 1);
        assertFalse(EarnGoldHelper.isEarnGoldEnabled());
        // A null argument also answers false.
        assertFalse(EarnGoldHelper.isEarnGoldActive(null));
    }
}
