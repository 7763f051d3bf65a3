/*
 * Field-less event type; an instance carries nothing beyond its class.
 */
package com.vivo.browser.dislike.events;

public class CancelDismissEvent {
}
