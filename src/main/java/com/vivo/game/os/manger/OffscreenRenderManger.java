/*
 * Public front for the package-private OffscreenRenderPresenter. It builds one presenter from the
 * application context of the given context and forwards every RemotePresenter call to it
 * unchanged, so all state and message handling live in the presenter. It also adds
 * setLocalCallback, which the interface lacks, to pass on snapshot notices.
 */
package com.vivo.game.os.manger;

import android.content.Context;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.ViewGroup;

public class OffscreenRenderManger implements OffscreenContract.RemotePresenter {

    /**
     * Created once in the constructor and never replaced, so callbacks and flags set through this
     * manager persist across calls.
     */
    private OffscreenRenderPresenter offscreenRenderPresenter;

    public OffscreenRenderManger(Context context){
        // Because the application context is passed, service binding, toasts and the package name
        // sent in messages all come from the application rather than an activity. Views and
        // display size still use the container's own context.
        this.offscreenRenderPresenter = new OffscreenRenderPresenter(context.getApplicationContext());
    }

    @Override
    public void setCallback(OffscreenContract.RemoteCallback callback) {
        offscreenRenderPresenter.setCallback(callback);
    }

    /**
     * Not part of RemotePresenter; it is the only way to register the snapshot notice.
     */
    public void setLocalCallback(OffscreenContract.LocalCallback callback) {
        offscreenRenderPresenter.setLocalCallback(callback);
    }

    @Override
    public void initGame(ViewGroup container, String appId, String source, String channelInfo, boolean isOpenMenu) {
        offscreenRenderPresenter.initGame(container, appId, source, channelInfo, isOpenMenu);
    }

    @Override
    public void initGame(ViewGroup container, String appId, String source, String channelInfo, boolean keepLive, boolean isOpenMenu) {
        offscreenRenderPresenter.initGame(container, appId, source, channelInfo, keepLive, isOpenMenu);
    }

    @Override
    public void installGame() {
        offscreenRenderPresenter.installGame();
    }

    @Override
    public void startGame(Surface surface, int width, int height) {
        offscreenRenderPresenter.startGame(surface, width, height);
    }

    @Override
    public void destroyGame() {
        offscreenRenderPresenter.destroyGame();
    }

    @Override
    public void killGame() {
        offscreenRenderPresenter.killGame();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        offscreenRenderPresenter.onWindowFocusChanged(hasWindowFocus);
    }

    @Override
    public void onActivityStart() {
        offscreenRenderPresenter.onActivityStart();
    }

    @Override
    public void onActivityResume() {
        offscreenRenderPresenter.onActivityResume();
    }

    @Override
    public void onActivityPause() {
        offscreenRenderPresenter.onActivityPause();
    }

    @Override
    public void onActivityStop() {
        offscreenRenderPresenter.onActivityStop();
    }

    @Override
    public void onActivityDestroy() {
        offscreenRenderPresenter.onActivityDestroy();
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        offscreenRenderPresenter.onTouchEvent(event);
    }

    @Override
    public boolean isRealKeepLiveMode() {
        return offscreenRenderPresenter.isRealKeepLiveMode();
    }
}
