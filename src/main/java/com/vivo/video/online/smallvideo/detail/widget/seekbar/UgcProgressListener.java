/*
 * Callback contract UgcSeekBarRelativeLayout implements to receive visibility changes and playback
 * progress.
 */
package com.vivo.video.online.smallvideo.detail.widget.seekbar;

import android.view.View;

public interface UgcProgressListener {

    // 设置显隐
    void setViewVisible(boolean isVisible, View bottomView);

    // 更新进度
    void onProgressUpdate(int progress);
}
