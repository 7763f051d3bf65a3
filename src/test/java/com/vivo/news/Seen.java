package com.vivo.news;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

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

    /** Fails unless the label is seen and its text (while empty, its hint) reads whole on one line: its measured width within the label's room (under native graphics). */
    public static <T extends TextView> T whole(T label) {
        seen(label);
        CharSequence text = label.getText().length() > 0 ? label.getText() : label.getHint();
        if (label.getTransformationMethod() != null) {
            text = label.getTransformationMethod().getTransformation(text, label);
        }
        float width = label.getPaint().measureText(text, 0, text.length());
        int room = label.getWidth() - label.getTotalPaddingLeft() - label.getTotalPaddingRight();
        assertTrue("\"" + text + "\" is " + width + " px wide in " + room + " px", width <= room);
        assertTrue("\"" + text + "\" is cut or wraps", label.getLineCount() == 1 && label.getLayout().getEllipsisCount(0) == 0);
        return label;
    }
}
