/*
 * Holds the anchor rectangle (x, y, width and height) that the portrait video page's enter
 * animation starts from and its exit animation shrinks back to.
 */
package com.vivo.browser.feeds.hotnews.protraitvideo.anim;

/**
 * Desc: anchor view's data
 */
public class AnchorData {
    //锚点的终点位置及尺寸
    public int endX;
    public int endY;
    public int endWidth;
    public int endHeight;

    public AnchorData(int x, int y, int width, int height) {
        endX = x;
        endY = y;
        endWidth = width;
        endHeight = height;
    }

    /**
     * The output is labelled ViewData rather than the class name, and playExitAnimation logs
     * anchors in this form.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ViewData{");
        sb.append("endX=").append(endX);
        sb.append(", endY=").append(endY);
        sb.append(", endWidth=").append(endWidth);
        sb.append(", endHeight=").append(endHeight);
        sb.append('}');
        return sb.toString();
    }
}
