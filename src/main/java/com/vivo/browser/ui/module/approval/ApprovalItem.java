package com.vivo.browser.ui.module.approval;

/**
 * The article a like is reported for: its doc id, title, page url, source (from), news type and
 * image.
 */
public class ApprovalItem {
    private String docId;
    private String title;
    private String url;
    private int from;
    private int type;
    private String image;

    public ApprovalItem(String docId, String title, String url, int from, int type, String image) {
        this.docId = docId;
        this.title = title;
        this.url = url;
        this.from = from;
        this.type = type;
        this.image = image;
    }

    public String getDocId() {
        return docId;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public int getFrom() {
        return from;
    }

    public int getType() {
        return type;
    }

    public String getImage() {
        return image;
    }
}
