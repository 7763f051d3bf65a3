/*
 * Launches the dispatcher with a VIEW intent for a hotnewsgame deep link and checks the intent it
 * starts. It then brings up the game container from that intent to check the shared manager's
 * running state. A link without appId must start nothing and leave an already running game alone.
 * Each container built is taken through pause, stop and destroy before the test ends.
 */
package com.vivo.game.os.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.vivo.game.os.R;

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
        // Only created, not resumed, so the started intent read right after must already have been
        // issued during create.
        return Robolectric.buildActivity(LaunchDispatcherActivity.class, intent).create();
    }

    @Test
    public void deepLinkOpensTheGameContainerWithTheGame() {
        // appId, channelInfo and keepLive in the query become the game id, channel type and
        // keep-alive extras.
        LaunchDispatcherActivity activity = launch("hotnewsgame://launch?appId=g1&channelInfo=card&keepLive=true").get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("g1", started.getStringExtra("extra_game_appId"));
        // The source type is fixed for this link rather than taken from the query, and the menu
        // flag is set though the link does not ask for it.
        assertEquals("deeplink-gamecard", started.getStringExtra("extra_source_type"));
        assertEquals("card", started.getStringExtra("extra_channel_type"));
        assertTrue(started.getBooleanExtra("extra_keep_alive", false));
        assertTrue(started.getBooleanExtra("extra_isopen_menu", false));

        // the game container opens with the game, loading until the runtime answers
        ActivityController<GameActivity> container = Robolectric.buildActivity(GameActivity.class, started).setup();
        GameActivity game = container.get();
        // The manager records the running game's id and activity and reports not running once the
        // container is destroyed.
        assertTrue(GameActivityManager.getInstance().isRunning());
        assertEquals("g1", GameActivityManager.getInstance().getGameAppId());
        assertSame(game, GameActivityManager.getInstance().getActivity());
        assertEquals(View.VISIBLE, game.findViewById(R.id.rl_loading_root).getVisibility());
        container.pause().stop().destroy();
        assertFalse(GameActivityManager.getInstance().isRunning());
    }

    @Test
    public void deepLinkWithoutGameStartsNothing() {
        LaunchDispatcherActivity activity = launch("hotnewsgame://launch").get();

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void deepLinkWithoutGameLeavesTheRunningGame() {
        // A container with game g1 is already running when the bare link arrives.
        Intent open = new Intent(Intent.ACTION_VIEW).putExtra("extra_game_appId", "g1");
        ActivityController<GameActivity> container = Robolectric.buildActivity(GameActivity.class, open).setup();

        LaunchDispatcherActivity activity = launch("hotnewsgame://launch").get();

        assertNull(shadowOf(activity).getNextStartedActivity());
        // The bare link must neither finish the running container nor change the manager's game
        // id.
        assertFalse(container.get().isFinishing());
        assertEquals("g1", GameActivityManager.getInstance().getGameAppId());
        container.pause().stop().destroy();
    }
}
