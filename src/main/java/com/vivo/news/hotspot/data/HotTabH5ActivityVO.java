package com.vivo.news.hotspot.data;

/**
 * An activity card of the hot list: activityType 1 shows it full screen, 2 as a card with a jump
 * button to its page.
 */
public class HotTabH5ActivityVO {
    public int activityType;
    public String title;
    public String titleIconUrl;
    public String author;
    public long publishTime;
    public String coverUrl;
    public String summary;
    public String jumpText;
    public String url;
}
