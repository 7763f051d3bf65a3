/*
 * One entry in a module's contents: a VideoItem plus its integer type and three cover flags. The
 * element and its type can be replaced through setters. The three show flags have getters only.
 */
package com.vivo.video.online.model;

public class MediaContent {
    private VideoItem element;

    public VideoItem getElement() {
        return element;
    }

    public void setElement(VideoItem element) {
        this.element = element;
    }
    private int elementType;

    public int getElementType() {
        return elementType;
    }
    private boolean showBannerCover;

    public boolean isShowBannerCover() {
        return showBannerCover;
    }
    private boolean showGuideCover;

    public boolean isShowGuideCover() {
        return showGuideCover;
    }
    private boolean showNormalCover;

    public boolean isShowNormalCover() {
        return showNormalCover;
    }

    public void setElementType(int elementType) {
        this.elementType = elementType;
    }
}
