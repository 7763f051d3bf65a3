package com.vivo.content.base.communication.dislike.model;

public class FirstReasonItem {
    private String reasonId;

    public String getReasonId() {
        return reasonId;
    }

    private String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    private String description;

    public String getDescription() {
        return description;
    }

    private String iconClass;

    public String getIconClass() {
        return iconClass;
    }

    private String action;

    public String getAction() {
        return action;
    }
}
