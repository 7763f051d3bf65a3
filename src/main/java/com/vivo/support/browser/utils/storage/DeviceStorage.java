/*
 * Singleton that resolves internal and external storage roots and the download folders built from
 * them. init stores the context and starts a thread that scans mounted volumes, falls back to a
 * system property when no volume path matches, and repairs a saved download directory that no
 * longer exists. That thread then sets storageLoaded and wakes waiters. Public getters lock
 * storageLock and block in awaitLoaded until the flag is set, so init must run before any getter
 * or the caller waits indefinitely. Download paths are built once and then served from a cache.
 */
package com.vivo.support.browser.utils.storage;

import android.content.Context;
import android.os.Build;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.utils.BrowserPrefsHolder;
import com.vivo.content.base.utils.StorageManagerWrapper;
import com.vivo.content.base.utils.SystemPropertyUtils;

import java.io.File;

public class DeviceStorage {

    /**
     * Set once a volume path matches an external-SD pattern; without it getExternalState reports
     * removed.
     */
    private boolean supportsExternalSd = false;
    private Boolean cachedFlag = null;
    private static DeviceStorage instance;
    private StorageManager storageManager;
    private StorageManagerWrapper storageManagerWrapper;

    /**
     * Folder name appended to each storage root, kept as bytes and decoded with the platform
     * default charset.
     */
    private static final byte[] encodedFolderName =
    {-28, -72, -117, -24, -67, -67};
    private static final String appFolderName = new String(encodedFolderName);
    private Context context;

    public static DeviceStorage getInstance() {
        if (instance == null) {
            synchronized (DeviceStorage.class) {
                if (instance == null) {
                    instance = new DeviceStorage();
                }
            }
        }
        return instance;
    }

    /**
     * Defaults that stay in place until the scan or the property fallback replaces them.
     */
    private String internalStoragePath = "/storage/sdcard0";
    private String externalStoragePath = "/storage/sdcard0/external_sd";
    private String downloadPath = null;
    private String androidDownloadPath = null;

    private DeviceStorage() {
    }

    /**
     * context must be non-null; the loader thread later uses it to fetch the storage service.
     */
    public void init(Context context) {
        this.context = context;

        initStorageAsync();
    }

    private void initStorageAsync() {
        Thread thread = new Thread("Device-Storage-Init") {
            @Override
            public void run() {
                storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
                storageManagerWrapper = new StorageManagerWrapper();
                storageManagerWrapper.setStorageManager(storageManager);
                // Only when no volume path matched does the internal root fall back to the
                // property choice; the external root keeps its default.
                if (!scanMountedStorages()) {
                    resolveInternalPath();
                }
                // Runs before storageLoaded is set, so it calls resolveDownloadPath, which does
                // not wait; getDownloadPath would block this very thread forever.
                migrateDownloadDirectory();
                // Setting the flag and notifying under the lock wakes every getter parked in
                // awaitLoaded.
                synchronized (storageLock) {
                    storageLoaded = true;
                    storageLock.notifyAll();
                }
            }
        };
        thread.start();
    }

    private void resolveInternalPath() {
        // A value of 1 selects the emulated root; anything else, including the default 0 when
        // unset, selects sdcard0.
        boolean isEmulate = "1".equals(SystemPropertyUtils.getSystemProperty("persist.sys.primary.emulate", "0"));
        if (isEmulate) {
            internalStoragePath = "/storage/emulated";
        } else {
            internalStoragePath = "/storage/sdcard0";
        }

    }

    private boolean scanMountedStorages() {
        boolean valid = false;
        if (storageManagerWrapper == null) {
            return false;
        }
        String[] storagePaths = storageManagerWrapper.getVolumePaths();
        for (int i = 0; storagePaths != null && i < storagePaths.length; i++) {
            if (storagePaths[i] == null || storagePaths[i].length() <= 0) {
                continue;
            }

            // The external patterns are tested first because a path such as /storage/sdcard1 also
            // contains /sdcard; when several volumes match one kind, the last one wins.
            if (storagePaths[i].contains("/external_sd") || storagePaths[i].contains("/sdcard1")) {
                externalStoragePath = storagePaths[i];
                supportsExternalSd = true;
                valid = true;
            } else if (storagePaths[i].contains("/emulated") || storagePaths[i].contains("/sdcard")) {
                internalStoragePath = storagePaths[i];
                valid = true;
            }
        }
        LogUtils2.info("DeviceStorageManager", "mExternalStoragePath: " + externalStoragePath + " mInternalStoragePath: " + internalStoragePath + " mSupportTf: " + supportsExternalSd);
        return valid;
    }

    private void migrateDownloadDirectory() {
        // A saved directory missing on disk is replaced by the default folder under the internal
        // root; an empty setting is left alone.
        String path = BrowserPrefsHolder.getInstance().getString("download_directory_setting", (String) null);
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File dir = new File(path);
        if (!dir.exists()) {
            BrowserPrefsHolder.getInstance().putString("download_directory_setting", DeviceStorage.getInstance().resolveDownloadPath());
        }
    }

    private void awaitLoaded() {
        // The caller must hold storageLock; wait releases it until the loader notifies, the loop
        // rechecks the flag on each wake, and an interrupt is logged before waiting resumes.
        while (!storageLoaded) {
            try {
                storageLock.wait();
                LogUtils2.dumpCallStack("awaitLoadedLocked");
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }


    public String getExternalState() {
        synchronized (storageLock) {
            awaitLoaded();

            String state = "removed";
            // Without an external SD the state is removed, and a null state from the wrapper is
            // also mapped to removed, so the result is never null.
            if (supportsExternalSd && !TextUtils.isEmpty(externalStoragePath)) {
                state = storageManagerWrapper.getVolumeState(externalStoragePath);
            }

            if (state == null) {
                state = "removed";
            }
            return state;
        }
    }

    public String getExternalStoragePath() {
        synchronized (storageLock) {
            awaitLoaded();
            return externalStoragePath;
        }
    }

    public String getInternalStoragePath() {
        synchronized (storageLock) {
            awaitLoaded();

            return internalStoragePath;
        }
    }

    public String getDownloadPath() {
        // Once cached, the path is returned without taking the lock.
        if (!TextUtils.isEmpty(downloadPath)) {
            return downloadPath;
        }

        synchronized (storageLock) {
            awaitLoaded();

            // Built from the internal root, for example /storage/emulated, then a slash and the
            // folder name.
            downloadPath = internalStoragePath + "/" + appFolderName;
            return downloadPath;
        }
    }

    /**
     * Same as getDownloadPath but with no lock or wait, for use on the loader thread.
     */
    private String resolveDownloadPath() {
        if (!TextUtils.isEmpty(downloadPath)) {
            return downloadPath;
        }
        downloadPath = internalStoragePath + "/" + appFolderName;

        return downloadPath;
    }

    public String getAndroidDownloadPath() {
        if (!TextUtils.isEmpty(androidDownloadPath)) {
            return androidDownloadPath;
        }
        synchronized (storageLock) {
            awaitLoaded();

            // On API 28 and above the folder sits inside the app's Android/data directory on the
            // external root; on 27 and below it sits directly under the root.
            androidDownloadPath = externalStoragePath + "/" + (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 ? "Android/data/com.vivo.browser/":"") + appFolderName;
            return androidDownloadPath;
        }
    }

    /**
     * Guards the storage fields; storageLoaded turns true once, on the loader thread.
     */
    private final Object storageLock = new Object();
    private boolean storageLoaded = false;
}
