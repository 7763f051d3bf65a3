/*
 * Empty class with no fields or methods of its own.
 */
package com.vivo.browser.feeds.hotnews.event;

public class HotNewsEvent {
}
