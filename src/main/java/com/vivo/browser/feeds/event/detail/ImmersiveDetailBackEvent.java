/*
 * An event type with no fields; only its class tells it apart.
 */
package com.vivo.browser.feeds.event.detail;

public class ImmersiveDetailBackEvent {
}
