package com.vivo.browser.dataanalytics.articledetail;

public class ArticleDetailPrefs {
}
