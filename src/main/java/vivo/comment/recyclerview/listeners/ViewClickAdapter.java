/*
 * Routes ThrottledClickListener's onViewClick to the abstract onClicked, so subclasses implement
 * only onClicked.
 */
package vivo.comment.recyclerview.listeners;

import android.view.View;

import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;

public abstract class ViewClickAdapter extends ThrottledClickListener {
    @Override
    public void onViewClick(View v) {
        onClicked(v);
    }

    public abstract void onClicked(View v);
}
