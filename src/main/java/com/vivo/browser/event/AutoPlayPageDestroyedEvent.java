/*
 * Event class with no fields; only its type tells receivers anything.
 */
package com.vivo.browser.event;

public class AutoPlayPageDestroyedEvent {
}
