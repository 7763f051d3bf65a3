/*
 * Contract for turning one feed item JSON object into an ArticleFeed and reporting the parser's
 * display style.
 */
package com.vivo.browser.feeds.article.model;

import com.vivo.browser.feeds.article.IArticlesStyle;

import org.json.JSONException;
import org.json.JSONObject;

public interface ArticleParser {
    ArticleFeed parse(JSONObject rootObject) throws JSONException;
    @IArticlesStyle.ArticleStyle
    int getStyle();
}
