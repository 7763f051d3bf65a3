/*
 * A class with no fields or methods; instances differ only by type.
 */
package com.vivo.browser.feeds.hotnews.event;

public class HotNewsPlaceholderB {
}
