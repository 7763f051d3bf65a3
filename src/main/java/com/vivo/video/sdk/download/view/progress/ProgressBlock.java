/*
 * Contract that each download button style implements. inflateInto must run first to create the
 * view, and only then do the status, progress, text and background calls update it.
 */
package com.vivo.video.sdk.download.view.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

public interface ProgressBlock {
    void inflateInto(Context context, ViewGroup contentRoot);
    void setDownloadStatus(int downloadStatus, String btnInfo);
    void setProgress(float progress);
    void setContent(int stringId);
    void setContent(String content);
    String getContent();
    void setBackground(Drawable background);
    void setBgChanged(boolean isBgChanged);
}
