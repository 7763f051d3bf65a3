/*
 * Groups two nested marker interfaces, each with an empty source-only annotation, for result-page
 * source and page type.
 */
package com.vivo.browser.feeds.hotnews.search;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SearchReportConstants {

    public interface SearchResultPageFrom {
        @Retention(RetentionPolicy.SOURCE)
        @interface FromType {
        }
    }

    public interface SearchResultPageType {
        @Retention(RetentionPolicy.SOURCE)
        @interface FromType {
        }
    }

}
