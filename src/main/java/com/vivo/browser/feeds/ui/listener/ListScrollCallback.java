/*
 * Callbacks for items or groups becoming visible, items becoming hidden at a position, and scroll
 * state changes.
 */
package com.vivo.browser.feeds.ui.listener;

import android.view.View;
import android.view.ViewGroup;

public interface ListScrollCallback {

    void onItemVisible(View view, int position);

    void onGroupVisible(ViewGroup group, int position);

    void onItemHidden(View view, int position);

    void onScrollStateChanged2(int newState);
}
