package com.vivo.video.online.ads;

import android.content.Context;

import com.vivo.video.baselibrary.webview.ErrorPageView;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;

/** The error page of an ad landing page, kept with the page that it reports to. */
public class AdsWebController extends ErrorPageView {
    private final Callback callback;

    public AdsWebController(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    /** A failed load hides the page's own download button; the native one takes its place. */
    @Override
    public void setRefreshState(int state) {
        super.setRefreshState(state);
        if (callback != null) {
            callback.onDownloadViewHidden(null);
        }
    }

    public interface Callback {
        void onDownloadViewHidden(CommonDownLoadApkView apkView);

        void onPageLoaded();
    }
}
