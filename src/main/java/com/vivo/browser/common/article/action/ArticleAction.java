/*
 * Empty class with no fields or methods.
 */
package com.vivo.browser.common.article.action;

public class ArticleAction {
}
