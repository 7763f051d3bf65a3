/*
 * Plain record of a channel id, name and type, with an empty constructor and two constructors that
 * fill fields. Fields change only through the setters. Equality is by identity, because equals is
 * not overridden.
 */
package com.vivo.video.online.storage;

import android.support.annotation.Keep;

/** A short-video channel: row of table "CATEGORY" (see {@link CategoryDao}) and server item. */
@Keep
public class Category {
    private int id;
    /** The channel's name. */
    private String value;
    private int categoryType;

    public Category() {
    }

    /**
     * categoryType stays 0 with this constructor.
     */
    public Category(int id, String value) {
        this.id = id;
        this.value = value;
    }

    public Category(int id, String value, int categoryType) {
        this.id = id;
        this.value = value;
        this.categoryType = categoryType;
    }

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public int getCategoryType() {
        return categoryType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setCategoryType(int categoryType) {
        this.categoryType = categoryType;
    }
}
