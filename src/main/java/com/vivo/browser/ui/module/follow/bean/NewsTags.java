package com.vivo.browser.ui.module.follow.bean;

import com.google.gson.Gson;

public class NewsTags {
    /**
     * Each call builds a new Gson. A null or empty string gives null.
     */
    public static NewsTags fromJson2(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, NewsTags.class);
    }

    public String toJson2(){
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public Object getParentTags() {
        return null;
    }
}
