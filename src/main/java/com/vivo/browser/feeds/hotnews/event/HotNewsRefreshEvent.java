/*
 * Another empty class, with no state and no behavior.
 */
package com.vivo.browser.feeds.hotnews.event;

public class HotNewsRefreshEvent {
}
