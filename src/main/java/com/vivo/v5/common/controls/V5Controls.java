/*
 * Entry point that loads the external core. init must run first: it stores the application
 * context, creates the config store and works out the core paths, and every other method here
 * reads those static fields. loadCore picks the way to load from the core type, the load type and
 * CoreChecker's status code. It then sets the shared class loader and reports status through a
 * callback that always runs on the main thread. requestConfigs limits server requests to one every
 * six hours and runs them on a separate thread through ServerSwitcher. A timestamp is saved only
 * after a successful request.
 */
package com.vivo.v5.common.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.v5.common.CoreLoader;
import com.vivo.v5.common.DebugLog;
import com.vivo.v5.extension.CommonExtension;
import com.vivo.v5.webkit.V5Loader;

import java.io.File;

public final class V5Controls {

    /**
     * getApplicationContext keeps the stored context from holding on to a short-lived Activity.
     */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        store = new ConfigStore(appContext);
        V5Paths.initPaths(appContext);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static ConfigStore getConfigStore() {
        return store;
    }

    /**
     * Returns true only when the host package is one of two fixed browser package names, and false
     * before init.
     */
    public static boolean isBrowserApp() {
        if (appContext == null) {
            return false;
        }
        String pkg = appContext.getPackageName();
        return "com.vivo.browser".equals(pkg) || "com.android.browser".equals(pkg);
    }

    private static ConfigStore store;
    private static Context appContext;

    /**
     * -1 means not yet read, so a core that reports -1 is asked again on every call.
     */
    private static long cachedCoreVersion = -1;

    /**
     *
     * @return 获取内核版本。 -1 表示未加载或者加载失败
     */
    public static long getCoreVersion() {
        // The version is cached only while V5Loader.useV5() is true. When that is false, -1 is
        // returned and the cache is left alone.
        if (V5Loader.useV5()) {
            if (cachedCoreVersion == -1) {
                cachedCoreVersion = CommonExtension.getInstance().getCoreVerCodeLong();
            }
            return cachedCoreVersion;
        }
        return -1;
    }

    public static String getCorePath() {
        return V5Paths.coreLibPath;
    }

    public static void requestConfigs(V5Loader.LoadType loadType) {
        // Error 11 is the overseas result from CoreChecker, and no server request is made for it.
        if (V5Loader.getErrorCode() == 11) {
            DebugLog.logDebug("WebV5", "unable request configs for country limit");
            return;
        }
        if (loadType == V5Loader.LoadType.COMPILED || loadType == null) {
            // 内嵌不需要请求
            DebugLog.logDebug("WebV5", "compiled/null load type don't need request configs");
            return;
        }
        // 不能频繁访问服务，两次请求至少间隔 6 小时
        long lastUpdate = -1;
        if (store.prefs != null) {
            lastUpdate = store.prefs.getLong("last_update", -1);
        }
        // The elapsed time is cut down to whole hours, so 5 h 59 min counts as 5 and is skipped,
        // while 6 h counts as 6 and goes ahead. With abs, a timestamp 7 hours in the future counts
        // as 7.
        if (lastUpdate != -1 && Math.abs((System.currentTimeMillis() - lastUpdate) / 3600000L) < 6) {
            DebugLog.logDebug(TAG, "too busy to request configs");
            return;
        }
        // 单独的线程，请求服务配置
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The network request blocks, so it runs on its own thread instead of the
                // caller's.
                fetchServerConfig();
            }
        });
        thread.setName("v5_sdk_requests");
        thread.start();
    }

    /**
     * The handler is built on the main looper, so posts reach the main thread no matter which
     * thread loaded this class.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns the status right away and sends the same value through the callback. For code 2 it
     * also sends 10 later, from the loader thread, once the class loader is set. Codes other than
     * 0, 2 and the early cases leave the class loader as it was.
     */
    public static int loadCore(final Context context,
                               V5Loader.CoreType coreType,
                               V5Loader.LoadType loadType,
                               boolean fetchConfigs,
                               Requirements req,
                               final V5Loader.StatusCallback statusCallback) {
        // Off the main thread, the wrapper posts itself to the main thread, runs again there and
        // then calls the caller's callback. A null callback is simply ignored.
        final V5Loader.StatusCallback callback = new V5Loader.StatusCallback() {
            @Override
            public void onStatusChanged(final int status) {
                if (statusCallback == null) {
                    return;
                }
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    statusCallback.onStatusChanged(status);
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onStatusChanged(status);
                        }
                    });
                }
            }
        };

        if (context == null) {
            callback.onStatusChanged(-1);
            return -1;
        }
        // 如果是系统核心
        if (coreType == V5Loader.CoreType.SYSTEM) {
            // A SYSTEM core type needs no loading, so it reports 9 without running any checks.
            callback.onStatusChanged(9);
            return 9;
        }
        // 如果是内嵌
        if (loadType == V5Loader.LoadType.COMPILED && coreType == V5Loader.CoreType.V5) {
            // hack dir and file permission by loading core
            String path = context.getFilesDir().getParent() + File.separator;
            try {
                // exec grants others execute permission on the app's data directory; any failure
                // is only printed and loading goes on.
                Runtime.getRuntime().exec("chmod o+x " + path);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An embedded core is built into the app, so the app's own class loader serves as the
            // core loader.
            coreClassLoader = context.getClassLoader();
            callback.onStatusChanged(0);
            return 0;
        }

        int enableCode = CoreChecker.checkCoreStatus(req);
        // Code 0 loads the core on the calling thread, so getCoreClassLoader has a value once this
        // returns.
        if (0 == enableCode) {
            coreClassLoader = loadCoreClassLoader(context);
        } else if (2 == enableCode) {
            // 内核已更新
            if (fetchConfigs) {
                // 请求服务的配置
                requestConfigs(loadType);
            }
            // 线程加内核
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The loader thread uses the stored application context, so it does nothing
                    // when that is null.
                    if(getAppContext() != null) {
                        coreClassLoader = loadCoreClassLoader(getAppContext());
                        callback.onStatusChanged(10);
                    }
                }
            });
            thread.setName("vs_sdk_loader");
            thread.start();
        }

        // For code 2 this reports 2 right away, before the loader thread reports 10.
        callback.onStatusChanged(enableCode);
        return enableCode;
    }

    /**
     * Stays null until a load succeeds. On the code-2 path it is set later, from the loader
     * thread.
     */
    private static ClassLoader coreClassLoader;

    public static ClassLoader getCoreClassLoader() {
        return coreClassLoader;
    }

    /**
     * Builds the loader from the library and dex directories of the host package that V5Paths
     * worked out. It then saves the current identity, so an older release no longer reports 2 for
     * it.
     */
    private static ClassLoader loadCoreClassLoader(Context context) {
        ClassLoader clsLoader = CoreLoader.createClassLoader(
                context, "libv5_core.so", "v5_odex",
                V5Paths.nativeLibDir, V5Paths.libDir
        );
        CoreChecker.saveLastVersion();
        return clsLoader;
    }

    /**
     * 访问服务，获取配置，耗时操作
     */
    static void fetchServerConfig() {
        // The time is saved only after a successful request, so a failed one is tried again on the
        // next requestConfigs call.
        if (ServerSwitcher.requestServerSwitch(appContext)) {
            ConfigStore configStore = store;
            long currentTimeMillis = System.currentTimeMillis();
            if (configStore.prefs != null) {
                configStore.prefs.edit().putLong("last_update", currentTimeMillis).apply();
            }
        }
    }

    private static final String TAG = "V5Controls";

}
