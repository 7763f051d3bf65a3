/* Stand-in for the download manager: a small working replacement that downloads a URL over HTTP
 * into a file under the configured folder, on a pool of the configured size, over the networks
 * each download may use, and reports progress, pauses, failures and completion to its listeners.
 * Records live in memory; queries take the "column = ?" and "column in (?, ...)" conditions,
 * joined with AND, that the callers write. */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.os.SystemClock;
import android.text.TextUtils;

import com.vivo.ic.dm.impl.SimpleDownloadLifeListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadManager {

    private static final Pattern CONDITION = Pattern.compile("(\\w+)\\s*(=\\s*\\?|in\\s*\\(([?,\\s]*)\\))", Pattern.CASE_INSENSITIVE);
    private static DownloadManager instance;

    private final Map<Long, DownloadInfo> downloads = new ConcurrentHashMap<>();
    private final List<SimpleDownloadLifeListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private DownloadConfig config;
    private ExecutorService executor;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public synchronized void init(DownloadConfig config) {
        this.config = config;
        if (executor == null) {
            executor = Executors.newFixedThreadPool(config.concurrentNum);
        }
    }

    public void addDownloadListener(SimpleDownloadLifeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Adds a download from its values ("uri", "hint", "extra_one", ...) and starts it; returns its id. */
    public long start(ContentValues values) {
        if (config == null || values == null || TextUtils.isEmpty(values.getAsString("uri"))) {
            return -1;
        }
        DownloadInfo info = new DownloadInfo(nextId.getAndIncrement(), values);
        String hint = values.getAsString("hint");
        if (TextUtils.isEmpty(hint)) {
            hint = Uri.lastSegment(info.getRequestUri(), info.getId());
        }
        info.fileName = new File(config.downloadDir, hint).getAbsolutePath();
        downloads.put(info.getId(), info);
        for (SimpleDownloadLifeListener listener : listeners) {
            listener.onBeforeDownload(info);
        }
        schedule(info);
        return info.getId();
    }

    public void pause(long id) {
        DownloadInfo info = downloads.get(id);
        if (info != null && !isFinished(info)) {
            setStatus(info, Downloads.Impl.STATUS_PAUSED_BY_APP);
            for (SimpleDownloadLifeListener listener : listeners) {
                listener.onDownloadPaused(info, info.status);
            }
        }
    }

    public void pauseDownload(String where, String[] args) {
        for (DownloadInfo info : queryDownloads(where, args, null)) {
            pause(info.getId());
        }
    }

    public void resume(long id) {
        DownloadInfo info = downloads.get(id);
        if (info != null && (info.status == Downloads.Impl.STATUS_PAUSED_BY_APP
                || info.status == Downloads.Impl.STATUS_WAITING_FOR_NETWORK
                || info.status == Downloads.Impl.STATUS_QUEUED_FOR_WIFI)) {
            schedule(info);
        }
    }

    /** Resumes the matching downloads, now allowed on the given network types (0: any). */
    public void resumeWithNetWork(String column, String value, int networkType) {
        for (DownloadInfo info : queryDownloads(column + " = ?", new String[]{value}, null)) {
            info.values.put("allowed_network_types", networkType);
            resume(info.getId());
        }
    }

    public void cancel(long id) {
        DownloadInfo info = downloads.remove(id);
        if (info != null) {
            // a finished file stays for its installer; only a partial one goes
            boolean finished = info.status == Downloads.Impl.STATUS_SUCCESS;
            setStatus(info, Downloads.Impl.STATUS_CANCELED);
            File file = info.file();
            if (file != null && !finished) {
                file.delete();
            }
        }
    }

    public void cancel(String where, String[] args) {
        for (DownloadInfo info : queryDownloads(where, args, null)) {
            cancel(info.getId());
        }
    }

    public void setProxyAuth(DownloadInfo info, String auth) {
        if (info != null) {
            info.proxyAuth = auth;
        }
    }

    /** The downloads matching every condition, in the order they were added. */
    public List<DownloadInfo> queryDownloads(String where, String[] args, String orderBy) {
        List<DownloadInfo> result = new ArrayList<>();
        for (DownloadInfo info : new ArrayList<>(downloads.values())) {
            if (matches(info, where, args)) {
                result.add(info);
            }
        }
        result.sort((a, b) -> Long.compare(a.getId(), b.getId()));
        return result;
    }

    static boolean matches(DownloadInfo info, String where, String[] args) {
        if (TextUtils.isEmpty(where)) {
            return true;
        }
        Matcher matcher = CONDITION.matcher(where);
        int arg = 0;
        while (matcher.find()) {
            String value = info.column(matcher.group(1));
            if (matcher.group(3) == null) {
                if (args == null || arg >= args.length || !TextUtils.equals(value, args[arg++])) {
                    return false;
                }
            } else {
                int count = matcher.group(3).replaceAll("[^?]", "").length();
                boolean any = false;
                for (int i = 0; i < count && args != null && arg < args.length; i++, arg++) {
                    any |= TextUtils.equals(value, args[arg]);
                }
                if (!any) {
                    return false;
                }
            }
        }
        return true;
    }

    private void schedule(final DownloadInfo info) {
        setStatus(info, Downloads.Impl.STATUS_PENDING);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(info);
            }
        });
    }

    private void download(DownloadInfo info) {
        if (info.status != Downloads.Impl.STATUS_PENDING || !downloads.containsKey(info.getId())) {
            return;
        }
        if (info.checkCanUseNetwork() != DownloadInfo.NetworkState.OK) {
            // waits for a network it may use (Wi-Fi for a Wi-Fi-only download)
            setStatus(info, StopRequestException.checkNetworkErrorCode(info));
            for (SimpleDownloadLifeListener listener : listeners) {
                listener.onDownloadPausedByNetChange(new long[]{info.getId()});
            }
            return;
        }
        setStatus(info, Downloads.Impl.STATUS_RUNNING);
        for (SimpleDownloadLifeListener listener : listeners) {
            listener.onBeforeRequest(info);
        }
        HttpURLConnection connection = null;
        try {
            File file = info.file();
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            long existing = file.exists() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(info.getRequestUri()).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (existing > 0) {
                connection.setRequestProperty("Range", "bytes=" + existing + "-");
            }
            if (!TextUtils.isEmpty(info.proxyAuth)) {
                connection.setRequestProperty("Proxy-Authorization", info.proxyAuth);
            }
            int code = connection.getResponseCode();
            boolean append = code == HttpURLConnection.HTTP_PARTIAL;
            if (code != HttpURLConnection.HTTP_OK && !append) {
                fail(info, StopRequestException.normalizeStatus(code));
                return;
            }
            long length = connection.getContentLength();
            info.currentBytes = append ? existing : 0;
            info.totalBytes = length < 0 ? -1 : info.currentBytes + length;
            long lastReport = 0;
            long startTime = SystemClock.elapsedRealtime();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, append)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (info.status != Downloads.Impl.STATUS_RUNNING) {
                        return;
                    }
                    out.write(buffer, 0, n);
                    info.currentBytes += n;
                    long now = SystemClock.elapsedRealtime();
                    if (now - lastReport >= config.progressGapMs) {
                        lastReport = now;
                        reportSize(info, startTime, now);
                    }
                }
            }
            if (info.totalBytes < 0) {
                info.totalBytes = info.currentBytes;
            }
            reportSize(info, startTime, SystemClock.elapsedRealtime());
            setStatus(info, Downloads.Impl.STATUS_SUCCESS);
            for (SimpleDownloadLifeListener listener : listeners) {
                listener.onDownloadSucceed(info, info.status);
            }
        } catch (IOException e) {
            info.numFailed++;
            fail(info, Downloads.Impl.STATUS_UNKNOWN_ERROR);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void reportSize(DownloadInfo info, long startTime, long now) {
        long speed = now > startTime ? info.currentBytes * 1000 / (now - startTime) : 0;
        for (SimpleDownloadLifeListener listener : listeners) {
            listener.onDownloadSizeChange(info, info.currentBytes, info.totalBytes, speed);
        }
    }

    private void fail(DownloadInfo info, int status) {
        setStatus(info, status);
        for (SimpleDownloadLifeListener listener : listeners) {
            listener.onDownloadFailed(info, status);
        }
    }

    private void setStatus(DownloadInfo info, int status) {
        info.status = status;
        if (config.notifier != null) {
            config.notifier.onStatusChanged(info);
        }
        for (SimpleDownloadLifeListener listener : listeners) {
            listener.onDownloadStatusChanged(info, status);
        }
    }

    private static boolean isFinished(DownloadInfo info) {
        return info.status == Downloads.Impl.STATUS_SUCCESS || Downloads.Impl.isStatusError(info.status);
    }

    private static final class Uri {
        static String lastSegment(String url, long id) {
            String path = android.net.Uri.parse(url).getLastPathSegment();
            return TextUtils.isEmpty(path) ? "download_" + id : path;
        }
    }
}
