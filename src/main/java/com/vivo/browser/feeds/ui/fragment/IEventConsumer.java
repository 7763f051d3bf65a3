/*
 * A single-method contract that reports whether the implementer consumed an event.
 */
package com.vivo.browser.feeds.ui.fragment;

public interface IEventConsumer {

    boolean consumeEvent();
}
