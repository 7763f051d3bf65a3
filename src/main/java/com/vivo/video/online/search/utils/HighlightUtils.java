/*
 * Turns a text into a SpannableString in which each case-insensitive match of each given word gets
 * its own colour span; indexOfIgnoreCase does the scanning with regionMatches.
 */
package com.vivo.video.online.search.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.List;

/** Colours each occurrence of the search words in a result's text. */
public class HighlightUtils {

    public static CharSequence highlight(int color, String text, List<String> words) {
        if (TextUtils.isEmpty(text)) {
            // Null or empty text comes back unchanged, not wrapped in a SpannableString.
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        if (words == null) {
            return spannable;
        }
        for (String word : words) {
            if (TextUtils.isEmpty(word)) {
                // Skipping empty words is required: a zero-length match would leave from unchanged
                // and loop forever.
                continue;
            }
            int from = indexOfIgnoreCase(text, word, 0);
            while (from >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), from, from + word.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the match, so matches don't overlap: "aaa" with "aa"
                // colours only 0 to 2.
                from = indexOfIgnoreCase(text, word, from + word.length());
            }
        }
        return spannable;
    }

    private static int indexOfIgnoreCase(String text, String word, int from) {
        for (int i = from; i <= text.length() - word.length(); i++) {
            if (text.regionMatches(true, i, word, 0, word.length())) {
                return i;
            }
        }
        return -1;
    }
}
