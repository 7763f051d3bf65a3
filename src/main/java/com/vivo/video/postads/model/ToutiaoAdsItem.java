/*
 * Server data for one ad. @Keep stops code shrinking from renaming these fields, so parsing can
 * still match them by name. The nested Image and Video classes carry the material for each style.
 */
package com.vivo.video.postads.model;

import android.support.annotation.Keep;

/** A Toutiao ad: style 1 an image, style 2 a video. */
@Keep
public class ToutiaoAdsItem {
    public int style;
    public String adId;
    public String targetUrl;
    public int duration;
    public String title;
    public Image image;
    public Video video;

    @Keep
    public static class Image {
        public String url;
        public int width;
        public int height;
    }

    @Keep
    public static class Video {
        public String url;
        public String coverUrl;
        public int coverWidth;
        public int coverHeight;
    }
}
