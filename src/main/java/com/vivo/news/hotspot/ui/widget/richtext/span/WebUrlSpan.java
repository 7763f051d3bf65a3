/*
 * Replaces each http or https URL found by Patterns.WEB_URL with the fixed text "icon网页地址". A link
 * icon is placed over "icon" and a clickable span over the rest. The span's link carries the
 * original URL. The scan runs on a String copy, and an offset tracks how much the builder has
 * shrunk.
 */
package com.vivo.news.hotspot.ui.widget.richtext.span;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Patterns;
import android.webkit.URLUtil;

import com.vivo.content.base.utils.ContextUtils;
import com.vivo.news.home.R;
import com.vivo.news.hotspot.ui.widget.richtext.DrawableCache;
import com.vivo.news.hotspot.ui.widget.richtext.ItemInfoHelper;
import com.vivo.news.hotspot.ui.widget.richtext.RichText;
import com.vivo.news.hotspot.ui.widget.richtext.RichTextView;
import com.vivo.content.base.utils.DensityUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WebUrlSpan extends BaseLinkSpan {


    public static void applyUrlSpans(RichTextView textView, SpannableStringBuilder ssb) {
        Pattern mWebUrlPattern = Patterns.WEB_URL;
        // A snapshot is matched so that replacing text in ssb does not disturb the matcher.
        Matcher matcher = mWebUrlPattern.matcher(ssb.toString());

        int offset = 0;

        while (matcher.find()) {
            boolean httpLink = isHttpLink(matcher.group());
            if (!httpLink) {
                continue;
            }

            int start = matcher.start() - offset;
            int end = matcher.end() - offset;

            // This is 8 characters, whatever the URL's length.
            String replaceText = "icon网页地址";

            ssb.replace(start, end, replaceText);


            Drawable drawable = DrawableCache.getInstance().getDrawable(R.drawable.feeds_short_content_link);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            IconImageSpan drawableSpan = new IconImageSpan(drawable);
            drawableSpan.leftPadding = DensityUtils.dp2px(ContextUtils.getContext(), 4.0F);
            drawableSpan.rightPadding = DensityUtils.dp2px(ContextUtils.getContext(), 1.0F);
            ssb.setSpan(drawableSpan, start, start + "icon".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // matcher.group() reads the unedited snapshot, so the link holds the full original URL
            // even after it is replaced in ssb.
            RichText.Link link = new RichText.Link(4, ItemInfoHelper.getItemType(textView.getItemObject()), matcher.group(), matcher.group());
            WebUrlSpan whatSpan = new WebUrlSpan(textView.getCurrentPosition(), textView.getItemObject(), textView.getSpanClickListener(), link);
            ssb.setSpan(whatSpan, start + "icon".length(), start + replaceText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            offset += matcher.group().length() - replaceText.length();

        }
    }


    private static boolean isHttpLink(String urlString) {
        if (URLUtil.isHttpUrl(urlString) || URLUtil.isHttpsUrl(urlString)) {
            return true;
        }
        return false;
    }


    public WebUrlSpan(int position, Object itemObject, RichTextView.SpanClickListener listener, RichText.Link link) {
        super(position, itemObject, listener, link);
    }


}
