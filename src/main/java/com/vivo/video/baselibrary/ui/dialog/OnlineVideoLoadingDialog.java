/*
 * Loading dialog for online playback with an undimmed background; outside touches do not close it.
 */
package com.vivo.video.baselibrary.ui.dialog;

import com.vivo.video.baselibrary.R;

/**
 * online加载播放的载入页
 */
public class OnlineVideoLoadingDialog extends BaseDialogFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.online_video_loading_view;
    }

    @Override
    protected void onInitViews() {
        super.onInitViews();
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected boolean isDimDisabled() {
        return true;
    }
}
