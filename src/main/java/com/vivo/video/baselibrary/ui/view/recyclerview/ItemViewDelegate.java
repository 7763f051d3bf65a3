/*
 * One row kind: its layout, how it binds an item, and which items it takes.
 */
package com.vivo.video.baselibrary.ui.view.recyclerview;

public interface ItemViewDelegate<T> {
    int getLayoutId();

    void convert(CommonViewHolder holder, T t, int position);

    boolean isForViewType(T item, int position);
}
