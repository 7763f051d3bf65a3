/*
 * Masks e-mail addresses and phone numbers for display. Both methods return the input unchanged
 * when it is empty or when masking throws.
 */
package com.vivo.util;

import android.text.TextUtils;

public class StringMasker {

    // test@example.com -> t**t@example.com
    public static String maskEmail(String data) {
        if (!TextUtils.isEmpty(data) && data.contains("@")) {
            try {
                String[] array = data.split("@");
                // Keeps up to 4 leading characters of the local part and its last character, with
                // ** between them. Example: "abcdefgh@x" gives 8-3=5, capped to 4, so the result
                // is "abcd**h@x". A local part of 3 or fewer characters comes back unmasked. A
                // missing domain throws, so the input is returned.
                int ret = array[0].length() - 3;
                int index;
                if (ret <= 0) {
                    return data;
                } else {
                    index = ret > 4 ? 4 : ret;
                }
                return array[0].substring(0, index) + "**" + array[0].substring(array[0].length() - 1)
                        + "@" + array[1];
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    // 12345678901 -> 123****8901
    public static String maskPhone(String data) {
        if (TextUtils.isEmpty(data) || data.contains("@")) {
            return data;
        }
        String ret = "";
        try {
            int x = data.length();

            // Masks min(length/2, 4) characters in the middle, starting (length-mask)/2 from the
            // left. Example: "abcde" has mask 2 and margin 1, giving "a**de"; 11 digits have mask
            // 4 and margin 3.
            int mask_length = Math.min(x/2, 4);
            if (x < (1 + mask_length)) {
                return "";
            }
            int margin = (x - mask_length)/2;
            StringBuilder sb = new StringBuilder();
            sb.append(data.substring(0, margin));
            for (int i = 0; i < mask_length; i++) {
                sb.append("*");
            }
            ret = sb.append(data.substring(margin + mask_length)).toString();

        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
        return ret;
    }

}
