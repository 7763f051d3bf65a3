/*
 * Declares an empty class that holds no data or behaviour.
 */
package com.vivo.browser.dislike.events;

public class DislikeReasonF {
}
