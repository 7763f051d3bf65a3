/* Stand-in for the download manager's record of one download. */
package com.vivo.ic.dm;

import android.content.ContentValues;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.ic.BaseLib;

import java.io.File;

public class DownloadInfo {

    public enum NetworkState {
        OK, MOBILE, NO_CONNECTION, BLOCKED
    }

    final long id;
    final ContentValues values;
    volatile int status = Downloads.Impl.STATUS_PENDING;
    volatile long currentBytes;
    volatile long totalBytes = -1;
    volatile int numFailed;
    volatile String fileName;
    volatile String proxyAuth;

    DownloadInfo(long id, ContentValues values) {
        this.id = id;
        this.values = new ContentValues(values);
    }

    public long getId() {
        return id;
    }

    public String getRequestUri() {
        return values.getAsString("uri");
    }

    public String getFileName() {
        return fileName;
    }

    public int getStatus() {
        return status;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getNumFailed() {
        return numFailed;
    }

    public String getAppExtraTwo() {
        return values.getAsString("extra_two");
    }

    public String getPackageName() {
        return values.getAsString("package_name");
    }

    /**
     * Whether the active network may carry this download: "allowed_network_types" is 0 for any
     * network, else the platform's flags (1 mobile, 2 Wi-Fi).
     */
    public NetworkState checkCanUseNetwork() {
        Context context = BaseLib.getContext();
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
        if (active == null || !active.isConnected()) {
            return NetworkState.NO_CONNECTION;
        }
        Integer allowed = values.getAsInteger("allowed_network_types");
        boolean mobile = active.getType() == ConnectivityManager.TYPE_MOBILE;
        if (allowed != null && allowed != 0 && (allowed & (mobile ? 1 : 2)) == 0) {
            return mobile ? NetworkState.MOBILE : NetworkState.BLOCKED;
        }
        return NetworkState.OK;
    }

    /** The platform's notification visibility: 0 while running, 1 also when done, 2 hidden, 3 only when done. */
    int visibility() {
        Integer visibility = values.getAsInteger("visibility");
        return visibility == null ? 0 : visibility;
    }

    /** The value of a column of this record, as text ("_id" and "status" included). */
    String column(String name) {
        if ("_id".equals(name)) {
            return String.valueOf(id);
        }
        if ("status".equals(name)) {
            return String.valueOf(status);
        }
        Object value = values.get(name);
        return value == null ? null : String.valueOf(value);
    }

    File file() {
        return fileName == null ? null : new File(fileName);
    }
}
