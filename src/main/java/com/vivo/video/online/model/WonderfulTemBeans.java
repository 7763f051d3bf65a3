/*
 * Bean grouping the content modules of one page: a banner list, short, small, live and long module
 * objects, and an int operation module type. The private fields are filled from data by name and
 * read only through the getters and setters. No module depends on another here, and any of them
 * may stay null when absent.
 */
package com.vivo.video.online.model;

import android.support.annotation.Keep;

import java.util.List;

@Keep
public class WonderfulTemBeans {

    /**
     * Null, not empty, when no banners are supplied.
     */
    private List<Banner> banners;
    private WonderfulShortBean shortModule;
    private WonderfulSmallBean smallModule;
    private WonderfulLiveBean liveModule;
    private VideoTemplate longModule;
    /**
     * Stored as a plain int and defaults to 0 when absent. Its values are not interpreted here.
     */
    private int operationModuleType;

    public List<Banner> getBanners() {
        return banners;
    }

    public void setBanners(List<Banner> banners) {
        this.banners = banners;
    }

    public WonderfulShortBean getShortModule() {
        return shortModule;
    }

    public void setShortModule(WonderfulShortBean shortModule) {
        this.shortModule = shortModule;
    }

    public WonderfulSmallBean getSmallModule() {
        return smallModule;
    }

    public void setSmallModule(WonderfulSmallBean smallModule) {
        this.smallModule = smallModule;
    }

    public WonderfulLiveBean getLiveModule() {
        return liveModule;
    }

    public void setLiveModule(WonderfulLiveBean liveModule) {
        this.liveModule = liveModule;
    }

    public VideoTemplate getLongModule() {
        return longModule;
    }

    public void setLongModule(VideoTemplate longModule) {
        this.longModule = longModule;
    }

    public int getOperationModuleType() {
        return operationModuleType;
    }

    public void setOperationModuleType(int operationModuleType) {
        this.operationModuleType = operationModuleType;
    }
}
