package com.vivo.browser.dataanalytics.articledetail;

public class ArticleDetailPrefs {

    private static final ArticleDetailPrefs INSTANCE = new ArticleDetailPrefs();

    public static ArticleDetailPrefs getInstance() {
        return INSTANCE;
    }
    public void putString(java.lang.String arg0, java.lang.String arg1) {
    }
}
