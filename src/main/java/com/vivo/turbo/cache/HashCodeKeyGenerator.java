/*
 * Turns a key into the decimal string of its String hash code, or into an empty string when that
 * hash is 0.
 */
package com.vivo.turbo.cache;

public class HashCodeKeyGenerator implements KeyGenerator {

    @Override
    public String generate(String key) {
        final int hashCode = key.hashCode();
        if (hashCode != 0) {
            return String.valueOf(hashCode);
        }

        return "";
    }
}
