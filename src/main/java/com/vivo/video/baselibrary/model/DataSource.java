/*
 * Base class for data sources, where T is the item type and E the parameter type, the reverse of
 * Repository. Every operation throws IllegalStateException until a subclass overrides it. A
 * subclass therefore implements only what it supports, and a call to anything else fails
 * immediately. Results come back through ListCallback.onList or ItemCallback.onItem, and failures
 * through onError.
 */
package com.vivo.video.baselibrary.model;

import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.vivo.video.netlibrary.NetException;

import java.util.List;

/**
 * 网络接口数据源的访问
 */
public abstract class DataSource<T, E> {

    public interface ListCallback<T> {
        void onList(List<T> items);

        void onError(NetException errorData);
    }

    public interface ItemCallback<T> {

        void onItem(T item);

        void onError(NetException error);
    }

    public void loadList(@NonNull ListCallback<T> callback, E param) {
        throw new IllegalStateException("Before use, You have to implement this method");
    }

    public void loadListAt(int requestCode, @NonNull ListCallback<T> callback, E param) {
        throw new IllegalStateException("Before use, You have to implement this method");
    }

    /**
     * The activity variants also take a request code and return an int chosen by the subclass,
     * which travels back through RepositoryAdapter and BaseModel to the caller.
     */
    public int loadListWithActivity(FragmentActivity activity, int requestCode,
            @NonNull ListCallback<T> callback, E param) {
        throw new IllegalStateException("Before use, You have to implement this method");
    }

    public void loadItem(@NonNull ItemCallback<T> callback, E param) {
        throw new IllegalStateException("Before use, You have to implement this method");
    }

    public int loadItemWithActivity(FragmentActivity activity, int requestCode,
            @NonNull ItemCallback<T> callback, E param) {
        throw new IllegalStateException("Before use, You have to implement this method");
    }

    /**
     * 提交添加的一个item
     */
    public void submitItem(@NonNull T item) {
        throw new IllegalStateException("Before use, You have to implement this method");
    }

    /**
     * 提交添加的一个集合
     */
    public void submitList(@NonNull List<T> items) {
        throw new IllegalStateException("Before use, You have to implement this method");
    }

    /**
     * 删除item
     */
    public void deleteItem(E param) {
        throw new IllegalStateException("Before use, You have to implement this method");
    }
}
