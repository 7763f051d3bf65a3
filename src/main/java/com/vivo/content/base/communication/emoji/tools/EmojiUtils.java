/*
 * Matches bracketed emoji names in text and attaches EmojiDrawableSpan images to the ones found in
 * EmojiConfig's protocol texts. It also offers helpers to insert text into an EditText or send it
 * a backspace. Existing spans are recorded first, so a rescan after each edit only adds spans for
 * new matches.
 */
package com.vivo.content.base.communication.emoji.tools;

import android.content.Context;
import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.widget.EditText;

import com.vivo.content.base.communication.emoji.EmojiConfig;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtils {
    public static Spannable insertEmojis(Context context, Spannable spannable, int emojiSize, int alignment, int lineHeight) {
        return insertEmojisWithSelection(null, context, spannable, emojiSize, alignment, lineHeight);
    }

    public static Spannable insertEmojisWithSelection(EditText edittext, Context context, Spannable spannable, int emojiSize, int alignment, int lineHeight) {
        int expressionSelectionIndex = -1;
        int textSize  = spannable.length();
        if(edittext == null){
            expressionSelectionIndex = -1;
        }else {
            expressionSelectionIndex = edittext.getSelectionStart();
        }
        // Maps each existing emoji span's start to its end. A missing key reads 0, which never
        // equals a match end, so matches without a span are never skipped.
        SparseIntArray map = new SparseIntArray();
        EmojiDrawableSpan[] drawableSpans = spannable.getSpans(0, textSize, EmojiDrawableSpan.class);
        for (EmojiDrawableSpan drawableSpan : drawableSpans) {
            int start = spannable.getSpanStart(drawableSpan);
            int end = spannable.getSpanEnd(drawableSpan);
            map.put(start, end);
        }

        // Matches one or more word characters or CJK ideographs inside square brackets, such as
        // [smile].
        Pattern pattern = Pattern.compile("\\[([\u4e00-\u9fa5\\w])+\\]");
        Matcher matcher = pattern.matcher(spannable);
        String ExpressionFullName = null;
        while (matcher.find()) {
            int start = matcher.start();
            int cachedEnd = map.get(start);
            if (cachedEnd == matcher.end()) {
                continue;
            }
            ExpressionFullName = matcher.group();

            if (EmojiConfig.getInstance().getProtocolTexts()!=null && EmojiConfig.getInstance().getProtocolTexts().contains(ExpressionFullName)) {
                int end = matcher.end();
                if(ExpressionFullName !=null){
                    spannable.setSpan(new EmojiDrawableSpan(context, ExpressionFullName, emojiSize,
                            alignment, lineHeight), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // If the cursor lands strictly inside the new image, it is moved past it: a
                    // span at 0..4 with the cursor at 2 sets the selection to 4.
                    if ((start<expressionSelectionIndex)&&(end>expressionSelectionIndex) && edittext != null) {
                        edittext.setSelection(end);
                    }
                }
            }
        }
        return spannable;
    }

    public static void insertText(EditText target, String text) {
        if (target == null || text == null) {
            return;
        }

        int start = target.getSelectionStart();
        int end = target.getSelectionEnd();
        // Without a selection the text is appended. Otherwise it replaces the selection, with min
        // and max covering a reversed selection.
        if (start < 0) {
            target.append(text);
        } else {
            target.getText().replace(Math.min(start, end), Math.max(start, end),
                    text, 0, text.length());
        }
    }

    public static void deleteBackward(EditText target) {
        // Sends only a key-down DEL, flagged as coming from the soft keyboard, so the field
        // deletes as if backspace were pressed.
        target.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE));
    }
}
