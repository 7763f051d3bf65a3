/*
 * Sets text only when both the view and the text are non-null.
 */
package com.vivo.news.base.ui.util;

import android.widget.TextView;

public class TextViewHelper {

    public static void setTextIfPresent(TextView tv, String text) {
        if (tv != null && text != null) {
            tv.setText(text);
        }
    }
}
