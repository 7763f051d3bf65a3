/*
 * Downloads a file into the file cache, resuming partial downloads and coordinating concurrent
 * fetches of the same URL. fetchFile checks connectivity (Wi-Fi too when wifiOnly is set) and
 * turns the built URL into a key. It waits while other fetches of that key are active and have
 * posted no outcome, then returns a cached copy or retries doRequest up to getRetryTimes times.
 * configureConnection resumes from the length of the temp file "temp" + fileName by sending a
 * Range header and recording the offset. parseFileResponse appends to that temp file, checks it
 * with FileCache verification keyed by the URL, and returns the File at FileCache.getFilePath. The
 * static activeCounts and resultReady maps, guarded by activeCounts and per-key counters, hold the
 * shared state.
 */
package com.vivo.adsdk.common.net.request;

import android.text.TextUtils;

import com.vivo.adsdk.common.cache.FileCache;
import com.vivo.adsdk.common.cache.FileCacheManager;
import com.vivo.adsdk.common.net.ErrorInfo;
import com.vivo.adsdk.common.net.ResponseCodec;
import com.vivo.adsdk.common.report.AppContextHolder;
import com.vivo.adsdk.common.report.AdsdkLog;
import com.vivo.adsdk.request.NetRequest;
import com.vivo.adsdk.request.RequestExecutor;
import com.vivo.ic.NetUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.nio.channels.Channels;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class FileRequest extends NetRequest {

    /**
     * The partial download lives in FileCache.getDir() under "temp" + fileName, so this must be
     * set before configureConnection, getDownloadedLength or deleteTempFile run.
     */
    private String fileName;
    /**
     * Bytes already on disk when the connection was opened. A 206 response is appended only if the
     * temp file still has exactly this length.
     */
    private long offset;
    /**
     * A zero-length array used only as the monitor for offset and for the whole of
     * parseFileResponse.
     */
    private byte[] lock = new byte[0];
    /**
     * When true, the temp file always gets the strict check; otherwise files up to 3145728 bytes
     * try the quick check first.
     */
    private boolean strictCheck = false;
    /**
     * When true, downloads only start and retry on Wi-Fi; the flag is also passed to
     * ResponseCodec.copy.
     */
    private boolean wifiOnly = true;
    private boolean progressEnabled = false;

    /**
     * For each processed URL, the number of fetchFile calls that have registered and not yet
     * reached their finally block. The map is shared by all instances and guarded by synchronizing
     * on itself.
     */
    private static HashMap<String, AtomicInteger> activeCounts = new HashMap<>();
    /**
     * The outcome posted for waiters on each key: true after a successful doRequest, false when a
     * fetch ends without one while others are still active. Both entries for a key are removed
     * when its last active fetch leaves.
     */
    private static HashMap<String, AtomicBoolean> resultReady = new HashMap<>();

    @Override
    public Object parseResponse(int responseCode, InputStream in, Map headers)
            throws ErrorInfo {
        return parseFileResponse(responseCode, in, headers);
    }

    @Override
    public Object call() throws Exception {
        return fetchFile();
    }

    /**
     * File downloads use priority 2, and instances come only from newInstance.
     */
    private FileRequest(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        setPriority(2);
    }

    public static FileRequest newInstance(boolean wifiOnly) {
        return new FileRequest(wifiOnly);
    }

    public FileRequest setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public FileRequest setStrictCheck(boolean shouldCheck) {
        strictCheck = shouldCheck;
        return this;
    }

    public void setOffset(long offset) {
        synchronized (lock) {
            this.offset = offset;
        }
    }

    /**
     * After this, getDownloadedLength returns 0, so the next connection starts from byte 0 with no
     * Range header.
     */
    public void deleteTempFile() {
        String tempName = getTempFileName();
        File tempFile = new File(FileCache.getDir(), tempName);
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }

    private String getTempFileName() {
        return "temp" + fileName;
    }

    /**
     * The temp file length serves as the resume offset; 0 means no partial download exists.
     */
    public long getDownloadedLength() {
        String tempName = getTempFileName();
        File tempFile = new File(FileCache.getDir(), tempName);
        if (tempFile.exists()) {
            return tempFile.length();
        }
        return 0;
    }

    public FileRequest setProgressEnabled(boolean progressEnabled) {
        this.progressEnabled = progressEnabled;
        return this;
    }

    @Override
    public void configureConnection(URLConnection conn) {
        super.configureConnection(conn);
        // Example: with 4096 bytes in the temp file the request asks for "bytes=4096-" and offset
        // becomes 4096. A missing or empty temp file sends no Range header and leaves offset
        // unchanged.
        long length = getDownloadedLength();
        if (length != 0) {
            conn.setRequestProperty("Range", "bytes=" + length + "-");
            setOffset(length);
        }
    }

    /**
     * Runs entirely under lock. A 406 deletes the temp file and returns null, and any code other
     * than 200, 206 or 406 returns null. For 200 and 206 it returns the cache file or throws
     * ErrorInfo(102), because every Throwable inside, including its own ErrorInfo, is caught and
     * remapped to 102.
     */
    public File parseFileResponse(int responseCode, InputStream in, Map<String, String> headers)
            throws ErrorInfo {
        synchronized (lock) {
            if (responseCode == HttpURLConnection.HTTP_NOT_ACCEPTABLE) {
                deleteTempFile();
            } else if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                File cacheFile = new File(FileCache.getFilePath(getUrl()));
                RandomAccessFile out = null;
                try {
                    if (in != null && headers != null) {
                        if (responseCode == HttpURLConnection.HTTP_OK) {
                            //这里需要重新判断文件完整性
                            String contentLength = headers.get("Content-Length");
                            if (!TextUtils.isEmpty(contentLength)) {
                                if (TextUtils.isDigitsOnly(contentLength)) {
                                    long originLength = Long.parseLong(contentLength);
                                    long downloadLength = cacheFile.length();
                                    if (originLength == downloadLength) {
                                        return cacheFile;
                                    }
                                }
                            }
                        } else if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                            String contentRange = headers.get("Content-Range"); //"bytes " + offset + "-" + (totalLength - 1) + "/" + totalLength
                            if (!TextUtils.isEmpty(contentRange)) {
                                // The total comes after the last '/'. Example: "bytes
                                // 4096-9999/10000" gives 10000, and a cache file of 10000 bytes is
                                // returned as is. A total that is not all digits is skipped.
                                String[] temp = contentRange.split("/");
                                if (temp != null && temp.length > 0) {
                                    String totalLengthStr = temp[temp.length - 1];
                                    if (TextUtils.isDigitsOnly(totalLengthStr)) {
                                        long totalLength = Long.parseLong(totalLengthStr);
                                        long downloadLength = cacheFile.length();
                                        if (totalLength == downloadLength) {
                                            return cacheFile;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // When no early return happened, the body goes into the temp file, and its
                    // directory is created first if missing.
                    String tempName = getTempFileName();
                    File tempFile = new File(FileCache.getDir(), tempName);
                    File dir = tempFile.getParentFile();
                    if (dir != null) {
                        if (!dir.exists()) {
                            boolean result = dir.mkdirs();
                            AdsdkLog.logDebug("AdFileRequest", "create temp dir:" + result);
                        }
                    }
                    AdsdkLog.logDebug("AdFileRequest", "save file to tempFile: " + tempFile.getAbsolutePath());
                    // Mode "rw" creates the file if it is absent and does not truncate an existing
                    // one; the file pointer starts at 0.
                    out = new RandomAccessFile(tempFile, "rw");
                    if (responseCode == HttpURLConnection.HTTP_PARTIAL) {
                        // A mismatch with the offset recorded in configureConnection throws, which
                        // the catch below turns into ErrorInfo(102).
                        if (out.length() != offset) {
                            throw new ErrorInfo(102);
                        }
                        // 从文件末尾开始写
                        out.seek(offset);
                    }
                    if (in != null) {
                        // The stream wraps the file channel, which shares the file pointer, so for
                        // a 206 the writes continue from the seek position.
                        ResponseCodec.copy(wifiOnly, in, Channels.newOutputStream(out.getChannel()), progressEnabled);
                    }
                    // Files over 3145728 bytes (3 × 1024 × 1024) go straight to strict
                    // verification. Smaller ones try verifyQuick and fall back to verifyStrict if
                    // it fails.
                    boolean isLegalFile = false;
                    if (tempFile.exists()) {
                        if (strictCheck) {
                            isLegalFile = FileCache.verifyStrict(getUrl(), new FileInputStream(tempFile));
                        } else {
                            // 大于3MB
                            if (tempFile.length() > 3145728L) {
                                isLegalFile = FileCache.verifyStrict(getUrl(), new FileInputStream(tempFile));
                            } else {
                                isLegalFile = FileCache.verifyQuick(getUrl(), new FileInputStream(tempFile));
                                if (!isLegalFile) {
                                    isLegalFile = FileCache.verifyStrict(getUrl(), new FileInputStream(tempFile));
                                }
                            }
                        }
                    }
                    // A failed check throws and leaves the temp file in place, so the next
                    // connection resumes from its length.
                    if (isLegalFile) {
                        tempFile.delete();
                    } else {
                        throw new ErrorInfo(102);
                    }
                } catch (Throwable e) {
                    AdsdkLog.logError("AdFileRequest", "parseNetworkResponse error", e);
                    throw new ErrorInfo(102);
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception e) {

                        }
                    }
                }
                // This method itself writes only the temp file; the returned File is the path from
                // FileCache.getFilePath for the URL.
                return cacheFile;
            }
        }
        return null;
    }

    /**
     * Returns the downloaded or cached File, or null on failure; a listener, when set, receives
     * onSuccess or onFailure. key stays the empty string when the connectivity check fails, and
     * the finally block then looks up that key.
     */
    public File fetchFile() throws Exception {
        String initialUrl = "";
        String key = initialUrl;
        AtomicInteger counter = null;
        long startTime = System.currentTimeMillis();
        try {
            // Without a connection, or without Wi-Fi when wifiOnly is set, the only action is
            // onFailure(101).
            if ((!NetUtils.isConnectNull(AppContextHolder.getContext())) && (!wifiOnly || NetUtils.isConnectWifi(AppContextHolder.getContext()))) {
                beforeExecute();
                initialUrl = buildUrl();
                key = processUrl(initialUrl);
                // The counter is read under the map lock, but the wait happens on the counter
                // itself, so fetches of other keys are not blocked.
                synchronized (activeCounts) {
                    if (activeCounts.containsKey(key)) {
                        counter = activeCounts.get(key);
                    }
                }
                if (counter != null) {
                    synchronized (counter) {
                        AtomicBoolean ready = resultReady.get(key);
                        // The loop re-checks after each wakeup. An interrupt is only logged and
                        // waiting continues until the finally block of an active fetch puts an
                        // entry or releases the last count, and calls notifyAll.
                        while (ready == null && counter.get() > 0) {
                            try {
                                counter.wait();
                            } catch (Exception e) {
                                AdsdkLog.logWarn("AdFileRequest", e.getMessage() + "");
                            }
                            ready = resultReady.get(key);
                        }
                    }
                }
                // Registration happens after waiting and re-reads the map, because the last active
                // fetch may have removed the key and zeroed the old counter. Example: with two
                // fetches active, the count goes from 2 to 3.
                synchronized (activeCounts) {
                    counter = activeCounts.get(key);
                    if (counter != null) {
                        counter.incrementAndGet();
                    } else {
                        activeCounts.put(key, new AtomicInteger(1));
                    }
                }
                // A file already known to the cache manager is returned without any network
                // request.
                if (FileCacheManager.getInstance().isCached(key)) {
                    File cacheFile = new File(FileCacheManager.getInstance().getCachedPath(key));
                    if (listener != null) {
                        listener.onSuccess(cacheFile);
                    }
                    return cacheFile;
                }
                int maxCount = getRetryTimes();
                // Connectivity is rechecked before each attempt, and losing it ends with
                // onFailure(101) and null. With zero retry times the loop is skipped and
                // onFailure(101) follows.
                for (int i = 0; i < maxCount; ++i) {
                    if ((NetUtils.isConnectNull(AppContextHolder.getContext())) || (wifiOnly && !NetUtils.isConnectWifi(AppContextHolder.getContext()))) {
                        if (listener != null) {
                            listener.onFailure(101, (System.currentTimeMillis() - startTime));
                        }
                        return null;
                    }
                    try {
                        File file = (File) doRequest(key);
                        if (listener != null) {
                            listener.onSuccess(file);
                        }
                        synchronized (activeCounts) {
                            // Posting true under the map lock lets waiters leave their loop once
                            // notifyAll in the finally block wakes them.
                            resultReady.put(key, new AtomicBoolean(true));
                        }
                        return file;
                    } catch (ErrorInfo ede) {
                        // Failed attempts are retried silently. Only a 107 on the final attempt is
                        // reported with its own code; other final failures fall to onFailure(101)
                        // below. Example: with 3 retries, a 107 on attempt 0 or 1 is swallowed.
                        if (i == maxCount - 1 && 107 == ede.getCode() && listener != null) {
                            listener.onFailure(ede.getCode(), System.currentTimeMillis() - startTime);
                            return null;
                        }
                    }
                }
                if (listener != null) {
                    listener.onFailure(101, (System.currentTimeMillis() - startTime));
                    return null;
                }
            } else if (listener != null) {
                listener.onFailure(101, (System.currentTimeMillis() - startTime));
            }
            return null;
        } finally {
            // 释放该地址的计数并唤醒等待的请求
            synchronized (activeCounts) {
                // Release runs on every exit path, including early returns and exceptions. The
                // last holder (count 1) removes both entries and zeroes its counter, so a waiter
                // still holding that counter exits its loop. Otherwise the count drops by one, and
                // false is posted if no outcome exists, so waiters stop waiting.
                counter = activeCounts.get(key);
                if (counter != null) {
                    synchronized (counter) {
                        AtomicBoolean ready = resultReady.get(key);
                        if (counter.get() == 1) {
                            activeCounts.remove(key);
                            resultReady.remove(key);
                            counter.set(0);
                        } else {
                            counter.decrementAndGet();
                            if (ready == null) {
                                resultReady.put(key, new AtomicBoolean(false));
                            }
                        }
                        // Wakes every waiter on this key; each re-reads resultReady and the count
                        // before deciding whether to keep waiting.
                        counter.notifyAll();
                    }
                }
            }
        }
    }

    @Override
    public Future<File> submit() {
        return RequestExecutor.getInstance().submit(this, listener);
    }

}
