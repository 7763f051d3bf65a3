/*
 * Boots the quick-app engine inside the host process once. initEngine runs attachEngineContext and
 * then callEngineOnCreate, reports the elapsed milliseconds, and sets a static flag so that later
 * calls do nothing. The attach step points the hybrid server at the host package and gives the
 * QuickappApplication singleton a wrapped host context. callEngineOnCreate relies on the
 * application field that the attach step fills.
 */
package com.vivo.browser.hybrid;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import com.vivo.content.base.datareport.DataReporter;
import com.vivo.hybrid.common.utils.LogUtils;
import com.vivo.hybrid.private_sdk.Hybrid;
import com.vivo.quickapp.QuickappApplication;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.hapjs.utils.MockHybridPlatformInfo;

public class HybridEngineLoader {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile HybridEngineLoader instance;

    /**
     * Static, so it covers the whole process. It is set only after reporting, so if any step
     * throws, the flag stays false and the next initEngine call tries again.
     */
    private static boolean engineInitialized;

    private Application application;

    private HybridEngineLoader() {

    }

    public static HybridEngineLoader getInstance() {
        if (instance == null) {
            synchronized (HybridEngineLoader.class) {
                if (instance == null) {
                    instance = new HybridEngineLoader();
                }
            }
        }
        return instance;
    }

    public void initEngine(Context context) {
        if (!engineInitialized) {
            long startTime = System.currentTimeMillis();
            //init engine context
            attachEngineContext(context);
            //call engine onCreate lifecycle
            callEngineOnCreate();
            //report engine init time
            long initTime = System.currentTimeMillis() - startTime;
            Map<String, String> params = new HashMap<>();
            params.put("loadtime", String.valueOf(initTime));
            DataReporter.reportSingleDelayedDefault("00207|006", params);
            LogUtils.i("HybridEngineLoader", "hybrid engine init time: " + initTime);
            engineInitialized = true;
        }
    }

    public void attachEngineContext(Context context) {
        application = QuickappApplication.getInstance();

        // Redirect the hybrid server to this app's package
        Hybrid.redirectServer(context.getPackageName(), MockHybridPlatformInfo.getInstance());

        // The wrapper reports the caller's package and returns the caller's context as the
        // application context. Package-context requests ignore the name asked for and always build
        // a context for the caller's package.
        Context hapContext = new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return context.getPackageName();
            }

            @Override
            public Context getApplicationContext() {
                return context;
            }

            @Override
            public Context createPackageContext(String packageName, int flags)
                    throws PackageManager.NameNotFoundException {
                return super.createPackageContext(getPackageName(), flags);
            }
        };

        // attachBaseContext is protected on ContextWrapper, so it is reached by reflection. Any
        // failure is only logged, and initEngine still goes on to call onCreate.
        try {
            Method attachMethod = ContextWrapper.class.
                    getDeclaredMethod("attachBaseContext", Context.class);
            attachMethod.setAccessible(true);
            if (application != null) {
                attachMethod.invoke(application, hapContext);
            }
        } catch (Exception e) {
            LogUtils.e("HybridEngineLoader", "attachBaseContext error", e);
        }
    }

    public void callEngineOnCreate() {
        // Null when attachEngineContext has not run or QuickappApplication returned no instance;
        // onCreate is then skipped.
        if (application != null) {
            application.onCreate();
        }
    }
}
