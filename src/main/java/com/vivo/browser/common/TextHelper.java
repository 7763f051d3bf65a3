/*
 * Hands text back unchanged from normalize; the pair list stays null.
 */
package com.vivo.browser.common;

import android.util.Pair;

import java.util.List;

public class TextHelper {

    public static String normalize(String text) {
        return text;
    }

    private static final List<Pair<String, String>> sPairList = null;


}
