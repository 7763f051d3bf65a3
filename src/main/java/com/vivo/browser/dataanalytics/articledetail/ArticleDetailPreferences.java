package com.vivo.browser.dataanalytics.articledetail;

public class ArticleDetailPreferences {

    private static final ArticleDetailPreferences INSTANCE = new ArticleDetailPreferences();

    public static ArticleDetailPreferences getInstance() {
        return INSTANCE;
    }
}
