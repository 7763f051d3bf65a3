/*
 * Base class for data stores, where T is the parameter type and E the item type, the reverse of
 * DataSource. Every method throws IllegalStateException until a subclass overrides it.
 */
package com.vivo.video.baselibrary.model;

import android.support.v4.app.FragmentActivity;

/**
 * 模块间数据存储接口 (分为本地/网络)
 */
public abstract class Repository<T, E> {
    @Deprecated
    public void loadList(DataSource.ListCallback<E> callback, @IRepository.CacheMode int selectMode, T param) {
        throw new IllegalStateException("Before use, You have to implement this method");
    }

    @Deprecated
    public int loadListWithActivity(FragmentActivity activity, DataSource.ListCallback<E> callback,
            @IRepository.CacheMode int selectMode, T param) {
        throw new IllegalStateException("Before use, You have to implement this method");
    }

    public void loadItem(DataSource.ItemCallback<E> callback, @IRepository.CacheMode int selectMode, T param) {
        throw new IllegalStateException("Before use, You have to implement this method");
    }

    public int loadItemWithActivity(FragmentActivity activity, DataSource.ItemCallback<E> callback, @IRepository.CacheMode int selectMode,
            T param) {
        throw new IllegalStateException("Before use, You have to implement this method");
    }
}
