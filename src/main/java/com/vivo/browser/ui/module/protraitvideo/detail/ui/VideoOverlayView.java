/*
 * Overlay view contract that binds a TinyVideoItem's video and author, shows progress with a
 * secondary value, switches loading and muted states, and exposes its backing View.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.view.View;

import com.vivo.browser.feeds.article.model.TinyVideoItem;

public interface VideoOverlayView {
    void bindVideo(TinyVideoItem videoInfo);

    void bindAuthor(TinyVideoItem videoInfo);

    void updateProgress(long current, long total, long secondaryProgress);

    void show();

    void hide();

    void setLoading(boolean isLoading);

    void setMuted(boolean isMuted);

    View getView();
}
