/*
 * Read-only live module: its id, name and text, an icon jump given as a type and content pair, and
 * the live rooms it lists. Fields have getters only and start null or 0.
 */
package com.vivo.video.online.model;

import java.util.List;

public class WonderfulLiveBean {
    private String iconJumpContent;

    public String getIconJumpContent() {
        return iconJumpContent;
    }
    private int iconJumpType;

    public int getIconJumpType() {
        return iconJumpType;
    }
    private List<WonderfulLiveRoomBean> liveRoomVOS;

    /**
     * Returns the stored list itself rather than a copy, so a caller's edits change this bean;
     * null until filled.
     */
    public List<WonderfulLiveRoomBean> getLiveRoomVOS() {
        return liveRoomVOS;
    }
    private String moduleId;

    public String getModuleId() {
        return moduleId;
    }
    private String moduleName;

    public String getModuleName() {
        return moduleName;
    }
    private String moduleText;

    public String getModuleText() {
        return moduleText;
    }
}
