/*
 * Handles playback errors in the floating player: it shows a not-supported toast and, if
 * FloatingWindowVideoManager reports the window showing, hides it with
 * hideFloatingWindowVideoOne(true). onPlayError ignores the error code, controller and source and
 * delegates to showErrorToast; if that throws, the catch shows the same toast, so the message
 * still appears when hiding fails.
 */
package com.vivo.video.player.floating;

import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.player.PlayerController;
import com.vivo.video.player.PlayerEventListener;
import com.vivo.video.player.R;
import com.vivo.video.player.error.PlayErrorListener;

/**
 * 功能描述：
 *     错误处理对象
 */
public class FloatingErrorHandler implements PlayErrorListener {
    @Override
    public void onPlayError(String errorCode, @NonNull PlayerController controller, @NonNull PlayerEventListener source) {
        try {
            FloatingErrorHandler.this.showErrorToast();
        } catch (Exception e) {
            ToastUtils.showResource(R.string.player_floatingwindowvideo_notsupport);
        }
    }

    public void showErrorToast() {
        ToastUtils.showResource(R.string.player_floatingwindowvideo_notsupport);
        if (FloatingWindowVideoManager.getInstance().isShowing()) {
            Logger.info("FloatErrorHandler", " showErrorToastInfo doHideFloatingWindowVideo");
            FloatingWindowVideoManager.getInstance().hideFloatingWindowVideoOne(true);
        }
    }
}
