/*
 * Holds the Style annotation that marks the adapter's page view-type ints.
 */
package com.vivo.news.hotspot.ui;

public interface HotSpotStyle {
    @interface Style {
    }
}
