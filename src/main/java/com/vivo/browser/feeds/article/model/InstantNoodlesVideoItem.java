/*
 * Video article item for the feed type the factory sends to InstantNoodlesVideoParser, adding
 * topic, title prefix, label and landscape fields under their serialized keys.
 */
package com.vivo.browser.feeds.article.model;

import com.google.gson.annotations.SerializedName;

public class InstantNoodlesVideoItem extends VideoArticleItem {
    @SerializedName("instantNoodlesTopicId")
    public String topicId;
    @SerializedName("instantNoodlesTopicImage")
    public String topicImage;
    @SerializedName("instantNoodlesTopicUrl")
    public String topicUrl;
    @SerializedName("instantNoodlesTitlePrefix")
    public String titlePrefix;
    @SerializedName("instantNoodlesLabel")
    public String instantNoodlesLabel;
    // 是否为横屏视频
    @SerializedName("landscape")
    public boolean landscape;

    /**
     * These four fields have no SerializedName, so Gson uses the field names as keys, and the
     * parser shown does not set them.
     */
    public boolean disableDetailPage;

    public String authorName;

    public String authorAvatar;

    public String authorId;
}
