/*
 * Process-wide share entry point that forwards every ShareCallback call to a delegate installed at
 * runtime. When no delegate is set, each call does nothing.
 */
package com.vivo.browser.feeds.hotnews.share;

import android.content.Context;
import android.graphics.Bitmap;

public class ShareManager implements ShareCallback {

    /**
     * Not volatile and set without locking; the last value passed to setDelegate wins.
     */
    private ShareCallback delegate;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Passing null turns every share call into a no-op.
     */
    public void setDelegate(ShareCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void share(Context context, int type, String dataReport, String title, String url, Bitmap coverImg) {
        if (delegate != null) {
            delegate.share(context, type, dataReport, title, url, coverImg);
        }
    }

    @Override
    public void shareVideo(Context context, int type, String dataReport, String title, String shareCommentId, String shareUrl, Bitmap coverImg, boolean fromMediaCenter) {
        if (delegate != null) {
            delegate.shareVideo(context, type, dataReport, title, shareCommentId, shareUrl, coverImg, fromMediaCenter);
        }
    }

    @Override
    public void shareLink(Context context, String dataReport, String title, String url, Bitmap coverImq) {
        if (delegate != null) {
            delegate.shareLink(context, dataReport, title, url, coverImq);
        }
    }

    @Override
    public void shareText(Context context, String dataReport, String title, String url) {
        if (delegate != null) {
            delegate.shareText(context, dataReport, title, url);
        }
    }


    /**
     * The holder class is loaded on the first getInstance call, so the single instance is created
     * lazily and thread-safely by class initialisation.
     */
    private static class InstanceHolder {
        private static ShareManager INSTANCE = new ShareManager();
    }
}
