/*
 * Single-method callback that receives a content length as a long.
 */
package com.vivo.mediacache.listener;

public interface ContentLengthListener {
    void onContentLength(long contentLength);
}
