/*
 * Holds an article's parent, sub and keyword tags as comma-joined strings. fromJson reads each
 * group from a JSON array and joins it. toJson and toString write the three joined strings back as
 * plain string fields, using "" for a missing group or a null instance.
 */
package com.vivo.browser.feeds.article;

import android.text.TextUtils;

import com.vivo.content.base.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsTags {
    private String parentTags;
    private String subTags;
    private String keywordTags;

    private String json;


    /**
     * Empty input returns an instance with no fields set, so every getter yields "". A parse error
     * returns whatever was filled in before it.
     */
    public static NewsTags fromJson(String json) {
        NewsTags entry = new NewsTags();
        if (TextUtils.isEmpty(json)) {
            return entry;
        }

        try {
            JSONObject root = new JSONObject(json);
            // The raw text is kept only once it has parsed as an object.
            entry.json = json;

            entry.parentTags = joinArray(JsonUtils.getJsonArray("parentTags", root));
            entry.subTags = joinArray(JsonUtils.getJsonArray("subTags", root));
            entry.keywordTags = joinArray(JsonUtils.getJsonArray("keywordTags", root));
        } catch (JSONException ignored) {
        }
        return entry;
    }

    public String getParentTags() {
        return parentTags == null ? "" : parentTags;
    }

    public String getSubTags() {
        return subTags == null ? "" : subTags;
    }

    public String getKeywordTags() {
        return keywordTags == null ? "" : keywordTags;
    }

    public static String toJson(NewsTags tags) {
        JSONObject root = new JSONObject();
        try {
            if ( tags != null ) {
                root.put("parentTags", tags.getParentTags());
                root.put("subTags", tags.getSubTags());
                root.put("keywordTags", tags.getKeywordTags());
            } else {
                root.put("parentTags", "");
                root.put("subTags", "");
                root.put("keywordTags", "");
            }
        } catch (JSONException ignored) {
        }
        return root.toString();
    }

    /**
     * Joins the elements with commas and no trailing comma: ["a","b","c"] gives "a,b,c". A null or
     * empty array gives "", and an error mid-loop keeps what was joined so far.
     */
    private static String joinArray(JSONArray jsonArray) {
        String result = "";
        int len= jsonArray == null ? 0 : jsonArray.length();
        if ( len > 0 ) {
            StringBuilder builder = new StringBuilder();
            try {
                for (int i=0; i<len; i++) {
                    if (i == len - 1 ) {
                        builder.append(jsonArray.get(i));
                    } else {
                        builder.append(jsonArray.get(i) + ",");
                    }
                }
            } catch (Exception ignore) {
            }
            result = builder.toString();
        }
        return result;
    }

    /** Joins the tags with commas and no spaces; null or empty gives "". */
    public static String joinArray(java.util.List<String> tags) {
        if (tags == null || tags.isEmpty()) {
            return "";
        }
        return TextUtils.join(",", tags);
    }

    /**
     * Gives the JSON form, with "" for any unset group.
     */
    @Override
    public String toString() {
        return toJson(this);
    }
}
