/*
 * Declares an empty nested marker interface and a source-only annotation for the search detail
 * item's open source.
 */
package com.vivo.browser.feeds.hotnews.search;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 搜索推荐页详情页Item
 */
public class SearchPageDetailItem {

    public interface SearchOpenFrom {
        @Retention(RetentionPolicy.SOURCE)
        @interface FromType {
        }
    }
}
