/*
 * An AppCompatEditText that runs KeywordSpanHelper over its own Spannable text after every setText
 * and after a context-menu paste. Matched keywords in both set and pasted content get spans sized
 * from the text size; empty or non-Spannable text is skipped.
 */
package vivo.comment.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;

public class EmojiEditText extends AppCompatEditText {
    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // The superclass runs first, so on paste the new text is already in the buffer when it is
        // processed.
        boolean result = super.onTextContextMenuItem(id);
        switch(id) {
            case android.R.id.paste:
                emojifyCurrentText();
                break;
        }
        return result;
    }

    private void emojifyCurrentText(){
        emojifySpans(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        emojifyCurrentText();
    }

    private void emojifySpans(CharSequence text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (!(text instanceof Spannable)) {
            return;
        }
        // The span size is the text size times 1.2, truncated to an int: 40px text gives 48.
        int factor = (int) (getTextSize() * 1.2f);
        KeywordSpanHelper.getInstance().applySpans(getContext(), (Spannable) text, factor);
    }
}
