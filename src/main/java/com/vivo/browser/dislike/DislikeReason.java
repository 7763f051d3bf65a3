package com.vivo.browser.dislike;

/**
 * A reason offered for not liking a feed item: its id, the words shown on its button (also sent
 * back as the keyword) and its type.
 */
public class DislikeReason {
    public String id;
    public String text;
    public String keyword;
    public int type;

    public DislikeReason(String id, String text) {
        this(id, text, 0);
    }

    public DislikeReason(String id, String text, int type) {
        this.id = id;
        this.text = text;
        this.keyword = text;
        this.type = type;
    }
}
