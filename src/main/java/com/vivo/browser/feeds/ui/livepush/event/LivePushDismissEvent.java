/*
 * An empty event type with no data, so only its class tells it apart.
 */
package com.vivo.browser.feeds.ui.livepush.event;

public class LivePushDismissEvent {
}
