/*
 * Declares the lifecycle contract a host screen drives on an attention feed: binding a root view,
 * visibility, loading, pause, resume and teardown. A nested callback reports state changes, errors
 * and empty results back to the host.
 */
package com.vivo.video.uploader.attention.block;

import android.view.View;

public interface AttentionView {
    void bindView(View view);

    void setVisible(boolean visible);

    void loadData();

    void onDestroyView();

    void unregisterEvents();

    void onPause();

    void onResume();

    void loadFirstPage();

    interface Callback2 {
        void onStateChanged(int state);

        void onError(int state);

        void onEmpty();
    }
}
