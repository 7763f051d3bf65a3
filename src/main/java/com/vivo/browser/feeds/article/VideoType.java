/*
 * Holds only the nested VideoTypeDef annotation, which declares no elements.
 */
package com.vivo.browser.feeds.article;

public interface VideoType {

    @interface VideoTypeDef {
    }
}
