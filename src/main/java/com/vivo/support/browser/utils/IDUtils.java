/*
 * Declares only an empty nested annotation type, SearchPolicy, with no members.
 */
package com.vivo.support.browser.utils;

public class IDUtils {

    public @interface SearchPolicy {}

}
