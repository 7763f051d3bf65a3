package com.vivo.video.baselibrary.model;

import com.vivo.video.netlibrary.NetException;

/**
 * Loads one item (of type T) for an input (of type I), answering through an {@link ItemCallback}.
 */
public abstract class ItemDataSource<T, I> {

    public interface ItemCallback<T> {
        void onItem(T item);

        void onError(NetException exception);
    }

    public abstract void loadItem(ItemCallback<T> callback, int loadType, I input);
}
