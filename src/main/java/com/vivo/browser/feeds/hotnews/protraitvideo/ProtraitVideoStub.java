/*
 * Declares a public class with no fields or methods.
 */
package com.vivo.browser.feeds.hotnews.protraitvideo;

public class ProtraitVideoStub {
}
