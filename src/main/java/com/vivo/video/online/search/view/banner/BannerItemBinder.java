/*
 * Callbacks a banner adapter uses for each page: createView builds the page view, bindView fills
 * it from the list at an item index, and bindData handles a tap on that item.
 */
package com.vivo.video.online.search.view.banner;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.video.online.search.model.OnlineSearchElement;

import java.util.List;

public interface BannerItemBinder<T extends OnlineSearchElement> {
    /**
     * 创建view
     *
     * @param parent {@link ViewGroup}
     * @return view
     */
    View createView(ViewGroup parent);

    /**
     * 绑定数据
     */
    void bindData(List<T> datas, int position);

    /**
     * 绑定数据
     */
    void bindView(List<T> datas, int position, View view);
}
