package com.vivo.news;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;

/** What a user sees of a view: shown, in a window, laid out with a size and on the screen. */
public final class Seen {

    private Seen() {
    }

    /** Fails unless the view is seen; returns it, so a test can tap the very view it checked. */
    public static <T extends View> T seen(T view) {
        assertNotNull("no such view", view);
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " is in no window", view.isAttachedToWindow());
        assertTrue(name + " is " + view.getWidth() + "x" + view.getHeight(), view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " is off the screen", view.getGlobalVisibleRect(new Rect()));
        return view;
    }
}
