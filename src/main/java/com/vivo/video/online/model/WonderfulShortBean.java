/*
 * Read-only short-video module: id, name and text, an icon jump as a type and content pair, and
 * its list of Videos. It has the same members as WonderfulSmallBean.
 */
package com.vivo.video.online.model;

import java.util.List;

public class WonderfulShortBean {
    private String iconJumpContent;

    public String getIconJumpContent() {
        return iconJumpContent;
    }
    private int iconJumpType;

    public int getIconJumpType() {
        return iconJumpType;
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
    /**
     * Handed out as stored, without a copy; null until filled.
     */
    private List<Videos> videos;

    public List<Videos> getVideos() {
        return videos;
    }
}
