/*
 * Contract that a detail fragment drives: it hands over a UI bridge, asks for the content view,
 * forwards resume, pause, start, stop, detach and destroy, and routes key presses and exit checks.
 */
package com.vivo.browser.ui.module.protraitvideo.detail;

import android.view.KeyEvent;
import android.view.View;

import com.vivo.browser.feeds.article.FeedsVideoItem;
import com.vivo.content.common.uibridge.UiBridge;

public interface DetailPresenter {

    void setUiBridge(UiBridge uiBridge);

    View createView(boolean isCreateTopOffsetPadding);

    FeedsVideoItem getArticle();

    void onResume2();

    void onPause2();

    void onFragmentStart();

    void onFragmentStop();

    void onDetach();

    void onDestroy();

    boolean onKeyDown(int keyCode, KeyEvent event);

    boolean canExit();
}
