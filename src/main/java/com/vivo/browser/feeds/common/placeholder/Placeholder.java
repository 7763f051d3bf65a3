/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.vivo.browser.feeds.common.placeholder;

public class Placeholder {
}
