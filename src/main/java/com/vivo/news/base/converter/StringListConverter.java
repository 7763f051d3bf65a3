/*
 * Converts between a list of strings and its JSON text with Gson. Each method returns null for
 * null input, or logs a warning and returns null when Gson throws.
 */
package com.vivo.news.base.converter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vivo.news.base.utils.HotNewsLog;

import java.lang.reflect.Type;
import java.util.List;

public class StringListConverter {
    public List<String> parseList(String json) {
        if (json == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            // A TypeToken subclass supplies the full List<String> type, which a plain List class
            // literal could not carry.
            Type listType = new TypeToken<List<String>>() {
            }.getType();
            return gson.fromJson(json, listType);
        } catch (Exception e) {
            HotNewsLog.logWarnWithThrowable("StringConverter", "convertToEntityProperty error!", e);
        }
        return null;
    }

    public String serializeList(List<String> list) {
        if (list == null) {
            return null;
        }
        try {
            Gson gson = new Gson();
            return gson.toJson(list);
        } catch (Exception e) {
            HotNewsLog.logWarnWithThrowable("StringConverter", "convertToDatabaseValue error!", e);
        }
        return null;
    }
}
