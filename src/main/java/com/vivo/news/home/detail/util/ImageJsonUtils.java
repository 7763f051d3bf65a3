package com.vivo.news.home.detail.util;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the image urls of an article as they are stored with a mark: a JSON array of urls, a JSON
 * string of comma separated urls, or the plain comma separated urls.
 */
public class ImageJsonUtils {

    public static List<String> parseImages(String images) {
        if (TextUtils.isEmpty(images)) {
            return null;
        }
        try {
            JsonElement element = new JsonParser().parse(images);
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                List<String> result = new ArrayList<>();
                for (JsonElement item : array) {
                    result.add(item.getAsString());
                }
                return result;
            }
            if (element.isJsonPrimitive()) {
                return DetailUtils.splitToList(element.getAsString());
            }
        } catch (RuntimeException e) {
            // not JSON: plain urls
        }
        return DetailUtils.splitToList(images);
    }
}
