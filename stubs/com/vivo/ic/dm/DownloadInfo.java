/* Stand-in for the download manager's record of one download. */
package com.vivo.ic.dm;

import android.content.ContentValues;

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

    /** This host is always online. */
    public NetworkState checkCanUseNetwork() {
        return NetworkState.OK;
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
