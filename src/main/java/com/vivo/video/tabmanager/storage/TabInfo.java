/*
 * Row object for one channel's local record in TAB_INFO, which TabInfoDao maps field by field.
 * Identity rests on tabId alone: equals and hashCode ignore every other field, so two records with
 * the same id but different versions or paths count as equal in sets and maps. setIsActive logs
 * every change.
 */
package com.vivo.video.tabmanager.storage;

import android.support.annotation.Keep;

import com.vivo.video.baselibrary.utils.DebugLog;

/**
 * 频道的本地存储类
 */
@Keep
public class TabInfo {
    /**
     * PrimaryKey:频道ID
     */
    public String tabId;
    /**
     * 频道类型
     */
    public int tabType;
    /**
     * 动画的远程地址
     */
    public String animUrl;
    /**
     * 版本号
     */
    public long version;
    /**
     * 动画的本地地址
     */
    public String animLocalPath;
    /**
     * 大小
     */
    public long size;

    /**
     * Defaults to 1 for objects made with the no-arg constructor; the full constructor, which
     * TabInfoDao uses when it reads rows, takes the stored value instead.
     */
    public int isActive = 1;

    public TabInfo() {
    }

    public TabInfo(String tabId, int tabType, String animUrl, long version, String animLocalPath,
            long size, int isActive) {
        this.tabId = tabId;
        this.tabType = tabType;
        this.animUrl = animUrl;
        this.version = version;
        this.animLocalPath = animLocalPath;
        this.size = size;
        this.isActive = isActive;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public String getAnimUrl() {
        return animUrl;
    }

    public void setAnimUrl(String animUrl) {
        this.animUrl = animUrl;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getAnimLocalPath() {
        return animLocalPath;
    }

    public void setAnimLocalPath(String animLocalPath) {
        this.animLocalPath = animLocalPath;
    }

    @Override
    public String toString() {
        return "TabInfo{" +
                "tabId='" + tabId + '\'' +
                ", tabType=" + tabType +
                ", animUrl='" + animUrl + '\'' +
                ", version=" + version +
                ", animLocalPath='" + animLocalPath + '\'' +
                ", size=" + size +
                ", isActive=" + isActive +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TabInfo tabInfo = (TabInfo) o;
        // Only the channel ID is compared, so this object needs a non-null tabId, as hashCode does
        // too.
        return tabId.equals(tabInfo.tabId);
    }

    @Override
    public int hashCode() {
        return tabId.hashCode();
    }

    public int getIsActive() {
        return isActive;
    }

    public void setIsActive(int isActive) {
        // Logs the new value together with the whole record through toString before assigning it,
        // so the log shows the old isActive next to the new one; TabInfoDao reading into an
        // existing object also passes through here.
        DebugLog.logInfo("HomeTabNetRepository", "setIsActive: " + isActive +
                ". tabInfo:" + this);
        DebugLog.reset();
        this.isActive = isActive;
    }

}
