/*
 * An event type with no fields, so an instance carries only its class.
 */
package com.vivo.browser.feeds.autoplay.event;

public class ImmersiveReturnEvent {
}
