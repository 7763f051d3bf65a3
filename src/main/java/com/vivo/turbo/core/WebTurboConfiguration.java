/*
 * Holds the process-wide SDK settings and shared caches that the other classes read through
 * getInstance. A Builder collects options. apply copies them in, registers ForegroundTracker
 * unless external lifecycle is set, sets the initial state of AppLifecycleWatcher, and fills unset
 * dependencies with defaults. apply therefore has to run before init or any interception, since
 * those read memoryCache, diskCache and the flags directly. configProvider and urlResolver receive
 * no default and may stay null.
 */
package com.vivo.turbo.core;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebView;

import com.vivo.turbo.bean.RemoteConfig;
import com.vivo.turbo.bean.ResourceEntry;
import com.vivo.turbo.bean.ResourceRequest;
import com.vivo.turbo.cache.HashCodeKeyGenerator;
import com.vivo.turbo.cache.KeyGenerator;
import com.vivo.turbo.cache.disk.DiskCache;
import com.vivo.turbo.cache.disk.NoLimitDiskCache;
import com.vivo.turbo.cache.memory.LruMemoryCache;
import com.vivo.turbo.cache.memory.MemoryCache;
import com.vivo.turbo.utils.TurboLogger;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

public class WebTurboConfiguration {

    private final String TAG = "WebTurboConfiguration";

    public Application application;
    public int memoryCacheSize = 0;
    public MemoryCache memoryCache = null;
    public DiskCache diskCache = null;
    public File cacheDir = null;
    public File packDir = null;
    public KeyGenerator pageStore = null;
    public ResourceCallback resourceCallback = null;
    public ReportListener reportListener = null;
    public LogReporter logReporter = null;

    public boolean debugEnabled = false;
    public boolean externalLifecycle = false;
    public boolean backgroundStart = false;
    public WebViewCreator resourceFactory;
    public ConfigProvider configProvider;
    public UrlResolver urlResolver;

    /**
     * Keyed by page URL and read by InterceptTools on the WebView's request path; a concurrent map
     * allows updates while lookups run, and WebTurbo.destroy clears it.
     */
    public ConcurrentHashMap<String, ResourceEntry> pendingResources = new ConcurrentHashMap<>();

    private WebTurboConfiguration() {
    }

    public static WebTurboConfiguration getInstance() {
        return Holder.instance;
    }

    public void apply(Builder builder) {
        this.application = builder.application;
        this.memoryCache = builder.memoryCache;
        this.memoryCacheSize = builder.memoryCacheSize;
        this.diskCache = builder.diskCache;
        this.cacheDir = builder.cacheDir;
        this.packDir = builder.packDir;
        this.pageStore = builder.pageStore;
        this.resourceCallback = builder.resourceCallback;
        this.reportListener = builder.reportListener;
        this.logReporter = builder.logReporter;
        this.debugEnabled = builder.debugEnabled;
        this.externalLifecycle = builder.externalLifecycle;
        this.backgroundStart = builder.backgroundStart;
        this.resourceFactory = builder.resourceFactory;
        this.configProvider = builder.configProvider;
        this.urlResolver = builder.urlResolver;
        // application must be non-null here and in applyDefaults, which uses it for the system
        // service and the cache directory.
        if (!externalLifecycle) {
            application.registerActivityLifecycleCallbacks(ForegroundTracker.getInstance());
        } else {
            if (getInstance().debugEnabled) {
                TurboLogger.debug(TAG, "使用外部的生命周期控制前后台，SDK不注册ActivityLifecycleCallbacks");
            }
        }
        // Starting in background marks the app as not foreground with a poll pending;
        // ConfigFetchTask also reads this flag and then skips scheduling the first timed poll
        // after init.
        if (backgroundStart) {
            AppLifecycleWatcher.getInstance().setAppForeground(false);
            AppLifecycleWatcher.getInstance().setPendingPoll(true);
            if (getInstance().debugEnabled) {
                TurboLogger.debug(TAG, "SDK配置为启动时置为后台状态");
            }
        } else {
            AppLifecycleWatcher.getInstance().setAppForeground(true);
            AppLifecycleWatcher.getInstance().setPendingPoll(false);
        }
        applyDefaults();
    }

    /**
     * FLAG_LARGE_HEAP and getLargeMemoryClass exist only from API 11, so both helpers are called
     * only behind this check.
     */
    private static boolean supportsLargeHeap() {
        return Build.VERSION.SDK_INT >= 11;
    }

    @TargetApi(11)
    private static boolean hasLargeHeapFlag(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
    }

    @TargetApi(11)
    private static int getLargeMemoryClass(ActivityManager activityManager) {
        return activityManager.getLargeMemoryClass();
    }

    private void applyDefaults() {
        // A size is derived only when none was given; a positive size passed in is kept as is.
        if (memoryCacheSize <= 0) {
            ActivityManager am = ((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE));
            int memoryClass = am.getMemoryClass();
            if (supportsLargeHeap() && hasLargeHeapFlag(application)) {
                memoryClass = getLargeMemoryClass(am);
            }
            // Uses one eighth of the per-app heap class in bytes, capped at 30 MB. Example: memory
            // class 192 gives 24 MB; 512 gives 64 MB, which is cut to 30 MB.
            memoryCacheSize = 1024 * 1024 * memoryClass / 8;
            if (memoryCacheSize > 30 * 1024 * 1024) {
                memoryCacheSize = 30 * 1024 * 1024;
            }
        }

        if (memoryCache == null) {
            memoryCache = new LruMemoryCache(memoryCacheSize);
        }

        if (diskCache == null) {
            diskCache = new NoLimitDiskCache();
        }

        // If either directory is missing, both are replaced: packDir becomes webturbores/respack
        // and cacheDir becomes webturbores/rescache under the external cache directory. The local
        // cacheDir shadows the field, which is why the assignment uses this.cacheDir.
        if (cacheDir == null || packDir == null) {
            File cacheDir = new File(application.getExternalCacheDir(), "webturbores");
            packDir = new File(cacheDir, "respack");
            this.cacheDir = new File(cacheDir, "rescache");

        }

        if (pageStore == null) {
            pageStore = new HashCodeKeyGenerator();
        }

        // These empty implementations keep the listener fields from being null after apply.
        if (resourceCallback == null) {
            resourceCallback = new ResourceCallback() {

            };
        }

        if (reportListener == null) {
            reportListener = new ReportListener() {

            };
        }

        if (logReporter == null) {
            // The default reporter discards every log line.
            logReporter = new LogReporter() {
                @Override
                public void report(String tag, String message) {

                }
            };
        }

        if (resourceFactory == null) {
            resourceFactory = new WebViewCreator() {
                @Override
                public WebView createWebView(Context context) {
                    // The default factory builds a plain WebView for the given context.
                    return new WebView(context);
                }
            };
        }
    }

    /**
     * The instance is created when Holder is first loaded, that is on the first getInstance call,
     * and class initialization makes that creation happen once across threads.
     */
    private static class Holder {
        static final WebTurboConfiguration instance = new WebTurboConfiguration();
    }

    /**
     * Only the application, the debug flag and the WebView factory can be set; every other option
     * keeps the initial value shown. apply then fills those options through applyDefaults, or
     * leaves them null or false.
     */
    public static class Builder {
        private Application application;
        private int memoryCacheSize = 0;
        private File packDir = null;
        private File cacheDir = null;
        private KeyGenerator pageStore = null;
        private MemoryCache memoryCache = null;
        private DiskCache diskCache = null;
        private ResourceCallback resourceCallback = null;
        private ReportListener reportListener = null;
        private LogReporter logReporter = null;
        private boolean debugEnabled = false;
        private boolean externalLifecycle = false;
        private boolean backgroundStart = false;
        private WebViewCreator resourceFactory;
        private ConfigProvider configProvider;
        private UrlResolver urlResolver;

        public Builder(Application application) {
            this.application = application;
        }

        public Builder setDebugEnabled(boolean debugEnabled) {
            this.debugEnabled = debugEnabled;
            return this;
        }

        public Builder setResourceFactory(WebViewCreator factory) {
            this.resourceFactory = factory;
            return this;
        }
    }

    /**
     * An optional source of the config; when it returns null, ConfigFetchTask falls back to the
     * HTTP request.
     */
    public interface ConfigProvider {
        RemoteConfig loadConfig();
    }

    public interface UrlResolver {
        ResourceRequest resolve(String url);
    }

    public interface ResourceCallback {
    }

    public interface ReportListener {
    }

    public interface LogReporter {
        void report(String tag, String log);
    }
}
