/*
 * Holds one key and one value string, both set by the constructor.
 */
package com.vivo.turbo.bean;

public class ResourceEntry {

    public String key = null;
    public String value = "";

    public ResourceEntry(final String key, final String value) {
        this.key = key;
        this.value = value;
    }
}
