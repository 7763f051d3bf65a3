/*
 * Holds a key string and a value string in public, mutable fields.
 */
package com.vivo.browser.feeds.module.autoplay.model;

public class StringPair {
    public String key;
    public String value;

    public StringPair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
