/*
 * Keeps failed upload records so they can be retried later, holding each in an in-memory map keyed
 * by url and in one binary file per key under a directory. Writes and deletes are posted as
 * Runnables to one background HandlerThread, while get reads the map directly on the caller's
 * thread. initialize must run off the main thread before uploadFailedRequests does anything; it
 * loads every file, deletes unreadable ones, then asks StrictUploader to retry. The map and a
 * running byte total are shared state, changed only through synchronized helpers. Each file is
 * written with little-endian integers after a magic header.
 */
package com.vivo.content.common.upload.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.VolleyLog;
import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.common.upload.StrictUploader;
import com.vivo.content.common.upload.UploadRecord;
import com.vivo.content.common.config.DefaultCacheConfig;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DefaultUpCache implements com.vivo.content.common.upload.cache.UpCache<UploadRecord> {
    private static final String TAG = "Uploader.DefaultUpCache";

    private static final int CACHE_MAGIC = 0x20150306;
    /**
     * Fixed room that put reserves for the incoming record when deciding whether to prune,
     * whatever that record's real size.
     */
    private static final int MAX_CACHE_BYTES = 5120;
    private static final int DEFAULT_DISK_USAGE_BYTES = 5 * 1024 * 1024;

    private final ConcurrentHashMap<String, UploadRecord> entries = new ConcurrentHashMap<>();
    /**
     * Sum of the size of every record in entries; only the synchronized helpers change it.
     */
    private long totalBytes = 0;
    private final int maxCacheBytes;
    private final File cacheDir;
    /**
     * Set only by initialize; until then uploadFailedRequests does nothing.
     */
    private boolean initialized = false;
    private HandlerThread workerThread;
    private Handler workerHandler;

    public DefaultUpCache(File rootDirectory, int maxCacheSizeInBytes) {
        cacheDir = rootDirectory;
        maxCacheBytes = maxCacheSizeInBytes;
        // One worker thread handles every posted put, remove and retry pass, so they run one at a
        // time in posting order.
        workerThread = new HandlerThread("uploader_cache");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());
    }

    public DefaultUpCache(File rootDirectory) {
        this(rootDirectory, DEFAULT_DISK_USAGE_BYTES);
    }

    @Override
    public UploadRecord get(String url) {
        return entries.get(url);
    }

    @Override
    public void put(final String key, final UploadRecord entry) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                pruneOldEntries(MAX_CACHE_BYTES);
                File file = cacheFile(key);
                try {
                    if (file.exists()) {
                        file.delete();
                    }
                    BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(file));
                    if (!writeEntry(fos, entry)) {
                        fos.close();
                        throw new IOException("Failed to write header for " + file.getAbsolutePath());
                    }
                    fos.close();
                    storeEntry(key, entry);
                } catch (IOException e) {
                    if (!file.delete()) {
                        LogUtils2.debug(TAG, "Could not clean up file " + file.getAbsolutePath());
                    }
                }
            }
        });

    }

    @Override
    public void remove(final String key) {
        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                boolean deleted = cacheFile(key).delete();
                removeEntry(key);
                if (!deleted) {
                    LogUtils2.debug(TAG, "Could not delete cache entry for key=" + key + ", filename=" + cacheFileName(key));
                }
            }
        });
    }

    @Override
    public void initialize() {
        LogUtils2.info(TAG, "initialize");
        assertNotMainThread();
        if (!cacheDir.exists()) {
            // A freshly created directory has nothing to load; the cache is marked ready and no
            // retry is started.
            if (!cacheDir.mkdirs()) {
                LogUtils2.error(TAG, "Unable to create cache dir: " + cacheDir.getAbsolutePath());
            }
            initialized = true;
            return;
        }

        File[] files = cacheDir.listFiles();
        if (null == files) return;
        for (File file : files) {
            BufferedInputStream fis = null;
            try {
                fis = new BufferedInputStream(new FileInputStream(file));
                UploadRecord entry = readEntry(fis);
                entry.size = file.length();
                LogUtils2.info(TAG, "initialize put " + entry);
                storeEntry(entry.url, entry);
            } catch (IOException e) {
                if (file != null) {
                    file.delete();
                }
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                } catch (IOException ignored) {
                }
            }
        }
        initialized = true;
        // Retrying starts only once every file has been loaded into the map.
        StrictUploader.getInstance().retryFailedUploads();
    }

    @Override
    public void uploadFailedRequests() {
        LogUtils2.info(TAG, "attampt uploadFailedRequests");
        if (initialized) {
            workerHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils2.info(TAG, "start uploadFailedRequests");
                    ArrayList<UploadRecord> abortList = new ArrayList<UploadRecord>();
                    int total = 0;
                    for (UploadRecord entry : entries.values()) {
                        // With Math.abs, a failTime in the future counts by its distance too.
                        // Example: failed 600000 ms ago with maxKeepTime 300000, so the record is
                        // aborted.
                        if (Math.abs(System.currentTimeMillis() - entry.failTime) > entry.maxKeepTime) {
                            LogUtils2.warn(TAG, "time too long, abort data " + entry);
                            abortList.add(entry);
                            continue;
                        }

                        if (Math.abs(System.currentTimeMillis() - entry.lastTryTime) < 30 * 1000) {
                            LogUtils2.warn(TAG, "retry load within 30s, abort this request " + entry.url);
                            continue;
                        }

                        entry.lastTryTime = System.currentTimeMillis();
                        DefaultCacheConfig config = new DefaultCacheConfig(entry.maxTryNum, entry.timeOutMs,
                                entry.backoffMult, entry.maxKeepTime);
                        // type 0 is sent by url only, type 1 also carries the stored params
                        if (entry.requestType == 0) {
                            StrictUploader.getInstance().upload(entry.url, config);
                        } else if (entry.requestType == 1) {
                            StrictUploader.getInstance().uploadPost(entry.url, config, entry.params);
                        }
                        total++;
                    }
                    for (UploadRecord entry : abortList) {
                        // Aborted records are removed after the loop. remove posts to this same
                        // worker thread, so the deletions run only after this pass ends.
                        remove(entry.url);
                    }
                    LogUtils2.info(TAG, "uploadFailedRequests finish upload " + total + " requests, abort " + abortList.size() + " requests");
                }
            });
        } else {
            LogUtils2.info(TAG, "cache not ready wait untill initialize finished");
        }
    }

    /**
     * Deletes records in the map's iteration order, not by age, until the total plus extraSize
     * falls below 90% of the limit. Example with the 5242880-byte default and extraSize 5120:
     * pruning starts at a total of 5237760 bytes and stops once the total is below 4713472 bytes.
     */
    private synchronized void pruneOldEntries(int extraSize) {
        if ((totalBytes + extraSize) < maxCacheBytes) {
            return;
        }
        //need to prune old cache entries
        LogUtils2.verbose(TAG, "Pruning old cache entries.");
        long before = totalBytes;
        int pruned = 0;
        long startTime = SystemClock.elapsedRealtime();
        Iterator<Map.Entry<String, UploadRecord>> iterator = entries.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, UploadRecord> entry = iterator.next();
            UploadRecord e = entry.getValue();
            boolean deleted = cacheFile(e.url).delete();
            // Bytes are subtracted with the map entry, whether or not the file could be deleted.
            totalBytes -= e.size;
            if (!deleted) {
                LogUtils2.debug(TAG, "Could not delete cache entry for key=" + e.url + ", filename=" + cacheFileName(e.url));
            }
            LogUtils2.verbose(TAG, "pruned: " + e);
            // Removing through the iterator lets this loop delete entries while it walks the map.
            iterator.remove();
            pruned++;
            if ((totalBytes + extraSize) < maxCacheBytes * 0.9f) {
                break;
            }
        }
        LogUtils2.verbose(TAG, "pruned " + pruned + " files, " + (totalBytes - before) +
                " bytes, " + (SystemClock.elapsedRealtime() - startTime) + " ms");
    }

    /**
     * A replaced record adds only the change in size. Example: old size 300 and new size 500 add
     * 200 to totalBytes.
     */
    private synchronized void storeEntry(String key, UploadRecord entry) {
        if (!entries.containsKey(key)) {
            totalBytes += entry.size;
        } else {
            UploadRecord oldEntry = entries.get(key);
            totalBytes += (entry.size - oldEntry.size);
        }
        entries.put(key, entry);
    }

    private synchronized void removeEntry(String key) {
        UploadRecord entry = entries.get(key);
        if (null != entry) {
            totalBytes -= entry.size;
            entries.remove(key);
        }
    }

    /**
     * Splits the key at length/2 and joins the decimal hash codes of both halves. Example: "abcd"
     * gives "ab" → 3105 and "cd" → 3169, so the name is "31053169". For an odd length such as
     * "abc", the first half is "a". Different keys can map to the same name.
     */
    private String cacheFileName(String key) {
        int firstHalfLength = key.length() / 2;
        String localFilename = key.substring(0, firstHalfLength).hashCode() + "" +
                key.substring(firstHalfLength).hashCode();
        return localFilename;
    }

    private File cacheFile(String key) {
        return new File(cacheDir, cacheFileName(key));
    }

    /**
     * Fields must be read in exactly the order writeEntry writes them. An empty stored url becomes
     * null again.
     */
    private UploadRecord readEntry(BufferedInputStream inputStream) throws IOException {
        UploadRecord entry = new UploadRecord();
        int cacheHeaderMagic = readInt(inputStream);
        if (cacheHeaderMagic != CACHE_MAGIC) {
            throw new IOException();
        }
        entry.failTime = readLong(inputStream);
        entry.totalTryNum = readInt(inputStream);
        entry.url = readString(inputStream);
        if (TextUtils.isEmpty(entry.url)) {
            entry.url = null;
        }
        entry.requestType = readInt(inputStream);
        entry.params = readMap(inputStream);
        entry.maxTryNum = readInt(inputStream);
        entry.timeOutMs = readInt(inputStream);
        entry.backoffMult = Float.parseFloat(readString(inputStream));
        entry.maxKeepTime = readLong(inputStream);
        return entry;
    }

    /**
     * Writes the magic header first so readEntry can reject foreign files. A null url is stored as
     * an empty string, and backoffMult is stored as its decimal text. Any IOException is reported
     * as false.
     */
    private boolean writeEntry(OutputStream inputStream, UploadRecord entry) {
        try {
            writeInt(inputStream, CACHE_MAGIC);
            writeLong(inputStream, entry.failTime);
            writeInt(inputStream, entry.totalTryNum);
            String url = entry.url == null ? "" : entry.url;
            writeString(inputStream, url);
            writeInt(inputStream, entry.requestType);
            writeMap(entry.params, inputStream);
            writeInt(inputStream, entry.maxTryNum);
            writeInt(inputStream, entry.timeOutMs);
            writeString(inputStream, String.valueOf(entry.backoffMult));
            writeLong(inputStream, entry.maxKeepTime);
            inputStream.flush();
            return true;
        } catch (IOException e) {
            VolleyLog.d("%s", e.toString());
            return false;
        }
    }

    /**
     * Turns end of stream into an EOFException so a truncated file fails instead of producing
     * zeros.
     */
    private static int readByte(InputStream is) throws IOException {
        int ch = is.read();
        if (ch == -1) {
            throw new EOFException();
        }
        return ch;
    }

    /**
     * Little-endian order: CACHE_MAGIC is written as the bytes 06 03 15 20.
     */
    private static void writeInt(OutputStream os, int n) throws IOException {
        os.write((n >> 0) & 0xff);
        os.write((n >> 8) & 0xff);
        os.write((n >> 16) & 0xff);
        os.write((n >> 24) & 0xff);
    }

    /**
     * readByte returns 0–255, so only the top byte shifted by 24 sets the sign.
     */
    private static int readInt(InputStream is) throws IOException {
        int n = 0;
        n |= (readByte(is) << 0);
        n |= (readByte(is) << 8);
        n |= (readByte(is) << 16);
        n |= (readByte(is) << 24);
        return n;
    }

    private static void writeLong(OutputStream os, long n) throws IOException {
        // The byte casts keep the low 8 bits, which is all OutputStream.write uses.
        os.write((byte) (n >>> 0));
        os.write((byte) (n >>> 8));
        os.write((byte) (n >>> 16));
        os.write((byte) (n >>> 24));
        os.write((byte) (n >>> 32));
        os.write((byte) (n >>> 40));
        os.write((byte) (n >>> 48));
        os.write((byte) (n >>> 56));
    }

    private static long readLong(InputStream is) throws IOException {
        long n = 0;
        // Masking with 0xFFL widens each byte to long before shifting, so shifts of 32 and more do
        // not wrap as they would on an int.
        n |= ((readByte(is) & 0xFFL) << 0);
        n |= ((readByte(is) & 0xFFL) << 8);
        n |= ((readByte(is) & 0xFFL) << 16);
        n |= ((readByte(is) & 0xFFL) << 24);
        n |= ((readByte(is) & 0xFFL) << 32);
        n |= ((readByte(is) & 0xFFL) << 40);
        n |= ((readByte(is) & 0xFFL) << 48);
        n |= ((readByte(is) & 0xFFL) << 56);
        return n;
    }

    /**
     * The length is stored as 8 bytes ahead of the UTF-8 bytes. Example: "ab" becomes 02 followed
     * by seven zero bytes, then 61 62.
     */
    private static void writeString(OutputStream os, String s) throws IOException {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        writeLong(os, b.length);
        os.write(b, 0, b.length);
    }

    private static String readString(InputStream is) throws IOException {
        // The 8-byte length is narrowed to int before the bytes are read.
        int n = (int) readLong(is);
        byte[] b = readBytes(is, n);
        return new String(b, StandardCharsets.UTF_8);
    }

    private static void writeMap(Map<String, String> map, OutputStream os) throws IOException {
        // A null map is written the same as an empty one, so it reads back as an empty map.
        if (map != null) {
            writeInt(os, map.size());
            for (Map.Entry<String, String> entry : map.entrySet()) {
                writeString(os, entry.getKey());
                writeString(os, entry.getValue());
            }
        } else {
            writeInt(os, 0);
        }
    }

    private static Map<String, String> readMap(InputStream is) throws IOException {
        Map<String, String> result;
        int size = readInt(is);
        if (size == 0) {
            // An empty result is the shared immutable empty map, so callers cannot add to it.
            result = Collections.emptyMap();
        } else {
            result = new HashMap<String, String>(size);
        }
        for (int i = 0; i < size; i++) {
            // Keys and values are interned, so repeated strings across records share one instance.
            String key = readString(is).intern();
            String value = readString(is).intern();
            result.put(key, value);
        }
        return result;
    }

    private static byte[] readBytes(InputStream is, int n) throws IOException {
        byte[] b = new byte[n];
        int pos = 0;
        while (pos < n) {
            // read may return fewer bytes than asked, so the loop continues until n bytes arrive
            // or the stream ends.
            int count = is.read(b, pos, n - pos);
            if (count == -1) {
                break;
            }
            pos += count;
        }
        if (pos != n) {
            throw new IOException("Expected " + n + " bytes, read " + pos + " bytes");
        }
        return b;
    }

    private void assertNotMainThread() {
        // Comparing loopers detects the main thread whether or not the current thread has a
        // looper.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("operation in main thread forbidden!!!");
        }
    }
}
