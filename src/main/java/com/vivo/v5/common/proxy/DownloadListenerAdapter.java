/*
 * Adapts a DownloadListenerEx to IDownloadListener, folding the separate filename argument into
 * the Content-Disposition value before forwarding, since the wrapped listener takes no filename
 * parameter.
 */
package com.vivo.v5.common.proxy;

import android.os.Bundle;

import com.vivo.v5.extension.DownloadListenerEx;
import com.vivo.v5.interfaces.IDownloadListener;

import java.util.regex.Matcher;

final class DownloadListenerAdapter implements IDownloadListener {

    final DownloadListenerEx listener;

    DownloadListenerAdapter(DownloadListenerEx downloadListenerEx) {
        this.listener = downloadListenerEx;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent,
                                      String contentDisposition, String mimetype,
                                      long contentLength, String referer,
                                      String filename,String cookie, Bundle extra) {

        String finalContentDisposition = contentDisposition;

        if(filename!=null&&!filename.isEmpty()){
            if(finalContentDisposition!=null) {
                try {
                    // Rewrites every filename parameter, in any letter case, quoted or not,
                    // together with the spaces after it: with filename b.pdf, attachment;
                    // filename=a.txt ; size=3 becomes attachment; filename="b.pdf"; size=3.
                    // quoteReplacement keeps any $ or \ in the name literal.
                    finalContentDisposition = finalContentDisposition.replaceAll("(?i)filename\\s*=\\s*(\"?)([^\";]*)\\1\\s*",
                            Matcher.quoteReplacement("filename=\""+filename+"\""));
                }catch (IllegalStateException e){ /* ignore */}

            }
        }

        if(listener!=null) {
            listener.onDownloadStart(url, userAgent, finalContentDisposition, mimetype, contentLength, referer,cookie,extra);
        }
    }

}
