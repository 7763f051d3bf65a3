/*
 * Keeps picture addresses in a list read by its own adapter. setViewUrls replaces the list,
 * refreshes the adapter and starts the inherited auto-turn. Each page is a new ImageView filled by
 * ImageLoader, and a tap passes its position to whichever listener is set at that moment.
 */
package com.vivo.video.online.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.online.view.LoopingViewPager;

import java.util.ArrayList;
import java.util.List;

/** A looping banner of pictures given by their addresses; a tap reports the picture's index. */
public class CustomBannerView extends LoopingViewPager {
    /**
     * setViewUrls copies into this list, so later changes to the caller's list do not reach the
     * pager.
     */
    private final List<String> urls = new ArrayList<>();
    private BannerItemClickListener listener;

    public CustomBannerView(Context context) {
        this(context, null);
    }

    public CustomBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // With 0 or 1 addresses the inherited loop turns nothing, as its run returns when
                // the count is below 2.
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().load(container.getContext(), urls.get(position), imageView);
                // The lambda keeps the position it was built with but reads the listener field at
                // tap time.
                imageView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                });
                // The view itself is returned as the page's key, which the identity check in
                // isViewFromObject matches.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged rebuild every page, so new addresses
                // show even at indices that still exist.
                return POSITION_NONE;
            }
        });
    }

    public void setViewUrls(List<String> viewUrls) {
        urls.clear();
        urls.addAll(viewUrls);
        // ViewPager must be told of the new count after the list changes, before it next lays out.
        getAdapter().notifyDataSetChanged();
        // startLoop resets the wait, so the first turn comes a full interval after the new
        // pictures appear.
        startLoop();
    }

    public void setOnBannerItemClickListener(BannerItemClickListener listener) {
        this.listener = listener;
    }

    public interface BannerItemClickListener {
        void onItemClick(int position);
    }
}
