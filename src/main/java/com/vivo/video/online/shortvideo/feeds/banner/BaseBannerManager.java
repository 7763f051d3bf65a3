/*
 * Builds and runs an auto-scrolling, looping banner carousel inside a RelativeLayout, and acts as
 * the BannerViewFactory for its own BannerAdapter. setup must run first: it inflates the layout,
 * wires the page listeners, creates the adapter and the optional handler, and replaces the
 * container's children, so setBanners and addIndicator only take effect after it. Auto-scroll is a
 * chain of delayed messages: a tick advances one page, and the pager's return to idle schedules
 * the next tick. Drags, detaching and hidden visibility cancel the chain. Subclasses can change
 * the item view, image binding, click handling, and whether looping or auto-scroll apply.
 */
package com.vivo.video.online.shortvideo.feeds.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vivo.video.baselibrary.DefaultCoverHolder;
import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.imageloader.ImageLoader;
import com.vivo.video.baselibrary.imageloader.ImageOptions;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.view.BannerViewPager;
import com.vivo.video.baselibrary.ui.view.CommonViewPager;
import com.vivo.video.online.model.Banner;
import com.vivo.video.online.shortvideo.adapter.CategoryPagerAdapter;
import com.vivo.video.online.shortvideo.entrancecategory.view.IndicatorView;
import com.vivo.video.shortvideo.R;

import java.lang.ref.WeakReference;
import java.util.List;

public class BaseBannerManager<T extends Banner> implements BannerViewPager.OnViewPagerVisibilityChangeListener,
        BannerViewFactory<T> {

    /**
     * Runs scroll ticks on the looper of the thread that created it. Because it holds the manager
     * weakly, the manager can be collected while messages are still queued, and later ticks then
     * do nothing.
     */
    public static class AutoScrollHandler extends Handler {

        WeakReference<BaseBannerManager> managerRef;

        AutoScrollHandler(BaseBannerManager manager) {
            this.managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseBannerManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            // Message 2 advances one page and message 3 only drops a pending tick. A tick does not
            // post the next one itself: resumeAutoScroll posts it when the pager settles back to
            // idle.
            switch (msg.what) {
                case 2:
                    if (hasMessages(2)) {
                        removeMessages(2);
                    }
                    // Any exception during a tick is logged and swallowed, so the handler keeps
                    // processing messages.
                    try {
                        if (manager.adapter != null && manager.adapter.getCount() > 1) {
                            manager.currentPosition++;
                            // Before the last virtual page is reached, the position jumps back to
                            // a banner-aligned middle. With a count of 5000 and 3 banners, page
                            // 4999 becomes 2500 - 2500 % 3 = 2499, which shows the first banner.
                            if (manager.currentPosition == manager.adapter.getCount() - 1) {
                                manager.currentPosition = 2500 - 2500 % manager.banners.size();
                            }
                            if (manager.viewPager != null) {
                                manager.viewPager.setCurrentItem(manager.currentPosition);
                            }

                        }
                    } catch (Exception e) {
                        Logger.e("BaseBannerViewPagerMang", e.getMessage());
                    }
                    break;
                case 3:
                    if (hasMessages(2)) {
                        removeMessages(2);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    private View rootView;

    private ImageLoadListener imageLoader;

    private BannerViewPager viewPager;

    private IndicatorView indicator;

    private BannerAdapter adapter;

    private List<T> banners;

    protected int viewPagerId;

    protected Context context;

    private ViewPager.OnPageChangeListener pageChangeListener;

    private BannerCallbacks.PageCallback bannerCallback;

    /**
     * The virtual pager page. realPosition is this page modulo the banner count, and it is the
     * index the indicator and the callbacks use.
     */
    private int currentPosition;

    private int realPosition;

    private RelativeLayout container;

    /**
     * Caches findView results by view id.
     */
    private SparseArray<View> viewCache;

    /**
     * Created in setup only when isAutoScrollEnabled returns true. While it is null, every
     * auto-scroll method does nothing.
     */
    private Handler autoScrollHandler;

    protected CommonViewPager commonViewPager;

    public BaseBannerManager(Context context, int viewPagerId, RelativeLayout container,
            ImageLoadListener imageLoader, CommonViewPager viewPager) {
        this.context = context;
        this.viewPagerId = viewPagerId;
        this.imageLoader = imageLoader;
        this.commonViewPager = viewPager;
        this.container = container;
        viewCache = new SparseArray<>();
    }

    public void setBannerCallback(BannerCallbacks.PageCallback callback) {
        this.bannerCallback = callback;
    }

    /**
     * Init view and listeners
     */
    public void setup() {
        rootView = inflateLayout();

        viewPager = (BannerViewPager) findView(R.id.vp_banner);
        if (viewPager == null) {
            Logger.e("BaseBannerViewPagerMang", "the viewpager can not be null, does the id of the ViewPager exist?");
            return;
        }
        // Ticks run only while the pager is attached, so a pager removed from the window stops
        // posting them.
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
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (bannerCallback != null) {
                    bannerCallback.onScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Manual swipes update currentPosition too, so the next tick advances from the
                // page the user left.
                currentPosition = position;
                realPosition = currentPosition % banners.size();
                if (indicator != null) {
                    indicator.setCurrentIndex(realPosition);
                }
                if (bannerCallback != null) {
                    bannerCallback.onItemSelected(realPosition, getCurrentCategory());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // A drag cancels the pending tick. Once the pager is idle again, after a drag or
                // an automatic scroll, the next tick is scheduled 4000 ms later.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    pauseAutoScroll();
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    resumeAutoScroll();
                }
                if (bannerCallback != null) {
                    bannerCallback.onScrollStateChanged(state);
                }
            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
        adapter = new BannerAdapter(context, isLoopEnabled());
        adapter.setListener(this);
        viewPager.setAdapter(adapter);
        // Every page change, automatic or by fling, then animates over the scroller's fixed
        // duration.
        new FixedSpeedScroller(context).attachTo(viewPager);
        if (isAutoScrollEnabled()) {
            autoScrollHandler = new AutoScrollHandler(this);
        }
        // Clearing the container before adding the banner root removes anything added earlier,
        // including an indicator.
        container.removeAllViews();
        container.addView(rootView);
    }

    /**
     * Adds a dot indicator over the pager and marks dot 0 as current. rule and leftOrRight are
     * passed to RelativeLayout as rule verbs, and only the right and bottom margins are set.
     */
    public void addIndicator(int num, int normalId, int selectedId,
                             int radius, int right, int bottom, int topOrBottom,
                             int leftOrRight, int rule, int boundWidth) {
        indicator = new IndicatorView(context, num, normalId, selectedId, radius, topOrBottom, boundWidth);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(rule);
        layoutParams.addRule(leftOrRight);
        layoutParams.setMargins(0, 0, right, bottom);
        container.addView(indicator, layoutParams);
        indicator.setCurrentIndex(0);
    }

    /**
     * A missing view is stored as null, so get returns null again and the lookup repeats on the
     * next call.
     */
    protected View findView(int id) {
        View re = viewCache.get(id);
        if (re == null) {
            re = rootView.findViewById(id);
            viewCache.put(id, re);
        }
        return re;
    }

    protected View inflateLayout() {
        // Inflated with no parent; setup then attaches the root to the container.
        return LayoutInflater.from(context).inflate(R.layout.short_banner_viewpager, null);
    }

    protected View createItemView(ViewGroup parent) {
        final ImageView re = new ImageView(context);
        re.setScaleType(ImageView.ScaleType.FIT_XY);
        return re;
    }

    /**
     * Loads the banner's picture URL into the view with imageOptions. A view that is not an
     * ImageView, such as one a subclass creates, is left as it is.
     */
    protected void loadItemImage(List<T> bannerList, int position, View itemView) {
        if (itemView instanceof ImageView && bannerList != null
                && bannerList.get(position) != null) {
            ImageLoader.getInstance().displayImage(context, imageLoader, bannerList.get(position).getPicUrl(),
                    (ImageView) itemView, imageOptions);
        }
    }

    /**
     * Caches images in memory and on disk, and shows the default banner cover both while loading
     * and on error.
     */
    ImageOptions imageOptions = new ImageOptions.ImageOptionsBuilder()
            .cacheInMemory(true).cacheOnDisk(true)
            .fadeIn(true).placeholder(DefaultCoverHolder.getInstance().getBannerShortVideoCover())
            .errorImage(DefaultCoverHolder.getInstance().getBannerShortVideoCover())
            .scaleType(ImageView.ScaleType.CENTER_CROP).build();

    @Override
    public View createView(ViewGroup container) {
        return createItemView(container);
    }

    @Override
    public void bindView(List banners, int position, View itemView) {
        loadItemImage(banners, position, itemView);
    }

    /**
     * The list is stored even before setup, but it reaches the adapter only once setup has created
     * one. With looping on, the pager then jumps to the middle of the virtual range.
     */
    public void setBanners(List<T> bannerList) {
        if (bannerList == null || bannerList.isEmpty()) {
            return;
        }
        this.banners = bannerList;
        if (adapter != null) {
            adapter.setBanners(bannerList);
            if (isLoopEnabled()) {
                resetPosition();
            }
        }
    }

    /**
     * 2500 minus 2500 modulo the size is a multiple of the size, so realPosition is 0 and the
     * first banner shows; for example, 4 banners give 2500 - 0 = 2500. A single banner has only
     * one page, so the selection is dispatched directly instead of moving the pager.
     */
    private void resetPosition() {
        // Set current item of viewpager to the middle
        currentPosition = 2500 - 2500 % banners.size();
        realPosition = currentPosition % banners.size();
        if (pageChangeListener != null && viewPager != null) {
            if (banners.size() == 1) {
                pageChangeListener.onPageSelected(currentPosition);
            } else {
                viewPager.setCurrentItem(currentPosition);
            }
        }
    }

    /**
     * Returns the category id of the outer pager's current page when that pager uses a
     * CategoryPagerAdapter, otherwise -1. The result is passed as the type argument of
     * onItemSelected.
     */
    protected int getCurrentCategory() {
        if (commonViewPager != null) {
            PagerAdapter pagerAdapter = commonViewPager.getAdapter();
            if (pagerAdapter instanceof CategoryPagerAdapter) {
                return ((CategoryPagerAdapter) pagerAdapter).getCategoryId(commonViewPager.getCurrentItem());
            }
        }
        return -1;
    }

    /**
     * Clears every queued message before posting one tick 4000 ms ahead, so repeated starts leave
     * a single pending tick.
     */
    public void startAutoScroll() {
        if (autoScrollHandler == null) {
            return;
        }
        autoScrollHandler.removeCallbacksAndMessages(null);
        autoScrollHandler.sendEmptyMessageDelayed(2, 4000L);
    }

    public void stopAutoScroll() {
        if (autoScrollHandler != null) {
            autoScrollHandler.removeCallbacksAndMessages(null);
        }
    }

    private void resumeAutoScroll() {
        if (autoScrollHandler != null) {
            autoScrollHandler.sendEmptyMessageDelayed(2, 4000L);
        }
    }

    /**
     * Sends a cancel message instead of removing ticks directly, so the cancel takes effect when
     * the handler processes it.
     */
    private void pauseAutoScroll() {
        if (autoScrollHandler != null) {
            autoScrollHandler.sendEmptyMessage(3);
        }
    }


    /**
     * Stops ticks whenever the pager is not VISIBLE, and restarts the 4000 ms delay when it
     * becomes visible.
     */
    @Override
    public void onVisibilityChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    @Override
    public void onItemClick(List<T> banners, int pos) {

    }

    /**
     * Read only once, in setup, so changing the answer later neither creates nor removes the
     * handler.
     */
    protected boolean isAutoScrollEnabled() {
        return true;
    }

    protected boolean isLoopEnabled() {
        return true;
    }
}
