/*
 * Read-only text view that shows bracketed emoji names as images and ellipsizes multi-line text
 * itself. setText keeps the raw text, builds a span copy through EmojiUtils.insertEmojis, and
 * shortens it to fit the maximum line count once the width is known. onSizeChanged replays the raw
 * text whenever the width changes, so the cut matches the new size.
 */
package com.vivo.content.base.communication.emoji.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vivo.content.base.communication.R;

public class EmojiTextView extends TextView {

    private int emojiSize;
    private int alignment;
    private int defaultTextSize;
    private SpannableString spannedText;
    private CharSequence originalText;
    private boolean layoutRequested = false;

    public EmojiTextView(Context context) {
        super(context);
        initAttributes(null);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        defaultTextSize = (int) getTextSize();
        if(attrs == null){
            emojiSize = (int) getTextSize();
        }else{
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emoji);
            emojiSize = (int) a.getDimension(R.styleable.Emoji_emojiSize, getTextSize());
            alignment = a.getInt(R.styleable.Emoji_emojiAlignment, DynamicDrawableSpan.ALIGN_BASELINE);
            a.recycle();
        }
        // Re-applies the text now that emoji size and alignment have been read.
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        originalText = text;
        super.setText(text, type);
        if (!TextUtils.isEmpty(text) && spannedText == null) {
            Spannable spannable = new SpannableStringBuilder(text);
            EmojiUtils.insertEmojis(getContext(), spannable, emojiSize, alignment,defaultTextSize);
            text = spannable;
        } else if (spannedText != null) {
            EmojiUtils.insertEmojis(getContext(), spannedText, emojiSize, alignment,defaultTextSize);
            text = spannedText;
        }

        // Ellipsizing runs only when there is a finite line limit above one and a measured width.
        if (text != null && text.length() > 0 && getMaxLines() != Integer.MAX_VALUE && getMaxLines()>1 && getWidth() != 0) {
            StaticLayout layout = new StaticLayout(text, this.getPaint(), this.getWidth(), Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
            // The width budget sums the widths of the first maxLines laid-out lines and adds one
            // full view width per newline, because TextUtils.ellipsize measures the text as a
            // single line. For example, maxLines 3, width 300, line widths 300, 300 and 120, and
            // one newline give 1020 pixels.
            float f = 0f ;
            for ( int i = 0; i < getMaxLines() && i < layout.getLineCount(); i ++){
                f += layout.getLineWidth(i);
            }
            for (int i = 0; i<text.length(); i++){
                if (text.charAt(i) == '\n'){
                    f += getWidth();
                }
            }
            text = TextUtils.ellipsize(text, this.getPaint(), f, TextUtils.TruncateAt.END);
        }

        super.setText(text, type);

        // Only the first setText posts a relayout; layoutRequested is not cleared anywhere here,
        // so later calls skip it.
        if (layoutRequested) {
            return;
        }
        layoutRequested = true;
        post(new Runnable() {

            @Override
            public void run() {
                requestLayout();
            }
        });
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w <= 0) {
            return;
        }
        // Width 0 is skipped because nothing can be measured yet. A new width re-runs setText on
        // the raw text so the ellipsis is recomputed.
        if (oldw != w) {
            setText(originalText);
        }
    }
}
