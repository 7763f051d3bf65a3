/*
 * A GridView that measures itself tall enough for every row, so it does not scroll on its own and
 * can sit inside a scrolling parent.
 */
package com.vivo.browser.feeds.channel.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class NonSlidingGridView extends GridView {
    public NonSlidingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NonSlidingGridView(Context context) {
        super(context);
    }

    public NonSlidingGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //通过重写onMeasure方法 ，重新设置当前View的宽高。
        //AT_MOST:父类View的所能提供给当前控件的最大值。简单的说，就是子View的实际值是要自己指定的值，因此需要对最大值进行限制。
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
