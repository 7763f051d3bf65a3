/*
 * Adapts a ViewClickListener to Android's View.OnClickListener: create wraps the listener, and
 * each click passes the clicked view to onItemViewClick. The constructor is private, so instances
 * come only from create.
 */
package vivo.comment.recyclerview.fullscreen;

import android.view.View;

import vivo.comment.recyclerview.listeners.ViewClickListener;

final class ViewClickForwarder implements View.OnClickListener {

    private final ViewClickListener listener;

    private ViewClickForwarder(ViewClickListener listener) {
        this.listener = listener;
    }


    static View.OnClickListener create(ViewClickListener listener) {
        return new ViewClickForwarder(listener);
    }




    @Override
    public void onClick(View v) {
        listener.onItemViewClick(v);
    }
}
