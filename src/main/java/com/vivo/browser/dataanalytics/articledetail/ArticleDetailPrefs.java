package com.vivo.browser.dataanalytics.articledetail;

/** The article_detail preferences under the name the location and read-stamp code use. */
public class ArticleDetailPrefs extends ArticleDetailPreferences {

    private static final ArticleDetailPrefs INSTANCE = new ArticleDetailPrefs();

    public static ArticleDetailPrefs getInstance() {
        return INSTANCE;
    }
}
