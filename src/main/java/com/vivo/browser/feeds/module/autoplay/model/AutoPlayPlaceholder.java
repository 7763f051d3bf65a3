/*
 * Declares an empty class with no fields or behaviour of its own.
 */
package com.vivo.browser.feeds.module.autoplay.model;

public class AutoPlayPlaceholder {
}
