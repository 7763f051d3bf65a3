package com.vivo.video.sdk.download.a;

/**
 * install request for silent download
 */
public class InstallRequest {
    // package name
    public String packageName;
    /**
     * installSilently does not pass downloadId to the installer.
     */
    public long downloadId;
    // download path
    public String filePath;
    // install on super cpu
    public boolean superCpu = false;
}
