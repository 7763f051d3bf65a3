/*
 * Contract for a view that exposes its View, takes an integer refresh state and reports refreshes
 * to a listener.
 */
package com.vivo.video.baselibrary.ui.view;

public interface RefreshableView {

    public void setOnRefreshListener(OnRefreshListener onRefreshListener);

    public void setRefreshState(int state);

    public android.view.View getView();

    public interface OnRefreshListener {
        void onRefresh();
    }

}
