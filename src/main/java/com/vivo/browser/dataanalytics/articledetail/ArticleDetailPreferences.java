package com.vivo.browser.dataanalytics.articledetail;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.content.base.utils.CoreContextHolder;

/**
 * The "article_detail" preferences: read stamps of the detail pages, the last time the user was
 * seen reading, cached hint words and the chosen city. Created on first use from the app
 * context.
 */
public class ArticleDetailPreferences {

    public static final String NAME = "article_detail";

    private static final ArticleDetailPreferences INSTANCE = new ArticleDetailPreferences();

    private volatile SharedPreferences prefs;

    public static ArticleDetailPreferences getInstance() {
        return INSTANCE;
    }

    protected ArticleDetailPreferences() {
    }

    private SharedPreferences prefs() {
        if (prefs == null) {
            synchronized (this) {
                if (prefs == null) {
                    prefs = CoreContextHolder.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
