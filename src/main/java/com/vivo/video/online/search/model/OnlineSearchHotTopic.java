/*
 * Holds one block of the search home page as parsed from the server, with getters over its public
 * fields.
 */
package com.vivo.video.online.search.model;

import android.support.annotation.Keep;

import java.util.List;

/** A block of the search home page: moduleType 1 a banner, 2 a billboard. */
@Keep
public class OnlineSearchHotTopic {
    public int moduleType;
    public String elementId;
    public String title;
    public int jumpType;
    public String jumpContent;
    /**
     * Nothing here sets a default, so the list is null unless the parsed data fills it; the getter
     * returns the same reference.
     */
    public List<OnlineSearchElement> elements;

    public int getModuleType() {
        return moduleType;
    }

    public String getElementId() {
        return elementId;
    }

    public String getTitle() {
        return title;
    }

    public int getJumpType() {
        return jumpType;
    }

    public String getJumpContent() {
        return jumpContent;
    }

    public List<OnlineSearchElement> getElements() {
        return elements;
    }
}
