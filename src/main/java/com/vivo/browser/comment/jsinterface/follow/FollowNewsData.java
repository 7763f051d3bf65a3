package com.vivo.browser.comment.jsinterface.follow;

public class FollowNewsData {
    private String docId;

    public String getDocId() {
        return docId;
    }

    private String source;

    public String getSource() {
        return source;
    }

    private String url;

    public String getUrl() {
        return url;
    }
}
