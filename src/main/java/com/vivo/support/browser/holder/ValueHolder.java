/*
 * Exposes one static string through getValue. It starts as the empty string.
 */
package com.vivo.support.browser.holder;

public class ValueHolder {

    private static String value = "";

    public static String getValue() {
        return value;
    }
}
