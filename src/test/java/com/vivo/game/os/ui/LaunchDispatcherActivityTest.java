package com.vivo.game.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LaunchDispatcherActivityTest {

    private static ActivityController<LaunchDispatcherActivity> launch(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return Robolectric.buildActivity(LaunchDispatcherActivity.class, intent).create();
    }

    @Test
    public void deepLinkOpensTheGameContainerWithTheGame() {
        LaunchDispatcherActivity activity = launch("hotnewsgame://launch?appId=g1&channelInfo=card&keepLive=true").get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g1", started.getStringExtra("extra_game_appId"));
        assertEquals("deeplink-gamecard", started.getStringExtra("extra_source_type"));
        assertEquals("card", started.getStringExtra("extra_channel_type"));
        assertTrue(started.getBooleanExtra("extra_keep_alive", false));
        assertTrue(started.getBooleanExtra("extra_isopen_menu", false));
    }

    @Test
    public void deepLinkWithoutGameStartsNothing() {
        LaunchDispatcherActivity activity = launch("hotnewsgame://launch").get();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
