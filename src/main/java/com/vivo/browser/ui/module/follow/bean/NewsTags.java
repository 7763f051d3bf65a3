package com.vivo.browser.ui.module.follow.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Category labels of an up's article, as the server sends them under "tags" (and as stored in
 * the article_category_labels column): parent, sub and keyword tags, each a string array.
 */
public class NewsTags {

    @SerializedName("parentTags")
    public List<String> parentTags;
    @SerializedName("subTags")
    public List<String> subTags;
    @SerializedName("keywordTags")
    public List<String> keywordTags;

    /**
     * Each call builds a new Gson. A null or empty string gives null, and so does malformed JSON.
     */
    public static NewsTags fromJson2(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return new Gson().fromJson(json, NewsTags.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String toJson2() {
        return new Gson().toJson(this);
    }

    /** Same JSON as toJson2, as the database writer names it. */
    public String toJson() {
        return toJson2();
    }

    /** Never null. */
    public List<String> getParentTags() {
        return parentTags == null ? new ArrayList<String>() : parentTags;
    }

    public List<String> getSubTags() {
        return subTags == null ? new ArrayList<String>() : subTags;
    }

    public List<String> getKeywordTags() {
        return keywordTags == null ? new ArrayList<String>() : keywordTags;
    }
}
