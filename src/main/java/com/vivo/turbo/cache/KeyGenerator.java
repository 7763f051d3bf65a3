package com.vivo.turbo.cache;

/**
 * Maps a cache key to the name it is stored under.
 */
public interface KeyGenerator {

    public String generate(String key);

    // p12: members that callers use (added)
    default java.lang.String getKeyFromUrl(java.lang.String a0) { return null; }
    // p12: end of added members
}
