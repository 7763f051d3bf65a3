/*
 * A text view that turns raw post text plus parsed RichText links into spans, and that reports
 * taps on plain text to a SpanClickListener with the item and its list position. setRichText
 * builds a SpannableStringBuilder in a fixed order and measures it with a StaticLayout at the
 * current width. It then applies a fixed line height over the whole text. onDraw cuts text past
 * getMaxLines and ends it with an ellipsis, and onSizeChanged rebuilds the spans when the width
 * differs from the one last measured. Detaching from the window clears the spans.
 */
package com.vivo.news.hotspot.ui.widget.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.utils.CoreContextHolder;
import com.vivo.news.hotspot.data.HotSpotNormalNewsBean;
import com.vivo.news.hotspot.ui.widget.richtext.span.FakeEmojiSpan;
import com.vivo.news.hotspot.ui.widget.richtext.span.FixedLineHeightSpan;
import com.vivo.news.hotspot.ui.widget.richtext.span.HashTagSpan;
import com.vivo.news.hotspot.ui.widget.richtext.span.PlaceholderLinkSpan;
import com.vivo.news.hotspot.ui.widget.richtext.span.RegexLinkSpan;
import com.vivo.news.hotspot.ui.widget.richtext.span.SuperTopicSpan;
import com.vivo.news.hotspot.ui.widget.richtext.span.WebUrlSpan;
import com.vivo.support.browser.utils.BrowserUtils;

public class RichTextView extends AppCompatTextView implements RichTextMovementMethod.AbstractClickListener {

    private RichTextMovementMethod clickMovement;
    private RichText richText;
    private SpanClickListener spanClickListener;
    private Object itemObject;
    private String rawText;
    /**
     * Extra pixels added to the text size to give each line its fixed height; set once in init.
     */
    private int lineSpacingPadding;
    /**
     * Width used by the last measureLayout; onSizeChanged compares it with the new width to decide
     * on a rebuild.
     */
    private int lastLayoutWidth;
    private int currentPosition;
    /**
     * Width used for measuring while getMeasuredWidth is still 0.
     */
    private int fallbackWidth;
    private StaticLayout layout;
    private int lineCount;
    /**
     * Reused by onDraw for the shortened text, so a draw does not allocate a new builder each
     * time.
     */
    private SpannableStringBuilder ellipsisBuilder;
    /**
     * Length of the single ellipsis character, which is 1.
     */
    private static final int ellipsisLength = "\u2026".length();

    /**
     * Only HotSpotNormalNewsBean items are handled: the bean's richTextObject gets a normal-text
     * Link with realSource 2 and the bean's url, then the listener gets the bean and
     * currentPosition. Other item types, or a missing listener or item, do nothing.
     */
    @Override
    public void onAbstractClick() {
        LogUtils2.debug("RichTextView", "onNormalTextClick");
        if (spanClickListener != null && itemObject != null) {
            if (itemObject instanceof HotSpotNormalNewsBean) {
                ((HotSpotNormalNewsBean) itemObject).richTextObject.currentClickLink = new RichText.Link(RichText.Link.TYPE_NORMAL_TEXT, 2, "", ((HotSpotNormalNewsBean) itemObject).url);
                spanClickListener.onSpanClick(((HotSpotNormalNewsBean) itemObject), currentPosition);
            }
        }
    }

    public interface SpanClickListener {
        void onSpanClick(HotSpotNormalNewsBean item, int position);
    }

    /**
     * Listener that ignores every click.
     */
    public static class NoOpSpanClickListener implements  SpanClickListener {
        @Override
        public void onSpanClick(HotSpotNormalNewsBean item, int position) {

        }
    }

    public RichTextView(Context context) {
        super(context);
        init();
    }

    public RichTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Example: if dipToPx returns 9, this becomes (1 + 9) * 2 = 20 px.
        lineSpacingPadding = 1 + BrowserUtils.dipToPx(CoreContextHolder.getContext(), 3f);
        lineSpacingPadding *= 2;

        // 去除强制高亮效果
        setHighlightColor(Color.TRANSPARENT);
        // The view itself handles plain-text taps until setAbstractClickListener replaces it.
        clickMovement = new RichTextMovementMethod(this);
        setMovementMethod(clickMovement);
    }

    /**
     * Replaces this view as the listener, so onAbstractClick no longer runs for plain-text taps.
     */
    public void setAbstractClickListener(RichTextMovementMethod.AbstractClickListener clickListener) {
        clickMovement.setClickListener(clickListener);
    }

    public void setRichTextSpanListener(SpanClickListener listener) {
        spanClickListener = listener;
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
    }

    public void setItemObject(Object object) {
        itemObject = object;
    }

    /**
     * Text and richText are stored before the empty check so onSizeChanged can rebuild later. On
     * empty text the shown text is cleared. URL spans go first, then at-user, topic,
     * super-topic and emoji spans. The layout is measured before the line-height span is added. On
     * any exception the plain text is shown without spans.
     */
    public void setRichText(String text, RichText richText) {
        rawText = text;
        this.richText = richText;

        if (TextUtils.isEmpty(text)) {
            LogUtils2.error("RichTextView", "text null or empty");
            setText(text);
            return;
        }
        try {
            long start = System.currentTimeMillis();
            String content = normalizeNewlines(text);
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            setUrlSpan(builder);
            applyAtUserSpans(builder, richText);
            applyTopicSpans(builder, richText);
            applySuperTopicSpans(builder, richText);
            applyEmojiSpans(builder, richText);
            measureLayout(builder);
            setCustomLineHeightSpan(builder);
            super.setText(builder, BufferType.SPANNABLE);
            setText(builder);
            LogUtils2.debug("RichTextView", "--->execTime: " + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            e.printStackTrace();
            setText(text);
        }
    }

    public SpanClickListener getSpanClickListener() {
        return spanClickListener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public Object getItemObject() {
        return itemObject;
    }

    /**
     * String.replace works left to right without overlap, so three newlines in a row become two,
     * and four become two.
     */
    private String normalizeNewlines(String text) {
        return text.replace("\n\n", "\n");
    }

    private void setUrlSpan(SpannableStringBuilder builder) {
        WebUrlSpan.applyUrlSpans(this, builder);
    }

    private void applyAtUserSpans(SpannableStringBuilder builder, RichText richText) {
        if (richText == null
                || RichText.isEmpty(richText.atUserList)) {
            return;
        }

        for (RichText.Link link : richText.atUserList) {
            RegexLinkSpan.applyRegexLinks(this, builder, link);
        }
    }

    private void applyTopicSpans(SpannableStringBuilder builder, RichText richText) {
        if (richText == null
                || RichText.isEmpty(richText.topicList)) {
            return;
        }

        for (RichText.Link link : richText.topicList) {
            // stop at the first topic whose realSource is 1
            if (link.realSource == 1) {
                break;
            }

            HashTagSpan.applyHashTagSpans(this, builder, link);
        }
    }

    private void applySuperTopicSpans(SpannableStringBuilder builder, RichText richText) {
        if (richText == null
                || RichText.isEmpty(richText.superTopicList)) {
            return;
        }

        SuperTopicSpan.applySuperTopicSpans(this, builder, richText.superTopicList);
    }

    private void applyEmojiSpans(SpannableStringBuilder builder, RichText richText) {
        if (richText == null
                || RichText.isEmpty(richText.emojiList)) {
            return;
        }

        FakeEmojiSpan.addEmojiSpans(this, builder, richText.emojiList);
    }

    /**
     * Before the first layout pass getMeasuredWidth is 0, so fallbackWidth is used. The width is
     * recorded so that onSizeChanged can tell when the text must be rebuilt.
     */
    private void measureLayout(SpannableStringBuilder builder) {
        int wrapWidth = getMeasuredWidth();
        if (wrapWidth == 0) {
            wrapWidth = fallbackWidth;
        }
        lastLayoutWidth = wrapWidth;
        layout = StaticLayoutFactory.createStaticLayout(builder, this, wrapWidth);
        lineCount = layout.getLineCount();
        LogUtils2.debug("RichTextView", "mLineCount: " + lineCount);
    }

    private void setFullTextSpan(SpannableStringBuilder builder) {
        // Covers the last two characters, the length of "全文", and assumes the text ends with that
        // label. A builder shorter than two characters gives a negative start, and setSpan rejects
        // it with an exception.
        builder.setSpan(new PlaceholderLinkSpan(currentPosition, itemObject, spanClickListener),
                builder.length() - "全文".length(),
                builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void setCustomLineHeightSpan(SpannableStringBuilder builder) {
        // Example: a text size of 45 px with padding 20 gives every line a fixed height of 65 px;
        // the int cast drops any fraction of the text size.
        int lineHeight = (int)getTextSize() + lineSpacingPadding;
        builder.setSpan(new FixedLineHeightSpan(lineHeight), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE) { // move events are not consumed here
            // super is skipped, so neither TextView nor the movement method sees the move.
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null && layout.getLineCount() >= getMaxLines()) {
            CharSequence text = getText();
            int end = layout.getLineEnd(getMaxLines() - 1);
            // The length check makes this act only while the text overflows. After setText, the
            // shortened text ends at end, so the next draw skips this and no loop forms. end >= 1
            // keeps end - 1 from going negative.
            if (end >= ellipsisLength && text.length() > end) {
                if (ellipsisBuilder == null) {
                    ellipsisBuilder = new SpannableStringBuilder();
                } else {
                    ellipsisBuilder.clear();
                }
                if (text instanceof String) {
                    // If the last kept line ends with a newline, the text is cut there with no
                    // ellipsis. Otherwise its last character is replaced: with end 80, characters
                    // 0 to 78 plus the ellipsis make 80.
                    if (((String) text).substring(0, end).endsWith("\n")) {
                        ellipsisBuilder.append(text.subSequence(0, end));
                    } else {
                        ellipsisBuilder.append(text.subSequence(0, end - ellipsisLength))
                                .append("…");
                    }
                } else {
                    // Same rule for non-String text; subSequence and append keep any spans inside
                    // the kept range.
                    if (text.toString().substring(0, end).endsWith("\n")) {
                        ellipsisBuilder.append(text.subSequence(0, end));
                    } else {
                        ellipsisBuilder.append(text.subSequence(0, end - ellipsisLength))
                                .append("…");
                    }
                }

                // setText schedules another layout and draw with the shortened text.
                setText(ellipsisBuilder);
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        LogUtils2.debug("RichTextView", "RichTextViewonSizeChanged, getMeasuredWidth: " + getMeasuredWidth()  + " w:" + w + " h:  oldw: " + oldw + " oldh: "+ oldh);
        if (lastLayoutWidth != getMeasuredWidth()) {
            // Posted so the rebuild runs after the current layout pass, when getMeasuredWidth
            // holds the new width. If setRichText was never called, rawText is null and the text
            // is simply cleared.
            post(() -> setRichText(rawText, richText));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        CharSequence text = getText();
        // Clearing the spans drops their references to the listener and item. The characters stay,
        // and the spans return only when setRichText runs again.
        if (text instanceof SpannableStringBuilder) {
            ((SpannableStringBuilder) text).clearSpans();
        }
        super.onDetachedFromWindow();
    }
}
