package com.vivo.video.online.storage;

public class Category {
    private int categoryType;

    public int getCategoryType() {
        return categoryType;
    }
    private int id;

    public int getId() {
        return id;
    }
    private String value;

    public String getValue() {
        return value;
    }
}
