/*
 * Builds a SpannableString of the word with a colour span over each case-insensitive match of the
 * keyword. If either string is empty, it returns the word unchanged.
 */
package com.vivo.news.search;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

/**
 * Colours every occurrence of the typed keyword in a suggested word, ignoring case.
 */
public class SearchHighlightUtils {

    public static CharSequence highlight(int color, String word, String keyword) {
        if (TextUtils.isEmpty(word) || TextUtils.isEmpty(keyword)) {
            return word;
        }
        SpannableString result = new SpannableString(word);
        // Locale.ROOT keeps the lowercasing the same whatever the device language is.
        String lowerWord = word.toLowerCase(Locale.ROOT);
        String lowerKeyword = keyword.toLowerCase(Locale.ROOT);
        int start = lowerWord.indexOf(lowerKeyword);
        while (start >= 0) {
            int end = start + lowerKeyword.length();
            result.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes at end, so matches never overlap: keyword "aa" in "aaa" colours
            // only 0 to 2.
            start = lowerWord.indexOf(lowerKeyword, end);
        }
        return result;
    }
}
