/*
 * Gives the author-page JavaScript bridge access to its web view, context and author record.
 */
package com.vivo.news.follow.author;

import android.content.Context;
import android.webkit.WebView;

import com.vivo.browser.ui.module.follow.bean.UpInfo;

public interface AuthorPageHost {

    WebView getWebView();

    Context getContext();

    UpInfo getUpInfo();

}
