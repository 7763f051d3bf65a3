/*
 * Adapts a ViewClickListener to Android's View.OnClickListener so it can be set on a row, and
 * passes each clicked view straight through to it.
 */
package vivo.comment.recyclerview.details;

import android.view.View;

import vivo.comment.recyclerview.listeners.ViewClickListener;

final class ClickForwarder implements View.OnClickListener {

    private final ViewClickListener listener;

    private ClickForwarder(ViewClickListener listener) {
        this.listener = listener;
    }

    static View.OnClickListener create(final ViewClickListener listener) {
        return new ClickForwarder(listener);
    }

    @Override
    public void onClick(View v) {
        listener.onItemViewClick(v);
    }
}
