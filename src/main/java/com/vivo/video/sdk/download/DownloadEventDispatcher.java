/*
 * Routes download library lifecycle events to per-task DownloadStateListener objects kept in a map
 * keyed by task id. Callers register a listener after starting a task; progress, pause and network
 * events look it up, and success or failure invokes it once and then removes it. The single
 * instance is created lazily through a holder class, and map access is synchronized while the
 * listeners themselves run outside the lock. Before each request it also attaches proxy
 * authorization for the request URI.
 */
package com.vivo.video.sdk.download;

import android.util.LongSparseArray;

import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.impl.SimpleDownloadLifeListener;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.sdk.vcard.VCardManager2;

public class DownloadEventDispatcher extends SimpleDownloadLifeListener {

    /**
     * LongSparseArray has no locking of its own, so every access goes through a synchronized
     * method; registering the same id again replaces the earlier listener.
     */
    private LongSparseArray<DownloadStateListener> callbacks = new LongSparseArray<>(2);

    private DownloadEventDispatcher() {
    }

    public synchronized void registerCallback(long taskId, DownloadStateListener callback) {
        try {
            callbacks.put(taskId, callback);
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    private synchronized DownloadStateListener getCallback(long taskId) {
        return callbacks.get(taskId);
    }

    public synchronized void unregisterCallback(long taskId) {
        try {
            callbacks.remove(taskId);
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    public static DownloadEventDispatcher getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, and
     * class initialization is thread-safe.
     */
    private static class SingletonHolder {
        static DownloadEventDispatcher instance = new DownloadEventDispatcher();
    }



    @Override
    public void onBeforeDownload(DownloadInfo downloadInfo) {
        log("[onBeforeDownload]" + downloadInfo);
    }

    @Override
    public void onBeforeRequest(DownloadInfo downloadInfo) {
        log("[onBeforeRequest]" + downloadInfo);
        // Authorization is looked up by the request URI on every request and handed to
        // DownloadManager for this download.
        String auth = VCardManager2.getInstance().getProxyAuth(downloadInfo.getRequestUri());
        DownloadManager.getInstance().setProxyAuth(downloadInfo, auth);
    }

    @Override
    public void onDownloadSizeChange(DownloadInfo downloadInfo, long bytesCurrent,
                                     long bytesTotal, long percent) {
        log("[onDownloadSizeChange]" + downloadInfo
                + ",currentSize:" + bytesCurrent
                + ",totalSize:" + bytesTotal
                + ",speed:" + percent);
        // Progress is forwarded as raw byte counts; the percent argument only goes into the log
        // line.
        long taskId = downloadInfo.getId();
        try {
            DownloadStateListener listener = getCallback(taskId);

            if (listener != null) {
                listener.onProgress(bytesCurrent, bytesTotal);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void onDownloadSucceed(DownloadInfo downloadInfo, int state) {
        log("[onDownloadSucceed]" + downloadInfo + ",state:" + state);
        long taskId = downloadInfo.getId();
        try {
            DownloadStateListener listener = getCallback(taskId);

            // The listener is removed only after onSucceed returns; if it throws, the catch logs
            // and the entry stays registered.
            if (listener != null) {
                listener.onSucceed(downloadInfo);
                unregisterCallback(taskId);
            }
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    @Override
    public void onDownloadPaused(DownloadInfo downloadInfo, int pausedType) {
        log("[onDownloadPaused]" + downloadInfo + ",state:" + pausedType);
        long taskId = downloadInfo.getId();
        try {
            DownloadStateListener listener = getCallback(taskId);
            if (listener != null) {
                // Pause type 0 marks a pause the library reports for one task, while the
                // net-change pauses below pass 1; the listener stays registered so it can hear a
                // later resume.
                listener.onPaused(0);
            }
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    @Override
    public void onDownloadStatusChanged(DownloadInfo downloadInfo, int status) {
        log("[onDownloadStatusChanged]" + downloadInfo + ",state:" + status);
    }

    @Override
    public void onDownloadFailed(DownloadInfo downloadInfo, int errorCode) {
        log("[onDownloadFailed]" + downloadInfo + ",state:" + errorCode);
        long taskId = downloadInfo.getId();
        try {
            DownloadStateListener listener = getCallback(taskId);
            // Failure ends the task's callbacks the same way success does: one call with the error
            // code, then unregistration.
            if (listener != null) {
                listener.onFailed(errorCode);
                unregisterCallback(taskId);
            }
        }catch (Exception e){
            Logger.logException(e);
        }
    }

    @Override
    public void onDownloadPausedByNetChange(long[] ids) {
        log("[onDownloadPausedByNetChange]");
        if (ids != null && ids.length > 0) {
            // One try wraps the whole loop, so an exception from one listener skips the remaining
            // ids.
            try {
                for (long id : ids) {

                    DownloadStateListener listener = getCallback(id);
                    if (listener != null) {
                        listener.onPaused(1);
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    @Override
    public void onDownloadStartByNetChange(long[] ids) {
        log("[onDownloadStartByNetChange]");
        if (ids != null && ids.length > 0) {
            try {
                for (long id : ids) {
                    DownloadStateListener listener = getCallback(id);
                    if (listener != null) {
                        listener.onResumedByNetChange();
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }


    public void log(String msg) {
    }
}
