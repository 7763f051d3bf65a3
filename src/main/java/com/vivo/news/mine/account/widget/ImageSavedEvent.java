/*
 * Carries the paths of the thumbnail and the full-size image that ClipImageActivity posts on
 * EventBus after saving both.
 */
package com.vivo.news.mine.account.widget;

public class ImageSavedEvent {
    private String smallPath;
    private String bigPath;

    public ImageSavedEvent(String smallPath, String bigPath) {
        this.smallPath = smallPath;
        this.bigPath = bigPath;
    }

    public String getSmallPath() {
        return smallPath;
    }

    public String getBigPath() {
        return bigPath;
    }

}
