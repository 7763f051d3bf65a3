/*
 * Maps one string key to another string key.
 */
package com.vivo.turbo.cache;

public interface KeyGenerator {

    public String generate(String key);
}
