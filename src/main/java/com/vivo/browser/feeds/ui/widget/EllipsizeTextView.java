/*
 * Cuts a text view's content at its maximum line count and appends a colored "...全部" suffix.
 * setMaxLines records the limit; each onMeasure then calls appendEllipsis, which cuts the text at
 * the end of the last allowed line, trims a trailing newline and appends the suffix with its color
 * span. The check for an existing suffix stops it from being appended again when setText or append
 * triggers another measure.
 */
package com.vivo.browser.feeds.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.vivo.browser.feeds.R;
import com.vivo.content.base.communication.emoji.tools.EmojiTextView;

/**
 * 超出最大行数时截断文本，并用SpannableString追加带颜色的"...全部"
 */
public class EllipsizeTextView extends EmojiTextView {

    private int defaultEllipseColor = Color.BLUE;
    private int ellipseColor = defaultEllipseColor; // 省略号的颜色
    /**
     * Measured once in the constructor with the paint's text size at that moment.
     */
    private int ellipsisWidth = 0; // 省略号的宽
    private ForegroundColorSpan ellipsisSpan; // 省略号的颜色
    private SpannableString ellipsisText;

    public EllipsizeTextView(Context context) {
        this(context, null);
    }

    public EllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EllipsizeTextView);
        // The color comes from the ellipse_color attribute, with blue as the default when it is
        // not set.
        ellipseColor = ta.getColor(R.styleable.EllipsizeTextView_ellipse_color, defaultEllipseColor);
        Paint paint = getPaint();
        ellipsisWidth = measureTextWidth(paint, "...全部");
        ellipsisText = new SpannableString("...全部");
        setEllipseColor(ellipseColor);
        ta.recycle();
    }

    public void setEllipseColor(int ellipseColor) {
        this.ellipseColor = ellipseColor;
        ellipsisSpan = new ForegroundColorSpan(ellipseColor);
    }

    /**
     * Stays 0 until setMaxLines is called, and 0 turns truncation off in appendEllipsis.
     */
    private int maxLines;
    @Override
    public void setMaxLines(int maxlines) {
        // 仅在行数变化时才更新
        if (this.maxLines != maxlines) {
            super.setMaxLines(maxlines);
            this.maxLines = maxlines;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        appendEllipsis();
    }

    private void appendEllipsis() {
        // Truncation runs only when a limit is set, the text is longer than that limit and it does
        // not already end with the suffix.
        if (maxLines > 0 && getLineCount() > maxLines && !getText().toString().endsWith(ellipsisText.toString())) {
            // Acts only when the suffix would not fit after the end of the last kept line;
            // otherwise the text is left unchanged.
            if (getLayout().getLineRight(maxLines - 1) + ellipsisWidth >= getLayout().getWidth()) { // maxLines 从 1 开始
                try {
                    if (getLayout().getLineRight(maxLines - 1) + ellipsisWidth >= getLayout().getWidth()) { // maxLines 从 1 开始
                        // Keeps the text up to the end offset of the last allowed line, minus 6
                        // more characters.
                        setText(getText().subSequence(0, getLayout().getLineEnd(maxLines - 1) -6), TextView.BufferType.SPANNABLE);
                    } else {
                        setText(getText().subSequence(0, getLayout().getLineEnd(maxLines - 1)), TextView.BufferType.SPANNABLE);
                    }
                    // Drops a trailing newline so the suffix follows the text instead of starting
                    // a new line.
                    if (getText().toString().endsWith("\n")&&getText().length()>=1) {
                        setText(getText().subSequence(0, getText().length()-1), TextView.BufferType.SPANNABLE);
                    }

                    // The same SpannableString is reused for every truncation, and the span covers
                    // all of it.
                    ellipsisText.setSpan(ellipsisSpan, 0, ellipsisText.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    append(ellipsisText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Each partial sum is truncated to an int: widths 10.6 and 10.6 give 10 and then 20, not 21.2.
     */
    public static int measureTextWidth(Paint textPaint, String textStr) {
        float[] widths = new float[textStr.length()];
        textPaint.getTextWidths(textStr, widths);
        int tiLeft = 0;
        for (float w : widths) {
            tiLeft = (int) (tiLeft + w);
        }
        return tiLeft;
    }
}
