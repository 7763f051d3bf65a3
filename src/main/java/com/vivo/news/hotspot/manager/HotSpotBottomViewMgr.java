/*
 * Singleton holding the hot list's shared bottom views. init() must run before hide(), which only
 * sets the anchor view to INVISIBLE. release() clears pending work on the main-looper handler and
 * drops all three view references, so the singleton no longer holds them. anchorView is
 * package-visible so that same-package tasks can hide it the same way.
 */
package com.vivo.news.hotspot.manager;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.news.base.ui.util.ViewUtils;

/**
 * 热点榜全局底部控件控制管理
 */
public class HotSpotBottomViewMgr {
    private static class ViewMgrHolder {
        private static final HotSpotBottomViewMgr instance = new HotSpotBottomViewMgr();
    }

    public static HotSpotBottomViewMgr getInstance() {
        return ViewMgrHolder.instance;
    }

    private ViewGroup container;

    private View contentView;
    View anchorView;

    private Handler handler = new Handler(Looper.getMainLooper());

    public void init(@NonNull View anchorView, @NonNull View contentView, @NonNull ViewGroup container) {
        this.anchorView = anchorView;
        this.contentView = contentView;
        this.container = container;
    }

    private HotSpotBottomViewMgr() {

    }

    public void hide() {
        ViewUtils.setVisibilityIfChanged(anchorView, View.INVISIBLE);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        anchorView = null;
        contentView = null;
        container = null;
    }
}
