/*
 * Finds whether a string holds any emoji code point. It walks the string one code point at a time,
 * not one char at a time, so emoji outside the Basic Multilingual Plane are seen whole.
 */
package com.vivo.video.uploader.ugcuploader.utils;

import android.text.TextUtils;

/** Finds emoji in a user's name or description, which the profile header can't show. */
public class EmojiUtils {

    public static boolean containsEmoji(String text) {
        // Null and empty strings count as emoji-free.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            if (isEmoji(cp)) {
                return true;
            }
            // Steps by code point: U+1F600 takes two chars (a surrogate pair), so i advances by 2
            // and never lands on the low surrogate.
            i += Character.charCount(cp);
        }
        return false;
    }

    private static boolean isEmoji(int cp) {
        // Besides the emoji blocks, this matches the variation selectors FE00 to FE0F, the joiner
        // 200D and the keycap mark 20E3. So a string whose only odd character is U+FE0F still
        // counts as containing emoji.
        return (cp >= 0x1F000 && cp <= 0x1FAFF)
                || (cp >= 0x2600 && cp <= 0x27BF)
                || (cp >= 0x2B00 && cp <= 0x2BFF)
                || (cp >= 0xFE00 && cp <= 0xFE0F)
                || cp == 0x200D || cp == 0x20E3;
    }
}
