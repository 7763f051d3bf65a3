/*
 * Lazily creates a single DownloadLiveData2 with a null argument. Its startDownload, onActive and
 * onInactive are overridden with empty bodies, so none of the parent's versions run.
 */
package com.vivo.video.sdk.download.livedata;

public class DownloadLiveData extends DownloadLiveData2 {
    private static DownloadLiveData instance;

    private DownloadLiveData() {
        super(null);
    }

    public static DownloadLiveData resetDownload() {
        if (null == instance) {
            instance = new DownloadLiveData();
        }
        return instance;
    }

    @Override
    public void startDownload(Object context) {

    }

    @Override
    protected void onActive() {
    }

    @Override
    protected void onInactive() {

    }
}
