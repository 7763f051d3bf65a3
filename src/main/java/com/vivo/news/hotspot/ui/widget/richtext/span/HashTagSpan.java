/*
 * Makes every "#key#" occurrence of one link clickable through the base span's click handling. The
 * text is left unchanged, and each match gets its own span that shares the same link.
 */
package com.vivo.news.hotspot.ui.widget.richtext.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.vivo.news.hotspot.ui.widget.richtext.RichText.Link;
import com.vivo.news.hotspot.ui.widget.richtext.RichTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HashTagSpan extends BaseLinkSpan {


    /**
     * 话题
     */
    public static void applyHashTagSpans(RichTextView textView, SpannableStringBuilder ssb, Link link) {
        // Example: with key "news", the pattern matches "#news#" and the span covers both hashes.
        // Matches do not overlap, so in "#a#a#" only the first "#a#" gets a span.
        StringBuilder strBuilder2 = new StringBuilder();
        strBuilder2.append("#");
        // link.key is quoted so it is matched literally.
        strBuilder2.append(Pattern.quote(link.key));
        strBuilder2.append("#");
        Pattern generalPattern2 = Pattern.compile(strBuilder2.toString());
        Matcher generalMatcher2 = generalPattern2.matcher(ssb);


        while (generalMatcher2.find()) {
            int start = generalMatcher2.start();
            int end = generalMatcher2.end();
            // Position, item and listener are read from the view for each match, so the view must
            // already be bound to its item before this call.
            HashTagSpan whatSpan = new HashTagSpan(textView.getCurrentPosition(), textView.getItemObject(), textView.getSpanClickListener(), link);
            ssb.setSpan(whatSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }


    public HashTagSpan(int currentPosition, Object itemObject, RichTextView.SpanClickListener listener, Link link) {
        super(currentPosition, itemObject, listener, link);
    }
}
