/*
 * Mutable per-item record for a list entry. It holds timing values, reporting flags, a retry
 * counter and where the item sits (type, source, position, tag). No method here reads the values:
 * callers store and read them through the getters and setters, and classes in the same package can
 * also reach the package-private fields directly. @Keep stops code shrinking from removing or
 * renaming the class and its members.
 */
package com.vivo.video.baselibrary.ui.view.recyclerview;

import android.support.annotation.Keep;

@Keep
public class BaseVideo {
    /**
     * itemType, from and position start at -1, while the times, flags and retry count start at
     * zero or false; tag stays null until setTag.
     */
    public BaseVideo(){
        attachedTime = 0;
        startReportTime = 0;
        showTime = 0;
        isCanReport = false;
        isReported = false;
        itemType = -1;
        from = -1;
        position = -1;
        retryExposeCnt = 0;
    }
    long attachedTime;
    long startReportTime;
    long showTime;
    boolean isCanReport;
    boolean isReported;
    int itemType;
    String tag;
    int from;
    int position;
    int retryExposeCnt;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getRetryExposeCnt() {
        return retryExposeCnt;
    }

    public void setRetryExposeCnt(int retryExposeCnt) {
        this.retryExposeCnt = retryExposeCnt;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public long getAttachedTime() {
        return attachedTime;
    }

    public void setAttachedTime(long attachedTime) {
        this.attachedTime = attachedTime;
    }

    public long getStartReportTime() {
        return startReportTime;
    }

    public void setStartReportTime(long startReportTime) {
        this.startReportTime = startReportTime;
    }

    public boolean isCanReport() {
        return isCanReport;
    }

    public void setCanReport(boolean canReport) {
        isCanReport = canReport;
    }

    public boolean isReported() {
        return isReported;
    }

    public void setReported(boolean reported) {
        isReported = reported;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
