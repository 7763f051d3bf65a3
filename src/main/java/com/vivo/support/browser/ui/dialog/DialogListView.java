/*
 * A ListView that can report whether it is inside its own measure pass: getStatus returns 1 while
 * super.onMeasure runs and 0 otherwise.
 */
package com.vivo.support.browser.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DialogListView extends ListView {
    private int measuring = 0;
    public DialogListView(Context context) {
        super(context);
    }

    public DialogListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set before the superclass measures, so code it runs during that pass, such as the
        // adapter's getView when items are measured, reads 1 from getStatus.
        measuring = 1;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuring = 0;
    }

    /**
     * 用于获取当前列表是否在measure过程中
     * 只能保证在同步调用的过程中
     */
    public int getStatus() {
        return measuring;
    }
}
