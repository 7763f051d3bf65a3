/*
 * Plain mutable event pairing a visibility flag with a progress value; UgcSeekBarRelativeLayout
 * posts it on EventBus.
 */
package com.vivo.video.online.smallvideo.detail.widget.seekbar;

/**
 * 播放器进度条显隐事件
 *
 * visible false竖屏中进度拖动， true恢复
 * progress 小屏显示seek进度使用
 *
 */
public class SeekBarVisibilityEvent {

    public boolean visible;
    public int progress;

    public SeekBarVisibilityEvent(boolean visible, int progress) {
        this.visible = visible;
        this.progress = progress;
    }
}
