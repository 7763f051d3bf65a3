/*
 * Installs a new UploaderConfigRequester as DelegateHolder's delegate. No uploader config is
 * requested here, only when the holder calls the delegate.
 */
package com.vivo.video.export.init;

import android.content.Context;

import com.vivo.video.commonconfig.delegate.DelegateHolder;
import com.vivo.video.online.shortvideo.uploaderconfig.UploaderConfigRequester;

public class UploaderConfigInitTask extends InitTask {
    @Override
    public void doInit(Context context) {
        DelegateHolder.setDelegate(new UploaderConfigRequester());
    }
}
