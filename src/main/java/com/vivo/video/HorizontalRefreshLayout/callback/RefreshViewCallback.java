/*
 * Contract for a refresh indicator: createView must return a non-null view, and the other
 * callbacks report pull progress, start, finish and state changes for it.
 */
package com.vivo.video.HorizontalRefreshLayout.callback;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

public interface RefreshViewCallback {
    @NonNull
    View createView(ViewGroup parent);

    void onPull(float offset, float dRatio, View target);

    void onStart(View target);

    void onFinish(View target);

    void onStateChanged(int newState, View target);
}
