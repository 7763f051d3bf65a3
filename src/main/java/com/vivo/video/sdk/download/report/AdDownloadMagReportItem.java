package com.vivo.video.sdk.download.report;

/**
 * Report of opening the download manager from an ad download: the ad's ids and the counts.
 */
public class AdDownloadMagReportItem {
    public String id;
    public String token;
    public String positionid;
    public String materialids;
    public int dlfrom;
    public int adstyle;
    public String adUuid;
    public Integer adtype;
    public Integer downloadNum;
    public Integer finishedNum;
    public Integer source;
}
