/*
 * Editable text field that turns recognised bracketed emoji names into image spans as the user
 * types. Every text change runs EmojiUtils.insertEmojisWithSelection over the whole text with the
 * configured emoji size and alignment, passing the text size as the line height. Pastes are forced
 * to plain text from API 23, and an optional listener can take key events before the input method
 * does.
 */
package com.vivo.content.base.communication.emoji.tools;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.vivo.content.base.communication.R;

public class EmojiEditText extends EditText {

    private int emojiSize;
    private int defaultTextSize;
    private int alignment;
    //键盘按下
    private View.OnKeyListener keyPreImeListener;
    public EmojiEditText(Context context) {
        super(context);
        // Without attributes, emoji size and line height both follow the current text size, and
        // alignment stays 0, which is DynamicDrawableSpan.ALIGN_BOTTOM.
        emojiSize = (int) getTextSize();
        defaultTextSize = (int)getTextSize();
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    /**
     * 重置表情尺寸
     */
    public void setExpressionSize(int size) {
        emojiSize = size;
        refreshEmojis();
    }

    /**
     * 读取自定义属性
     *
     * @param attrs
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.Emoji);
        emojiSize = (int) a.getDimension(R.styleable.Emoji_emojiSize, getTextSize());
        alignment = a.getInt(R.styleable.Emoji_emojiAlignment, DynamicDrawableSpan.ALIGN_BASELINE);
        a.recycle();
        defaultTextSize = (int)getTextSize();
        // Setting the text again triggers onTextChanged, so text supplied from XML is matched
        // using the size and alignment just read.
        setText(getText());
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        refreshEmojis();
    }

    /**
     * 输入法处理按键前先交给监听器处理
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        final View.OnKeyListener handler = keyPreImeListener;
        if (handler != null) {
            // Returning true from the listener consumes the key before the input method sees it.
            if (handler.onKey(this, keyCode, event)) {
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * 设置输入法处理前的按键监听
     *
     */
    public void setOnKeyPreImeListener(View.OnKeyListener listener) {
        keyPreImeListener = listener;
    }

    /**
     * 匹配替换
     */
    private void refreshEmojis() {
        EmojiUtils.insertEmojisWithSelection(this, getContext(), getText(), emojiSize, alignment,defaultTextSize);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // From API 23 a paste drops the copied styling, so only the bracketed names come in, and
        // they are matched again on the text change.
        if(id == android.R.id.paste && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            return super.onTextContextMenuItem(android.R.id.pasteAsPlainText);
        }
        return super.onTextContextMenuItem(id);
    }
}
