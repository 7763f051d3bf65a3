/*
 * Keep-annotated holder that pairs a word string with an extra string.
 */
package com.vivo.video.share;

import android.support.annotation.Keep;

@Keep
public class FeedbackContent {
    public String word;
    public String extra;
}
