/*
 * PagerAdapter that supplies banner pages through a BannerItemBinder. When looping over more than
 * one item, it reports a large fixed page count and maps each page to an item by modulo, so the
 * pager can scroll a long way in either direction. Page views are created fresh on instantiate and
 * removed from the container on destroy.
 */
package com.vivo.video.online.search.view.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.click.ThrottledClickListener;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

    private Context context;
    private List data;
    private boolean loop;
    private BannerItemBinder itemBinder;

    public void setItemBinder(BannerItemBinder itemBinder) {
        this.itemBinder = itemBinder;
    }

    public BannerPagerAdapter(Context context, boolean loop) {
        this.context = context;
        this.loop = loop;
    }

    @Override
    public int getCount() {
        if (data == null || data.isEmpty()) {
            return 0;
        }
        // Returns 5000 pages when looping over two or more items; a single item is never looped,
        // so its count is 1.
        if (loop && data.size() > 1) {
            return 5000;
        }
        return data.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Maps a virtual page to an item index: with 3 items, page 2500 shows item 1.
        final int realPosition = position % data.size();
        View view = null;
        if (itemBinder != null) {
            view = itemBinder.createView(container);
        }
        container.addView(view);
        if (itemBinder != null) {
            itemBinder.bindView(data, realPosition, view);
        }
        if (view == null) {
            Logger.e("BannerAdapter", "itemview of adapter can not be null");
            return new View(context);
        }
        // A tap passes the item index, not the virtual page, to bindData.
        view.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                if (itemBinder != null) {
                    itemBinder.bindData(data, realPosition);
                }
            }
        });
        return view;
    }

    public void setData(List list) {
        // Null or empty lists are ignored, so earlier data stays in use.
        if (list == null || list.isEmpty()) {
            return;
        }

        data = list;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
