/*
 * ViewHolder that looks up each child view of its item view by id once, then serves it from a
 * cache. getView is the single lookup path: it checks two SparseArrays, falls back to findViewById
 * on a miss, and files the result in the ImageView cache or the general cache depending on its
 * type. create and inflate build holders; inflate also inflates the layout into parent without
 * attaching it.
 */
package com.vivo.video.baselibrary.ui.view.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * RecyclerView的ViewHolder，利用SparseArray 缓存需要fIndViewbyId的控件
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    @SuppressWarnings("rawtypes")
    private List data;
    private SparseArray<View> views;
    /**
     * Holds only ImageViews. getImageViews returns this same instance, so callers see every image
     * looked up so far.
     */
    private SparseArray<ImageView> imageViews;
    private View itemView;

    /**
     * 构造函数
     *
     * @param context  Context
     * @param itemView ItemView
     */
    @SuppressWarnings("rawtypes")
    public CommonViewHolder(Context context, View itemView, List data) {
        super(itemView);
        this.itemView = itemView;
        this.views = new SparseArray<>();
        this.imageViews = new SparseArray<>();
        this.data = data;
    }

    /**
     * 功能描述 创建ViewHolder
     *
     * @param context Context
     * @param view    View
     * @return ViewHolder
     */
    public static CommonViewHolder create(Context context, View view) {
        return new CommonViewHolder(context, view,null);
    }

    public static CommonViewHolder inflate(Context context, ViewGroup parent, int layoutId, final List data) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new CommonViewHolder(context, itemView, data);
    }

    /**
     * 功能描述 通过资源ID，获取View
     *
     * @param viewId View的资源ID
     * @param <T>    View对象
     * @return View对象
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Example: the first getView for an ImageView id misses both caches, calls findViewById
        // and stores the result in imageViews, and later calls hit imageViews. An id that is not
        // found returns null, and that null is stored, so each later call searches again.
        View view = views.get(viewId);
        if (view == null) {
            view = imageViews.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                if (view instanceof ImageView) {
                    imageViews.put(viewId, (ImageView) view);
                } else {
                    views.put(viewId, view);
                }
            }
        }
        return (T) view;
    }


    /**
     * 功能描述 获取ItemView
     *
     * @return ItemView
     */
    public View getItemView() {
        return itemView;
    }

    public SparseArray<ImageView> getImageViews() {
        return imageViews;
    }
}
