package com.vivo.video.sdk.download;

/**
 * One app download (an advertised app): where it comes from, where it goes, its progress and
 * its state, stored in the DOWNLOAD_ITEM table by {@link DownloadItemDao} under its key.
 * The callers name some values twice (packageName/appPackage, url/downloadUrl,
 * title/name/fileName); both names are kept and stored.
 */
public class DownloadTask {

    /** Primary key: the package name of web and ad downloads. */
    public String key;
    /** Download manager id of the running download. */
    public long id;
    public String packageName;
    public String appPackage;
    public String url;
    public String downloadUrl;
    public String title;
    public String name;
    public String fileName;
    public String prefix = "";
    public String iconUrl;
    public String savePath;
    /** The downloaded file. */
    public String downloadPath;
    public String channelTicket;
    /** Download manager category (extra_one), for example "installable_ad". */
    public String type;
    public String category;
    public String sourceTag;
    public String tag;
    public int taskType;
    public String downloadType;
    public String buttonText;
    public String extraInfo;
    public String extraJson;
    public String reportJson;
    public long appId;
    public int status;
    public int recordStatus;
    public int visibility;
    public int notifyMode;
    public boolean allowMobileNetwork;
    public boolean autoDownload;
    public long size;
    public long totalSize;
    /** The size the download manager reported; -1 until it reports, when callers take {@link #getTotalSize()}. */
    public long totalBytes = -1;
    public long currentBytes;
    public long downloadedSize;
    public long downloadTime;
    public long installTime;

    public String getPackageName() {
        return packageName != null ? packageName : appPackage;
    }

    /** The key the download manager knows this download by (its package). */
    public String getDownloadKey() {
        return getPackageName();
    }

    public String getAppName() {
        return title != null ? title : name;
    }

    public String getTitle() {
        return getAppName();
    }

    public String getChannel() {
        return channelTicket;
    }

    /** The id the task is stored under (its key). */
    public String getDownloadId() {
        return key;
    }

    public long getTotalSize() {
        return totalSize > 0 ? totalSize : size;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(int recordStatus) {
        this.recordStatus = recordStatus;
    }

    public void setDownloadTime(long downloadTime) {
        this.downloadTime = downloadTime;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public String getReportJson() {
        return reportJson;
    }

    /** Extra JSON stored with the task (report parameters). */
    public String getExtra() {
        return extraJson;
    }
}
