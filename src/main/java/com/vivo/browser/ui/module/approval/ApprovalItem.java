package com.vivo.browser.ui.module.approval;

public class ApprovalItem {
    public ApprovalItem() {
    }

    public ApprovalItem(java.lang.String arg0, java.lang.String arg1, java.lang.String arg2, int arg3, int arg4, java.lang.String arg5) {
    }

    private boolean docId;

    public boolean getDocId() {
        return docId;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    private String url;

    public String getUrl() {
        return url;
    }

    private String from;

    public String getFrom() {
        return from;
    }

    private int type;

    public int getType() {
        return type;
    }

    private String image;

    public String getImage() {
        return image;
    }
}
