/*
 * Declares only an empty nested annotation type, FeedsScene, with no elements.
 */
package com.vivo.browser.ad;

public class VideoAfterAdConfigItem {

    public @interface FeedsScene {
    }
}
