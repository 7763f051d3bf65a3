package com.vivo.browser.ui.module.control;

public class ArticleItemUtils {
}
