/*
 * Declares an interface whose only member is the empty annotation type ArticleStyle.
 */
package com.vivo.browser.feeds.article;

/**
 * 文章类型
 */
public interface IArticlesStyle {

    public @interface ArticleStyle {

    }

}
