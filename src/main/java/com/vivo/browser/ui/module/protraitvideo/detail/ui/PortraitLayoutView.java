/*
 * Contract for a portrait layout. It takes top and bottom offsets and a page height, binds a
 * TinyVideoItem, exposes its header overlay and container, and receives enter, exit, back, attach
 * and detach notices plus visible and locked switches.
 */
package com.vivo.browser.ui.module.protraitvideo.detail.ui;

import android.view.ViewGroup;

import com.vivo.browser.feeds.article.model.TinyVideoItem;

public interface PortraitLayoutView {
    void setOffset(int offset);

    void setBottomOffset(int offset);

    void onEnter();

    void onExit();

    void onBack();

    VideoOverlayView getHeader();

    ViewGroup getContainer();

    void bindData(TinyVideoItem videoInfo);

    void setVisible(boolean isVisible);

    void onAttach();

    void onDetach();

    void setLocked(boolean isLocked);

    void setPageHeight(int height);
}
