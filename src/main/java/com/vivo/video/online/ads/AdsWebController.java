package com.vivo.video.online.ads;

import android.content.Context;
import android.view.View;

import com.vivo.video.baselibrary.webview.ErrorPageView;
import com.vivo.video.sdk.download.view.progress.CommonDownLoadApkView;

/**
 * The error page of an ad landing page. While it shows, the page has not loaded; when the page
 * shows its content again the ad page counts as loaded.
 */
public class AdsWebController extends ErrorPageView {
    private final Callback callback;
    private boolean errorShown;

    public AdsWebController(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            errorShown = true;
        } else if (errorShown) {
            errorShown = false;
            if (callback != null) {
                callback.onPageLoaded();
            }
        }
    }

    public interface Callback {
        /** The page's own download button went away; the native one takes over. */
        void onDownloadViewHidden(CommonDownLoadApkView apkView);

        void onPageLoaded();
    }
}
