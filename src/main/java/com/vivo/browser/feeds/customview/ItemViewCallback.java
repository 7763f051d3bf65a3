/*
 * Declares hooks for supplying a layout resource id, receiving the inflated root view through two
 * entry points, and binding an item of type T.
 */
package com.vivo.browser.feeds.customview;

import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * 自定义ItemView类，可以在列表项中加入此类型来进行自定义的处理
 */
public interface ItemViewCallback<T> {
    @LayoutRes
    int getCustomLayoutId();

    void onViewInflateCustom(View viewRoot);

    void onViewInflatedSimpleModify(View viewRoot);

    void onBindSimpleModify(T t);
}
