/*
 * Compact volume bar without an icon: it replaces the parent's setup with a host-specific layout
 * and only updates the bar's progress.
 */
package com.vivo.video.player.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.player.R;

public class SmallDetailPlayerProgressView extends PlayerProgressView {

    /**
     * No initializer, so the value set by initView during the parent constructor is kept.
     */
    private ProgressBar smallProgressBar;

    public SmallDetailPlayerProgressView(@NonNull Context context) {
        this(context, null);
    }

    public SmallDetailPlayerProgressView(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Does not call super, so the parent's volumeIcon stays null; setProgress is overridden as
     * well, so that icon is never touched.
     */
    @Override
    public void initView() {
        inflate(getContext(), getLayoutId(), this);
        smallProgressBar = findViewById(R.id.volume_progressbar_view);
    }

    @Override
    public void setProgress(int progress) {
        smallProgressBar.setProgress(progress);
    }

    protected int getLayoutId() {
        return HostApp.isKaixinkan()
                ? R.layout.ugc_player_volume_progress_view
                : R.layout.small_detail_player_progress_view;
    }
}
