/*
 * Gives an optional listener each key event before the input method sees it. A listener consumes
 * the event by returning true; otherwise normal EditText handling runs.
 */
package com.vivo.browser.comment;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class KeyPreImeEditText extends EditText {

    private OnKeyListener keyListener;

    public KeyPreImeEditText(Context context) {
        super(context);
    }

    public KeyPreImeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyListener != null) {
            if (keyListener.onKey(this, keyCode, event)) {
                return true;
            }
        }
        return super.onKeyPreIme(keyCode, event);
    }

    /**
     * Passing null removes the listener.
     */
    public void setOnKeyPreImeListener(OnKeyListener l) {
        keyListener = l;
    }
}
