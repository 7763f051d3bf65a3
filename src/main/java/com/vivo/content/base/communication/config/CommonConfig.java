/*
 * Holds a shared static tag string and a per-instance locationCity object.
 */
package com.vivo.content.base.communication.config;

public class CommonConfig {
    public static String tag;

    public Object locationCity;
}
