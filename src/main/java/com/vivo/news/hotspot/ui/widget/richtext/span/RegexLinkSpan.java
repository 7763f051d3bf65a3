/*
 * Treats a link's key as a regular expression and attaches a clickable span to each match, leaving
 * the text unchanged.
 */
package com.vivo.news.hotspot.ui.widget.richtext.span;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.vivo.news.hotspot.ui.widget.richtext.RichText;
import com.vivo.news.hotspot.ui.widget.richtext.RichTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用的，根据正则表达式处理不同的链接
 */
public class RegexLinkSpan extends BaseLinkSpan {


    /**
     * 处理基于正则的链接
     */
    public static void applyRegexLinks(RichTextView textView, SpannableStringBuilder ssb, RichText.Link link) {
        // Unlike in HashTagSpan, the key is compiled as-is, so regex metacharacters take effect.
        // An invalid key throws PatternSyntaxException here.
        Pattern pattern = Pattern.compile(link.key);
        Matcher matcher = pattern.matcher(ssb);

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            // Every match, for example "123" in "a123b" with key "\\d{3}", gets a separate span
            // sharing this one link.
            RegexLinkSpan whatSpan = new RegexLinkSpan(textView.getCurrentPosition(), textView.getItemObject(), textView.getSpanClickListener(), link);
            ssb.setSpan(whatSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public RegexLinkSpan(int currentPosition, Object itemObject, RichTextView.SpanClickListener  listener, RichText.Link link) {
        super(currentPosition, itemObject, listener, link);
    }
}
