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
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        if (words == null) {
            return spannable;
        }
        String lower = text.toLowerCase();
        for (String word : words) {
            if (TextUtils.isEmpty(word)) {
                continue;
            }
            String target = word.toLowerCase();
            int from = lower.indexOf(target);
            while (from >= 0) {
                spannable.setSpan(new ForegroundColorSpan(color), from, from + target.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                from = lower.indexOf(target, from + target.length());
            }
        }
        return spannable;
    }
}
