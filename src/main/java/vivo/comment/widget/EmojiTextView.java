/*
 * Copies any non-empty text given to setText into a new SpannableStringBuilder and lets
 * KeywordSpanHelper add spans sized to the current text size before the normal setText. Because
 * the spans go on that copy, the caller's CharSequence is not touched; null or empty text passes
 * straight through.
 */
package vivo.comment.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;

public class EmojiTextView extends AppCompatTextView {
    public EmojiTextView(Context context) {
        super(context);
    }

    public EmojiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!TextUtils.isEmpty(text)) {
            SpannableStringBuilder span = new SpannableStringBuilder(text);
            KeywordSpanHelper.getInstance().applySpans(getContext(), span, (int) getTextSize());
            text = span;
        }
        super.setText(text, type);
    }
}
