package com.vivo.video.sdk.download.view;

import android.view.View;

/**
 * A download button: shows the state's text, the progress and the size, and takes clicks.
 */
public interface DownloadView {

    void setDownloadStatus(int status, String text);

    void setProgress(int progress);

    void setShowSizeInfo(String sizeInfo);

    void setOnDeleteClickListener(View.OnClickListener clickListener);

    void setOnClickListener(View.OnClickListener clickListener);
}
