/*
 * Rewrites each "#name[超话]#" that has a known link into "icon" followed by the name. A padded icon
 * drawable is placed over the four "icon" characters and a clickable span over the name. The scan
 * runs on a String copy while the builder is edited, and an offset maps original positions to
 * shifted ones.
 */
package com.vivo.news.hotspot.ui.widget.richtext.span;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.vivo.content.base.utils.ContextUtils;
import com.vivo.news.home.R;
import com.vivo.news.hotspot.ui.widget.richtext.DrawableCache;
import com.vivo.news.hotspot.ui.widget.richtext.RichText.Link;
import com.vivo.news.hotspot.ui.widget.richtext.RichTextView;
import com.vivo.content.base.utils.DensityUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SuperTopicSpan extends BaseLinkSpan {


    /**
     * 超话
     */
    public static void applySuperTopicSpans(RichTextView textView, SpannableStringBuilder ssb, List<Link> linkList) {
        StringBuilder strBuilder2 = new StringBuilder();
        // [^#]+? allows no '#' inside the name and needs at least one character before the "[超话]"
        // suffix.
        strBuilder2.append("#[^#]+?\\[超话\\]#");
        Pattern generalPattern2 = Pattern.compile(strBuilder2.toString());
        // Matching runs on a snapshot, so replacing text in ssb does not disturb the scan; the
        // offset converts the snapshot positions.
        Matcher generalMatcher2 = generalPattern2.matcher(ssb.toString());
        int offset = 0;
        while (generalMatcher2.find()) {
            int start = generalMatcher2.start() - offset;
            int end = generalMatcher2.end() - offset;
            String key = generalMatcher2.group();
            // findLink wraps each key in hashes before comparing, so keys must include the "[超话]"
            // suffix but not the hashes.
            Link foundLink = findLink(linkList, key);
            if (foundLink == null) {
                // A skipped match leaves the text unchanged, so the offset stays as it is.
                continue;
            }


            String superTopicString = key.replaceFirst("#","");
            // Example: for "#abc[超话]#", removing the first '#' gives "abc[超话]#", which is 8
            // characters; dropping the last 5 leaves "abc", so displayKey is "iconabc".
            String displayKey = "icon" + superTopicString.substring(0,superTopicString.length() - "[超话]".length() - "#".length());

            ssb.replace(start, end, displayKey);



            Drawable drawable = DrawableCache.getInstance().getDrawable(R.drawable.feeds_short_content_super_topic);
            // IconImageSpan sizes and draws from the drawable's bounds, so these must be set
            // first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            IconImageSpan drawableSpan = new IconImageSpan(drawable);
            drawableSpan.leftPadding = DensityUtils.dp2px(ContextUtils.getContext(), 4.0F);
            drawableSpan.rightPadding = DensityUtils.dp2px(ContextUtils.getContext(), 1.0F);
            // The icon characters get only the image span; the click span covers just the name
            // that follows.
            ssb.setSpan(drawableSpan, start, start + "icon".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SuperTopicSpan whatSpan = new SuperTopicSpan(textView.getCurrentPosition(), textView.getItemObject(), textView.getSpanClickListener(), foundLink);
            ssb.setSpan(whatSpan, start + "icon".length(), start + displayKey.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Each replacement shortens the text; "#abc[超话]#" has 9 characters and "iconabc" has
            // 7, so later matches shift left by 2.
            offset += generalMatcher2.group().length() - displayKey.length();
        }
    }

    /**
     * Returns the first link whose key wrapped in '#' equals the match exactly. linkList must not
     * be null.
     */
    private static Link findLink(List<Link> linkList, String key) {
        for (Link link1 : linkList) {
            if(TextUtils.equals("#"+link1.key +"#", key)){
                return link1;
            }
        }
        return null;
    }

    public SuperTopicSpan(int currentPosition, Object itemObject, RichTextView.SpanClickListener listener, Link link) {
        super(currentPosition, itemObject, listener, link);
    }
}
