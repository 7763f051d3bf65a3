/*
 * Wraps an ExpandableTextView in a Runnable whose run performs a click on it, so that click can be
 * posted with a delay.
 */
package vivo.comment.recyclerview.base;

import vivo.comment.widget.ExpandableTextView;

final class PerformClickRunnable implements Runnable {
    private final ExpandableTextView view;

    private PerformClickRunnable(ExpandableTextView view) {
        this.view = view;
    }

    static Runnable create(ExpandableTextView view) {
        return new PerformClickRunnable(view);
    }

    @Override
    public void run() {
        view.performClick();
    }
}
