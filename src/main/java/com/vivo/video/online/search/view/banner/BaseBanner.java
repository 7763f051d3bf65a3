/*
 * Builds an auto-scrolling image carousel inside a CardView and acts as its own item binder. The
 * caller constructs it and then calls setup, which inflates the pager layout, wires the adapter
 * and scroller, and replaces the container's children. After that come setItems and, optionally,
 * setIndicator. In infinite mode the pager sits on a virtual page near the middle of 5000 pages,
 * and every selection is reduced modulo the item count for the indicator and the listener.
 * Auto-scroll is a Handler message posted 4 seconds ahead: drags cancel it, the idle state reposts
 * it, and attach, detach and visibility changes start or stop it.
 */
package com.vivo.video.online.search.view.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.BannerViewPager;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.online.search.R;
import com.vivo.video.online.search.model.OnlineSearchElement;

import java.lang.ref.WeakReference;
import java.util.List;

public class BaseBanner<T extends OnlineSearchElement> implements BannerViewPager.OnViewPagerVisibilityChangeListener, BannerItemBinder<T> {
    protected Context context;
    private CardView container;
    private BannerViewPager viewPager;
    private View rootView;
    private ImageLoadListener imageLoader;
    private IndicatorView indicator;
    private BannerPagerAdapter adapter;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private BannerListener.PageListener pageListener;

    /**
     * Holds views found under the root by id, so findCachedView searches the layout once per id.
     */
    private SparseArray<View> viewCache;
    private Handler autoScrollHandler;
    /**
     * Virtual pager page; realPosition is that page reduced to an item index.
     */
    private int currentPosition;
    private int realPosition;
    private List<T> items;
    /**
     * Loader options for page images: cached in memory and on disk, faded in, with one default
     * cover used for both placeholder and error.
     */
    ImageOptions options = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true).cacheOnDisk(true).fadeIn(true)
            .placeholder(R.drawable.ratio_banner_short_video_default_cover)
            .errorImage(R.drawable.ratio_banner_short_video_default_cover)
            .scaleType(ImageView.ScaleType.CENTER_CROP).build();

    public BaseBanner(Context context, CardView container, ImageLoadListener imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.container = container;

        viewCache = new SparseArray<>();
    }

    public void setPageListener(BannerListener.PageListener pageListener) {
        this.pageListener = pageListener;
    }

    /**
     * Must run before setItems and setIndicator, because it creates the adapter that setItems
     * feeds and clears the container that setIndicator adds to. If the layout has no vp_banner
     * view, it logs and returns before any of that, leaving the banner empty.
     */
    public void setup() {
        this.rootView = inflateRootView();
        this.viewPager = (BannerViewPager) findCachedView(R.id.vp_banner);

        if (viewPager != null) {
            viewPager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    startAutoScroll();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    stopAutoScroll();
                }
            });
            viewPager.setOnViewPagerVisibilityChangeListener(this);
        } else {
            Logger.e("BaseBannerViewPagerMang", "the viewpager can not be null, does the id of the ViewPager exist?");
            return;
        }

        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageListener != null) {
                    pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // items must already be set here, since the modulo reads its size.
                currentPosition = position;
                realPosition = currentPosition % items.size();
                if (indicator != null) {
                    indicator.setSelectedIndex(realPosition);
                }
                if (pageListener != null) {
                    pageListener.onPageSelected(realPosition);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging removes the pending tick. Returning to idle, including after an
                // automatic scroll settles, posts the next tick, which keeps the carousel cycling.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    pauseAutoScroll();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    resumeAutoScroll();
                }

                if (pageListener != null) {
                    pageListener.onPageScrollStateChanged(state);
                }
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        // The adapter loops exactly when isInfinite is true, which matches the middle-start in
        // setItems.
        adapter = new BannerPagerAdapter(context,isInfinite());
        adapter.setItemBinder(this);
        viewPager.setAdapter(adapter);

        new BannerScroller(context).attachToPager(viewPager);
        // Checked once here, so a subclass's answer must be ready when setup runs; with no
        // handler, every auto-scroll call does nothing.
        if(isAutoScrollEnabled()) {
            autoScrollHandler = new AutoScrollHandler(this);
        }

        // Removes everything already in the container, including any earlier indicator.
        container.removeAllViews();
        container.addView(rootView);
    }

    @Override
    public void onVisibilityChanged(int visibility) {
        if(visibility == View.VISIBLE){
            startAutoScroll();
        }else{
            stopAutoScroll();
        }
    }

    /**
     * 设置指示器，需在 setup 之后调用，否则会被移除
     *
     * @param indWidth   宽度
     * @param indHeight  高度
     * @param indSelDw   选中时的drawable
     * @param indNorDw   未选中时的drawable
     * @param indLeftOff indicator的右边距
     * @param indRBOff   indicator的底部偏移
     * @param indItemGap indicator各个item 间隔
     * @param indCount   indicator个数
     */
    public void setIndicator(int indWidth, int indHeight, int indSelDw, int indNorDw, int indLeftOff,
                             int indRBOff, int indItemGap, int indHGravity, int indVGravity, int indCount) {
        this.indicator = new IndicatorView(context, indWidth, indHeight, indSelDw, indNorDw, indItemGap, indCount);

        FrameLayout.LayoutParams indP = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        indP.setMargins(0, 0, indLeftOff, indRBOff);
        // A combined gravity of zero falls back to centered at the bottom; margins apply only on
        // the right and bottom.
        indP.gravity = (indHGravity | indVGravity) == 0 ? Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM : indHGravity | indVGravity;
        container.addView(indicator, indP);
        indicator.setSelectedIndex(0);
    }

    protected View findCachedView(int id) {
        View v = viewCache.get(id);
        // A lookup that finds nothing stores null, which reads back as a miss, so that id is
        // searched again next time.
        if (v == null) {
            v = rootView.findViewById(id);
            viewCache.put(id, v);
        }
        return v;
    }

    protected View inflateRootView() {
        return LayoutInflater.from(context).inflate(R.layout.banner_viewpager, null);
    }

    protected View createItemView(ViewGroup parent) {
        CardView cardView = new CardView(context);
        // Rounded 6dp corners with no shadow; the single ImageView child fills the card, which
        // bindItemView relies on.
        cardView.setRadius(ResourceUtils.dpToPx(6.0F));
        cardView.setCardElevation(0);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        cardView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return cardView;
    }

    protected void bindItemView(List<T> data, int position, View consView) {
        // Binds only views shaped like those from createItemView, a CardView whose first child is
        // an ImageView; any other view is left untouched.
        if (consView instanceof CardView) {
            CardView consLayoutView = (CardView) consView;
            View childView = consLayoutView.getChildAt(0);
            if (!(childView instanceof ImageView)) {
                return;
            }
            if (data != null && data.get(position) != null) {
                ImageView imageView = (ImageView) childView;
                ImageLoader.getInstance().load(context, imageLoader, data.get(position).getPictureUrl(),imageView,options);
            }
        }
    }

    @Override
    public View createView(ViewGroup parent) {
        return createItemView(parent);
    }

    /**
     * Taps do nothing here; subclasses override this to act on the tapped item.
     */
    @Override
    public void bindData(List<T> datas, int position) {
    }

    @Override
    public void bindView(List datas, int position, View view) {
        bindItemView(datas, position, view);
    }

    public void setItems(List<T> items) {
        // Null or empty lists are ignored. Before setup the list is stored but given to no
        // adapter.
        if (items == null || items.isEmpty()) {
            return;
        }

        this.items = items;

        if (adapter != null) {
            adapter.setData(items);
            if (isInfinite()) {
                scrollToMiddle();
            }
        }
    }

    private final static int ITEM_COUNT = 5000;

    private void scrollToMiddle() {
        // Largest multiple of the item count not above 2500, so the start page maps to item 0:
        // with 3 items, 2500 % 3 = 1 gives 2499.
        currentPosition = ITEM_COUNT / 2 - ITEM_COUNT / 2 % items.size();
        realPosition = currentPosition % items.size();
        if (pageChangeListener != null) {
            if (viewPager != null) {
                // With one item the adapter does not loop and has a single page, so the selection
                // callback is called directly to set the indicator and notify the listener,
                // instead of moving the pager.
                if (items.size() == 1) {
                    pageChangeListener.onPageSelected(currentPosition);
                } else {
                    viewPager.setCurrentItem(currentPosition);
                }
            }
        }
    }

    /**
     * 开启自动播放
     */
    public void startAutoScroll() {
        if (autoScrollHandler == null) {
            return;
        }
        // Clears everything queued first, so repeated starts leave a single tick 4 seconds out.
        autoScrollHandler.removeCallbacksAndMessages(null);
        autoScrollHandler.sendEmptyMessageDelayed(2, 4 * 1000);
    }

    /**
     * 关闭自动播放
     */
    public void stopAutoScroll() {
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
    }

    private void resumeAutoScroll() {
        if (autoScrollHandler != null) {
            // Does not clear first; duplicate ticks are removed by the handler when one of them
            // runs.
            autoScrollHandler.sendEmptyMessageDelayed(2, 4 * 1000);
        }
    }

    private void pauseAutoScroll() {
        if (autoScrollHandler != null) {
            // Message 3 makes the handler remove any pending tick.
            autoScrollHandler.sendEmptyMessage(3);
        }
    }

    protected boolean isAutoScrollEnabled() {
        return true;
    }

    protected boolean isInfinite() {
        return true;
    }

    /**
     * banner自动轮播消息处理
     */
    public static class AutoScrollHandler extends Handler {
        /**
         * Weak so that queued messages do not keep the banner alive once it is discarded.
         */
        WeakReference<BaseBanner> owner;

        AutoScrollHandler(BaseBanner owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseBanner banner = owner.get();
            if (banner == null) {
                return;
            }

            switch (msg.what) {
                case 2:
                    // Drops any other queued tick so only this one advances the page.
                    if (hasMessages(2)) {
                        removeMessages(2);
                    }
                    try {
                        // Advances one virtual page. If that would land on the last page (4999 of
                        // 5000), it jumps to 2500 minus 2500 mod the item count instead, which is
                        // 2499 with 3 items. The next tick is posted not here but by the idle
                        // state once the scroll settles.
                        if (banner.adapter != null && banner.adapter.getCount() > 1) {
                            banner.currentPosition++;
                            if (banner.currentPosition == banner.adapter.getCount() - 1) {
                                banner.currentPosition = 2500 - 2500 % banner.items.size();
                            }
                            if (banner.viewPager != null) {
                                banner.viewPager.setCurrentItem(banner.currentPosition);
                            }
                        }

                    } catch (Exception e) {
                        Logger.e("BaseBannerViewPagerMang", e.getMessage());
                    }

                    break;
                case 3:
                    // Pause: cancels the pending tick without posting another.
                    if (hasMessages(2)) {
                        removeMessages(2);
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
