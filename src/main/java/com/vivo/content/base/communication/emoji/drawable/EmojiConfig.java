/*
 * Plain data holder for one emoji set: id, title, category, an image URL, start and end time
 * strings, and its list of ItemKey entries. The constructor stores every argument as given,
 * without checking or parsing the time strings. All fields stay public and writable, and category
 * has no getter, so it is read through the field.
 */
package com.vivo.content.base.communication.emoji.drawable;

import java.util.List;

public class EmojiConfig {

    public String id;
    public String title;
    public String category;
    public String url;
    public String startTime;//开始时间
    public String endTime;//结束时间

    public List<ItemKey> items;

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public List<ItemKey> getItems() {
        return items;
    }

    public EmojiConfig(String id, String title, String category, String url, String startTime, String endTime, List<ItemKey> items) {
        this.id = id;
        this.title = title;
        this.category = category;
        this.url = url;
        this.startTime = startTime;
        this.endTime = endTime;
        this.items = items;
    }

}
