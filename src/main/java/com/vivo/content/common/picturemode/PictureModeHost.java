/*
 * What picture mode needs from its host: active state, container view, activity and event logging.
 */
package com.vivo.content.common.picturemode;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

public interface PictureModeHost {
    boolean isPictureModeActive();

    @NonNull
    ViewGroup getContainer();

    @NonNull
    Activity getActivity();

    void logEvent(String indexId, String value);
}
