/*
 * Declares one download-start callback taking the URL, user agent, content disposition, MIME type,
 * length, suggested filename, file type and a Bundle.
 */
package com.vivo.v5.extension;

import android.os.Bundle;
import android.support.annotation.Keep;

@Keep
public interface DownloadListenerEx {

    public void onDownloadStart(String url, String userAgent,
            String contentDisposition, String mimetype,
            long contentLength, String suggestedFilename, String fileType,
            Bundle gpcParams);
}
