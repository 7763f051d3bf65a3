/*
 * Declares an interface whose only member is the empty annotation type Source.
 */
package com.vivo.browser.feeds.article;

/**
 * 新闻source
 */
public interface INewsSource {

    public @interface Source {

    }

}
