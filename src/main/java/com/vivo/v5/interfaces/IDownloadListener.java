/*
 * Notified when a download starts, with its URL, user agent, referer and cookies, content
 * disposition, MIME type, length, suggested file name and an extra Bundle.
 */
package com.vivo.v5.interfaces;

import android.os.Bundle;
import android.support.annotation.Keep;

@Keep
public interface IDownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                         long contentLength, final String referer, final String cookies, String suggestedFilename, Bundle ext);
}
