/*
 * Declares a deprecated interface whose only member is an empty nested annotation type.
 */
package com.vivo.browser.feeds.article;

/**
 * 图集flag标签
 *
 * @deprecated
 */
@Deprecated
public interface IArticleImageFlag {

    @interface ImageFlag {

    }

}
