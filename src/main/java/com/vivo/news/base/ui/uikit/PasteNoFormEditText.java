/*
 * On API 23 and later, turns the context menu paste into paste-as-plain-text so formatting spans
 * from the clipboard are dropped; older versions keep the normal paste.
 */
package com.vivo.news.base.ui.uikit;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * <p>Description : 带有粘贴纯文本的输入框</p>
 */
public class PasteNoFormEditText extends EditText {

    public PasteNoFormEditText(Context context) {
        super(context);
    }

    public PasteNoFormEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PasteNoFormEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // 粘贴时以纯文本方式粘贴
        if (id == android.R.id.paste && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
           // pasteAsPlainText exists only from API 23, which is why the version check guards this
           // substitution.
           return super.onTextContextMenuItem(android.R.id.pasteAsPlainText);
        } else {
            return super.onTextContextMenuItem(id);
        }
    }
}
