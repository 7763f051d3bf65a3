/*
 * ClickForwarder wraps this so it can serve as a View.OnClickListener.
 */
package vivo.comment.recyclerview.listeners;

import android.view.View;

public interface ViewClickListener {
    /**
     * ItemView点击事件的监听器
     *
     * @param itemView
     */
    void onItemViewClick(final View itemView);
}
