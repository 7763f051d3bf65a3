/*
 * Pull-to-refresh header for the horizontal refresh layout. It only inflates a fixed layout, and
 * every state callback is empty, so the header never changes while it is pulled or refreshing.
 */
package com.vivo.video.uploader.header;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.video.HorizontalRefreshLayout.callback.RefreshViewCallback;
import com.vivo.video.uploader.R;

public class CollectionRefreshHeader implements RefreshViewCallback {

    private Context context;

    public CollectionRefreshHeader(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public View createView(ViewGroup parent) {
        // attachToRoot is false, so the layout picks up the parent's layout params but the refresh
        // layout attaches the view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.uploader_collection_refreshead, parent, false);
        return view;
    }

    @Override
    public void onPull(float pullParams, float pullOffset, View ref) {

    }

    @Override
    public void onStateChanged(int state, View ref) {

    }

    @Override
    public void onStart(View ref) {

    }

    @Override
    public void onFinish(View refreshView) {

    }
}
