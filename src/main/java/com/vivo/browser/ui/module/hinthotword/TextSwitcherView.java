/*
 * Contract for a view that shows values and reports clicked values.
 */
package com.vivo.browser.ui.module.hinthotword;

public interface TextSwitcherView<T> {

    void setNextAndShow(T value);

    interface ItemClickListener<T> {
        void onItemClick(T value);
    }
}
