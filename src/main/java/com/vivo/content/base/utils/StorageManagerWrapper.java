/*
 * Lists storage volume paths and reports a path's mount state, using a StorageManager set through
 * setStorageManager and falling back to Environment when none is set or it yields nothing.
 */
package com.vivo.content.base.utils;

import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class StorageManagerWrapper {
    private StorageManager storageManager;

    public void setStorageManager(StorageManager storageManager) {
        this.storageManager = storageManager;
    }

    public String[] getVolumePaths() {
        List<String> paths = new ArrayList<>();
        if (storageManager != null) {
            for (StorageVolume volume : storageManager.getStorageVolumes()) {
                // getDirectory can be null for a volume that is not mounted; such volumes are left
                // out.
                File dir = volume.getDirectory();
                if (dir != null) {
                    paths.add(dir.getAbsolutePath());
                }
            }
        }
        // With no manager or no volume directories, the primary external storage path is the
        // single entry.
        if (paths.isEmpty()) {
            paths.add(Environment.getExternalStorageDirectory().getAbsolutePath());
        }
        return paths.toArray(new String[0]);
    }

    public String getVolumeState(String path) {
        if (storageManager != null && path != null) {
            StorageVolume volume = storageManager.getStorageVolume(new File(path));
            if (volume != null) {
                return volume.getState();
            }
        }
        // Without a matching volume, the state comes from Environment for that file, or for
        // primary storage when path is null.
        return path != null ? Environment.getExternalStorageState(new File(path))
                : Environment.getExternalStorageState();
    }
}
