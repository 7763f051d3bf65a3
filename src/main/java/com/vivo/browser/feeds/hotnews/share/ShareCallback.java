/*
 * Share actions for feed content: a typed share, a video share with comment id and media-center
 * flag, a link share with cover image, and a text-only share.
 */
package com.vivo.browser.feeds.hotnews.share;

import android.content.Context;
import android.graphics.Bitmap;

public interface ShareCallback {
    void share(Context context, int type, String dataReport, String title, String url, Bitmap coverImg);

    void shareVideo(Context context, int type, String dataReport, String title, String shareCommentId, String shareUrl, Bitmap coverImg, boolean fromMediaCenter);

    void shareLink(Context context, String dataReport, String title, String url, Bitmap coverImq);

    void shareText(Context context, String dataReport, String title, String url);


}
