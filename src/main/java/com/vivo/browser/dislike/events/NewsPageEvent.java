/*
 * Declares only a nested, empty Type annotation and nothing else.
 */
package com.vivo.browser.dislike.events;

public class NewsPageEvent {
	public @interface Type {
	}
}
