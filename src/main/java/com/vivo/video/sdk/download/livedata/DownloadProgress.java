/*
 * Plain data holder for one download's progress, sizes, status, last update time and finished file
 * path.
 */
package com.vivo.video.sdk.download.livedata;

public class DownloadProgress {

    /**
     * 下载进度
     */
    public int progress;

    /**
     * 下载过的大小
     */
    public long downloadedSize;

    /**
     * 文件总大小
     */
    public long totalSize;

    /**
     * 下载状态
     */
    public int status;
    public long lastUpdateTime;
    // 完成下载的路径
    public String filePath;
}
