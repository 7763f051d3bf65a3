/*
 * Exposes navigation history: the current item and its index, items looked up by index, and the
 * list size.
 */
package com.vivo.v5.interfaces;

import android.support.annotation.Keep;

@Keep
public interface IWebBackForwardList {
    IWebHistoryItem getCurrentItem();

    int getCurrentIndex();

    IWebHistoryItem getItemAtIndex(int index);

    int getSize();
}
