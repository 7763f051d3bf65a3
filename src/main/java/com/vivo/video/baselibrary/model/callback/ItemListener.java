/*
 * Generic callback handing over one item of type T plus an int type.
 */
package com.vivo.video.baselibrary.model.callback;

public interface ItemListener<T> {
    void onItem(T item, int type);
}
