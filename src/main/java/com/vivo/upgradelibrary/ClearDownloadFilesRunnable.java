/*
 * When run, deletes the downloaded package file and the patch file for the helper's package from
 * the configured download directory.
 */
package com.vivo.upgradelibrary;

import android.text.TextUtils;

import com.vivo.upgradelibrary.utils.FileUtils2;

final class ClearDownloadFilesRunnable implements Runnable {
    final UpgrageModleHelper helper;

    ClearDownloadFilesRunnable(UpgrageModleHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        // For example, download directory ".../upgrade/" and package "com.app" give
        // ".../upgrade/com.app", and deleteFiles then appends each suffix.
        String path = UpgradeModleBuilder.sDownloadPath + this.helper.packageInfo.packageName;
        deleteFiles(path, ".apk", ".patch");
        String currentPath = UpgradeModleBuilder.sDownloadPath + this.helper.packageInfo.packageName;
        if (!TextUtils.isEmpty(currentPath) && !currentPath.equals(path)) {
            deleteFiles(currentPath, ".apk", ".patch");
        }
    }

    private static void deleteFiles(String dirPath, String... items) {
        if (TextUtils.isEmpty(dirPath)) {
            return;
        }
        // Only the first two suffixes are used, so callers must pass at least two.
        for (int i = 0; i < 2; ++i) {
            FileUtils2.deleteFile(dirPath + items[i]);
        }
    }
}
