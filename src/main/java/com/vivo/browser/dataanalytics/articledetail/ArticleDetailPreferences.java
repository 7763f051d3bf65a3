package com.vivo.browser.dataanalytics.articledetail;

public class ArticleDetailPreferences {
    private String instance;

    public String getInstance() {
        return instance;
    }
}
