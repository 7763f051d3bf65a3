/*
 * Checks that each Mine entry opens its own page. click builds a new host and MineFragment on
 * every call, taps the entry with the given id, and returns the intent that the host started. The
 * tests compare that intent's target class and its KEY_JUMP_INDEX extra: 0 for favourites, 1 for
 * comments and 2 for history.
 */
package com.vivo.news.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.news.Seen;
import com.vivo.news.mine.message.MyMessageActivity;
import com.vivo.news.mine.mymarks.MyMarksActivity;
import com.vivo.video.online.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The mine tab's entries open the page of their name: messages and the three My Marks tabs. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * The host is kept in a field so the test can still find views after click returns; each call
     * replaces it.
     */
    private FragmentActivity host;

    private Intent click(int id) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MineFragment fragment = new MineFragment(() -> { });
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Screens.tap(Screens.seen(fragment.getView().findViewById(id)));
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void favouritesHistoryAndCommentsOpenTheirOwnTab() {
        Intent favourites = click(R.id.my_favorite_container);
        assertEquals(MyMarksActivity.class.getName(), favourites.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from a real index of 0.
        assertEquals(0, favourites.getIntExtra("KEY_JUMP_INDEX", -1));
        // the five entries' names each read whole on one line
        for (int id : new int[] {R.id.my_message_container, R.id.my_follow_container, R.id.my_favorite_container,
                R.id.my_comment_container, R.id.my_history_container}) {
            // These views are looked up in the host from the favourites click, and the first child
            // of each container is taken as its name label.
            Seen.whole((TextView) ((ViewGroup) host.findViewById(id)).getChildAt(0));
        }

        // Each call builds a new host, so the intent returned is always the one from this tap.
        assertEquals(1, click(R.id.my_comment_container).getIntExtra("KEY_JUMP_INDEX", -1));
        assertEquals(2, click(R.id.my_history_container).getIntExtra("KEY_JUMP_INDEX", -1));
    }

    @Test
    public void messagesOpenMyMessages() {
        assertEquals(MyMessageActivity.class.getName(), click(R.id.my_message_container).getComponent().getClassName());
    }
}
