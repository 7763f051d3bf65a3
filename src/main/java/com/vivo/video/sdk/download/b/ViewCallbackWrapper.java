/*
 * Ties an AdDownloadButtonPresenter to a download view's attach state: attaching calls start and
 * detaching calls release.
 */
package com.vivo.video.sdk.download.b;

import com.vivo.video.sdk.download.view.AdDownloadButtonPresenter;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;

import java.lang.ref.WeakReference;

public class ViewCallbackWrapper implements CommonDownLoadApkView.AttachListener {

    /**
     * Held weakly so the view's listener does not keep the presenter alive; once it is collected,
     * both callbacks do nothing.
     */
    private WeakReference<AdDownloadButtonPresenter> viewRef;

    public ViewCallbackWrapper(AdDownloadButtonPresenter viewRef) {
        this.viewRef = new WeakReference<>(viewRef);
    }

    @Override
    public void onAttached() {
        AdDownloadButtonPresenter presenter = viewRef.get();
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onDetached() {
        AdDownloadButtonPresenter presenter = viewRef.get();
        if (presenter != null) {
            presenter.release();
        }
    }
}
