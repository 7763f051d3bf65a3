/*
 * Feeds banner pages to a ViewPager and hands view creation, binding and clicks to a
 * BannerViewFactory. With looping on and more than one banner, it reports 5000 pages and maps each
 * page to a banner by position modulo the list size, so the pager can keep scrolling past the end.
 * The list stays unset until setBanners receives a non-empty one, and until then the pager has no
 * pages.
 */
package com.vivo.video.online.shortvideo.feeds.banner;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.video.baselibrary.log.Logger;

import java.util.List;

public class BannerAdapter extends PagerAdapter {
    private Context context;

    private List banners;

    private boolean loop;

    private BannerViewFactory listener;

    public void setListener(BannerViewFactory listener) {
        this.listener = listener;
    }

    public BannerAdapter(Context context, boolean isLoop) {
        this.context = context;
        this.loop = isLoop;
    }

    @Override
    public int getCount() {
        if (banners != null && !banners.isEmpty()) {
            // Looping banners report a large count so the pager can scroll endlessly
            return loop && banners.size() > 1 ? 5000 : banners.size();
        } else {
            return 0;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Existing pages are recreated after a data change so they show the current banners
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Maps a virtual page to a banner. With 3 banners, page 2500 gives 2500 % 3 = 1, the
        // second banner. Pages exist only after banners is set, because getCount returns 0 before
        // that.
        final int realPosition = position % banners.size();
        View itemView = listener != null ? listener.createView(container) : null;
        container.addView(itemView);
        if (listener != null) {
            listener.bindView(banners, realPosition, itemView);
        }
        if (itemView == null) {
            Logger.e("BannerAdapter", "itemview of adapter can not be null");
            return new View(context);
        }
        // The listener captures the banner index, not the virtual page, so the factory gets a
        // position inside the list.
        itemView.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(banners, realPosition);
            }
        });
        return itemView;
    }

    /**
     * Null or empty input is ignored, so the banners already shown stay in place and the pager is
     * not cleared.
     */
    public void setBanners(List data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        this.banners = data;
        notifyDataSetChanged();
    }
}
