/*
 * Extends TinyVideoItem with one extra string, the original cover image, which
 * HotNewsPortraitItem.fromNews prefers when it is non-empty.
 */
package com.vivo.news.home.portrait.model;

import android.support.annotation.Keep;

import com.vivo.browser.feeds.article.model.TinyVideoItem;

@Keep
public class CoverVideoVertical extends TinyVideoItem {
    // 原始封面图
    public String originalCoverImage;
}
