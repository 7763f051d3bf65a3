/*
 * Before ExpandableTextView's folding logic runs, copies non-empty content into a
 * SpannableStringBuilder and has KeywordSpanHelper add spans sized to the current text size. As a
 * result, fold measurement takes the Spanned path in measureFoldOffset, while empty content passes
 * through unchanged.
 */
package vivo.comment.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

public class EmojiExpandableTextView extends ExpandableTextView {
    public EmojiExpandableTextView(Context context) {
        this(context, null);
    }

    public EmojiExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRealContent(CharSequence content) {
        if (!TextUtils.isEmpty(content)) {
            SpannableStringBuilder span = new SpannableStringBuilder(content);
            KeywordSpanHelper.getInstance().applySpans(getContext(), span, (int) getTextSize());
            content = span;
        }
        super.setRealContent(content);
    }
}
