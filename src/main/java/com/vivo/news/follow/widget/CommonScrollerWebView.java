/*
 * Lets callers watch the vertical scroll position of a HotNewsWebView. The onScrollChanged
 * override runs the parent handling first and then passes the current scrollY to one optional
 * listener. The listener sits in a single slot that the getter and setter share, and a null
 * listener turns reporting off.
 */
package com.vivo.news.follow.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.vivo.news.base.ui.uikit.HotNewsWebView;

/**
 * 对外提供onScrollChanged
 */
public class CommonScrollerWebView extends HotNewsWebView {

    private OnScrollChangedListener scrollListener;

    public CommonScrollerWebView(Context context) {
        super(context);
    }

    public CommonScrollerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonScrollerWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if(scrollListener != null){
            // The view's own getScrollY() is reported rather than the t argument, and only the
            // vertical offset is passed on.
            scrollListener.onScrolled(getScrollY());
        }

    }

    public OnScrollChangedListener getWebViewOnScrollChangedListener() {
        return scrollListener;
    }
    public void setWebViewOnScrollChangedListener(OnScrollChangedListener scrollChangedListener) {
        this.scrollListener = scrollChangedListener;
    }
    public interface OnScrollChangedListener {
        /**
         * 滚动改变
         * @param scrollY 滚动距离Y
         */
        void onScrolled(int scrollY);
    }
}
