/* Stand-in for the video cache proxy: downloads a video into the cache folder, reports progress to the listeners, and hands the player the cached file once it is complete (the source URL before that). */
package com.vivo.mediacache;

import android.content.Context;
import android.net.Uri;

import com.vivo.mediacache.listener.IProxyCacheListener;
import com.vivo.mediacache.listener.VideoCacheListener;
import com.vivo.mediacache.utils.StorageUtils;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VideoProxyCacheManager {

    static final int CODE_LIMIT_FINISHED = 6;
    static final int CODE_ERROR = 7;
    static final int CODE_FINISHED = 8;

    private static final VideoProxyCacheManager INSTANCE = new VideoProxyCacheManager();

    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Map<String, CacheTask> tasks = new ConcurrentHashMap<>();
    /** MD5 key to the source URL the player asked for. */
    private final Map<String, String> requestingUrls = new ConcurrentHashMap<>();
    private VideoCacheConfig config;
    private volatile IProxyCacheListener globalListener;

    public static VideoProxyCacheManager getInstance() {
        return INSTANCE;
    }

    public void initConfig(VideoCacheConfig config) {
        this.config = config;
        config.cacheRoot.mkdirs();
        if (config.autoClean) {
            trimCache();
        }
    }

    /** Deletes the oldest cached videos until the folder is within the cache size. */
    private void trimCache() {
        File[] files = config.cacheRoot.listFiles();
        if (files == null) {
            return;
        }
        java.util.Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        long total = 0;
        for (File file : files) {
            total += file.length();
        }
        // Trimming happens only once, from initConfig, so the folder can grow past cacheSize while
        // downloads run.
        for (int i = 0; i < files.length && total > config.cacheSize; i++) {
            total -= files[i].length();
            files[i].delete();
        }
    }

    public void setGlobalProxyCacheListener(IProxyCacheListener listener) {
        this.globalListener = listener;
    }

    public void addRequestingUrlInfo(String url, String key) {
        requestingUrls.put(key, url);
    }

    public void removeRequestingtUrlInfo(String key) {
        requestingUrls.remove(key);
    }

    /** The cached file when complete, else the source URL (the player then reads the source itself). */
    public String getProxyUrl(String key) {
        String url = requestingUrls.get(key);
        File file = cacheFile(key);
        // A partial file is never handed out: until its task finishes, the player is given the
        // source URL and reads it itself while the download runs separately.
        if (file != null && file.exists() && isVideoReady(url)) {
            return Uri.fromFile(file).toString();
        }
        return url;
    }

    public boolean isVideoReady(String url) {
        CacheTask task = url == null ? null : tasks.get(url);
        return task != null && task.finished;
    }

    public long getContentLengthByMd5(String md5) {
        for (CacheTask task : tasks.values()) {
            // Only tasks started in this process are searched, so a file cached in an earlier run
            // gives -1.
            if (task.key.equals(md5)) {
                return task.totalLength;
            }
        }
        return -1;
    }

    public void startCacheTask(String url) {
        startCacheTask(url, 0, null);
    }

    public void startCacheTask(String url, int moovLocation, VideoCacheListener listener) {
        if (config == null || url == null || !url.startsWith("http")) {
            if (listener != null) {
                listener.onCacheProxyForbidden(url);
            }
            return;
        }
        CacheTask task = tasks.get(url);
        if (task == null) {
            task = new CacheTask(url, VideoProxyCacheUtils.computeMD5(url));
            tasks.put(url, task);
        }
        if (listener != null) {
            task.listener = listener;
        }
        task.start();
    }

    public void pauseCacheTask(String url) {
        CacheTask task = tasks.get(url);
        if (task != null) {
            task.running = false;
        }
    }

    public void resumeCacheTask(String url) {
        CacheTask task = tasks.get(url);
        if (task != null) {
            task.start();
        }
    }

    /**
     * Stop acts exactly like pause here: the task stays in the map and its partial file stays on
     * disk, so a later start resumes it with a Range request.
     */
    public void stopCacheTask(String url) {
        CacheTask task = tasks.get(url);
        if (task != null) {
            task.running = false;
        }
    }

    /** The download is sequential, so a seek only makes sure it goes on. */
    public void seekToCacheTask(String url, long position) {
        resumeCacheTask(url);
    }

    public void deleteAllCacheFiles() {
        for (CacheTask task : tasks.values()) {
            task.running = false;
        }
        tasks.clear();
        File[] files = config == null ? null : config.cacheRoot.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    private File cacheFile(String key) {
        return config == null || key == null ? null : new File(config.cacheRoot, key + ".video");
    }

    private void notifyGlobal(int code, String url) {
        IProxyCacheListener listener = globalListener;
        if (listener != null) {
            Map<String, Object> data = new HashMap<>();
            data.put("url", url);
            listener.onProxyCacheInfo(code, data);
        }
    }

    private final class CacheTask implements Runnable {
        final String url;
        final String key;
        volatile VideoCacheListener listener;
        volatile boolean running;
        volatile boolean finished;
        volatile long totalLength = -1;

        CacheTask(String url, String key) {
            this.url = url;
            this.key = key;
        }

        synchronized void start() {
            if (running || finished) {
                return;
            }
            running = true;
            executor.execute(this);
        }

        @Override
        public void run() {
            File file = cacheFile(key);
            long cached = file.exists() ? file.length() : 0;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(config.connectTimeout);
                connection.setReadTimeout(config.readTimeout);
                if (cached > 0) {
                    connection.setRequestProperty("Range", "bytes=" + cached + "-");
                }
                int code = connection.getResponseCode();
                // A server that ignores Range answers 200, so cached becomes 0 and the file is
                // opened without append and rewritten from byte 0.
                if (code != HttpURLConnection.HTTP_PARTIAL) {
                    cached = 0;
                }
                long length = connection.getContentLengthLong();
                totalLength = length < 0 ? -1 : cached + length;
                VideoCacheListener taskListener = listener;
                if (taskListener != null) {
                    taskListener.onCacheStart(url, totalLength);
                    // The local file URI is reported before any byte is written, although
                    // getProxyUrl returns it only after the download finishes.
                    taskListener.onCacheProxyReady(url, Uri.fromFile(file).toString(), totalLength);
                }
                boolean limitReported = false;
                long started = System.currentTimeMillis();
                long read = 0;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file, cached > 0)) {
                    byte[] buffer = new byte[16 * 1024];
                    int n;
                    while (running && (n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                        cached += n;
                        read += n;
                        taskListener = listener;
                        if (taskListener != null) {
                            float percent = totalLength > 0 ? cached * 100f / totalLength : 0f;
                            taskListener.onCacheProgress(url, percent, cached, config.cacheRoot.getPath(), file.getName());
                            long elapsed = Math.max(1, System.currentTimeMillis() - started);
                            taskListener.onCacheSpeed(url, read * 1000f / 1024f / elapsed);
                        }
                        if (config.flowControl && !limitReported && cached >= config.limitBufferSize) {
                            limitReported = true;
                            if (taskListener != null) {
                                taskListener.onLimitCacheFinished(url);
                            }
                            notifyGlobal(CODE_LIMIT_FINISHED, url);
                        }
                    }
                }
                if (running) {
                    finished = true;
                    totalLength = cached;
                    taskListener = listener;
                    if (taskListener != null) {
                        taskListener.onCacheFinished(url, cached);
                    }
                    notifyGlobal(CODE_FINISHED, url);
                }
            } catch (Exception e) {
                VideoCacheListener taskListener = listener;
                if (taskListener != null) {
                    taskListener.onCacheError(url, e);
                }
                notifyGlobal(CODE_ERROR, url);
            } finally {
                running = false;
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }

    public static class Build {
        private File cacheRoot;
        private long cacheSize = 2L * 1024 * 1024 * 1024;
        private boolean flowControl;
        private long limitBufferSize = 1024 * 1024;
        private boolean autoClean;
        private int connectTimeout = 60000;
        private int readTimeout = 60000;

        public Build(Context context) {
            cacheRoot = StorageUtils.getVideoCacheDir(context);
        }

        public Build setCacheRoot(File cacheRoot) {
            this.cacheRoot = cacheRoot;
            return this;
        }

        public Build setCacheSize(long cacheSize) {
            this.cacheSize = cacheSize;
            return this;
        }

        public Build setFlowControl(boolean flowControl) {
            this.flowControl = flowControl;
            return this;
        }

        public Build setLimitBufferSize(long limitBufferSize) {
            this.limitBufferSize = limitBufferSize;
            return this;
        }

        public Build setAutoClean(boolean autoClean) {
            this.autoClean = autoClean;
            return this;
        }

        /** The cache reads the file as it comes, so the MP4 index position needs no handling. */
        public Build setMp4Enable(boolean mp4Enable) {
            return this;
        }

        /** The stand-in sends no extra headers. */
        public Build setIgnoreHeader(boolean ignoreHeader) {
            return this;
        }

        /** The stand-in always downloads with HttpURLConnection. */
        public Build setUseOkHttp(boolean useOkHttp) {
            return this;
        }

        /** The player reads the cache file directly, so there is no proxy to block on. */
        public Build setUseBlockingProxy(boolean useBlockingProxy) {
            return this;
        }

        /**
         * writeTimeout is ignored here, since HttpURLConnection offers only connect and read
         * timeouts.
         */
        public Build setTimeOut(int connectTimeout, int readTimeout, int writeTimeout) {
            this.connectTimeout = connectTimeout;
            this.readTimeout = readTimeout;
            return this;
        }

        public VideoCacheConfig buildConfig() {
            return new VideoCacheConfig(cacheRoot, cacheSize, flowControl, limitBufferSize, autoClean,
                    connectTimeout, readTimeout);
        }
    }
}
