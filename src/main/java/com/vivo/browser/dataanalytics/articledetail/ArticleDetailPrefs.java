package com.vivo.browser.dataanalytics.articledetail;

public class ArticleDetailPrefs {
    private String instance;

    public String getInstance() {
        return instance;
    }
}
