/*
 * Declares an empty class; its instances carry no state at all.
 */
package com.vivo.browser.event;

public class EventHelperD {
}
