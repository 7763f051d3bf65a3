/*
 * Pager adapter for a full-screen picture gallery with one page per URL. Each page is a
 * PicModeItem, or a PicModeItemView when isNewsApp, and its photo view gestures go to a single
 * PicModeGalleryListener. Loading is driven from outside: setPrimaryItem asks the listener to load
 * the page that becomes current, and once a news-app item reports ready through onViewReady, its
 * left and right neighbours are preloaded. In the news app, a URL-keyed map of live items lets
 * neighbours be found, and an item is released when its page is destroyed. Each page view is
 * tagged with its URL and, under R.id.list_item, with its item.
 */
package com.vivo.content.common.picturemode;

import android.app.Activity;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.android.base.log.LogUtils;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.content.common.uikit.widget.photoview.OnMatrixChangedListener;
import com.vivo.content.common.uikit.widget.photoview.OnScaleChangeListener;
import com.vivo.content.common.uikit.widget.photoview.OnViewTapListener;
import com.vivo.content.common.uikit.widget.photoview.patch.VerticalSlideCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

class PicModeGalleryAdapter extends PagerAdapter implements ItemViewListener {
    private static final String TAG = "PicModeGalleryPagerAdapter";

    private boolean enableZoom = false;
    private Activity activity;
    private List<String> urls = new ArrayList<>();
    private String cacheDir;
    /**
     * The page last passed to setPrimaryItem; onViewReady preloads only for this view.
     */
    private View primaryView;
    private PicModeGalleryListener listener;

    private PictureModeLoader loader;

    //用来记录所有创建的holder对象
    private WeakHashMap<String, PicModeItem> holders = new WeakHashMap<String, PicModeItem>();

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItem(container, position);
    }

    /**
     * The URL list is stored as given, not copied, so positions index straight into the caller's
     * list.
     */
    public PicModeGalleryAdapter(Activity activity, boolean enableZoom, List<String> urls, String cacheDir, PictureModeLoader loader) {
        this.activity = activity;
        this.enableZoom = enableZoom;
        this.urls = urls;
        this.cacheDir = cacheDir;
        this.loader = loader;
    }

    public void setListener(PicModeGalleryListener listener) {
        this.listener = listener;
    }

    public List<String> getUrls() {
        return urls;
    }

    public String getUrl(int position) {
        return urls.get(position);
    }

    @Override
    public int getCount() {
        // A null URL list counts as no pages.
        return urls != null ? urls.size() : 0;
    }

    public View createItem(ViewGroup container, int position) {
        LogUtils.info("PicModeGalleryPagerAdapter", "instantiateItem:" + position);
        PicModeItem item;
        if (AppPackageUtils.isNewsApp()) {
            item = new PicModeItemView(loader);
        } else {
            item = new PicModeItem();
        }
        item.init(activity, enableZoom);
        container.addView(item.getItemView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final String url = urls.get(position);
        if (AppPackageUtils.isNewsApp()) {
            // Duplicate URLs share one map entry, so only the latest item for a URL can be found
            // for preloading.
            holders.put(url, item);
            ((PicModeItemView) item).setItemListener(this);
        }
        // The URL tag lets setPrimaryItem, onViewReady and destroyItem map a page back to its URL,
        // and the R.id.list_item tag maps it back to its item.
        item.getItemView().setTag(url);
        item.getItemView().setTag(R.id.list_item, item);

        // Runs on every page build; mkdirs just returns false when the directory already exists.
        new File(cacheDir).mkdirs();

        if (AppPackageUtils.isBrowserApp()) {
            item.getPhotoView().setOnMatrixChangeListener(new OnMatrixChangedListener() {
                @Override
                public void onMatrixChanged(RectF rectF) {
                    LogUtils.info(TAG, "rect: " + rectF);
                    // Any negative edge reports onSlideDone; for example, a rect with left -40
                    // fires it, and a rect with all edges at zero or above does not.
                    boolean flag = rectF.left >= 0 && rectF.right >= 0 && rectF.top >= 0 && rectF.bottom >= 0;
                    if (!flag) {
                        if (listener != null) {
                            listener.onSlideDone();
                        }
                    }
                }
            });
        }

        item.getPhotoView().setOnScaleChangeListener(new OnScaleChangeListener() {
            @Override
            public void onScaleChange(float scaleFactor, float focusX, float focusY) {
                LogUtils.info(TAG, "photoView onScaleChange scaleFactor: " + scaleFactor);
                if (listener != null) {
                    listener.onScaleChanged(scaleFactor);
                }
            }
        });

        item.getPhotoView().setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                LogUtils.info(TAG, "photoView click");
                if (listener != null) {
                    listener.onTap();
                }
            }
        });

        if (AppPackageUtils.isNewsApp()) {
            item.getPhotoView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    LogUtils.info(TAG, "itemView longClick");
                    if (listener != null) {
                        listener.onLongPress();
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }

        item.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.info(TAG, "itemView click");
                if (listener != null) {
                    listener.onTap();
                }
            }
        });


        item.getPhotoView().setVerticalSlidingCallback(new VerticalSlideCallback() {
            @Override
            public void onSlideStart() {
                LogUtils.info("picMode", "onComplete");
                if (listener != null) {
                    listener.onSwipeComplete();
                }
            }

            @Override
            public void onSlideProgress(float progress) {
                LogUtils.info("picMode", "progress: " + progress);
                if (listener != null) {
                    // Clamps progress into 0..1, so 1.3 is reported as 1 and -0.2 as 0.
                    if (progress > 1) {
                        progress = 1;
                    } else if (progress < 0) {
                        progress = 0;
                    }
                    listener.onSlideProgress(progress);
                }
            }

            @Override
            public boolean canSlide() {
                // Without a listener, vertical sliding is refused.
                return listener != null && listener.canSwipe();
            }
        });


        if (AppPackageUtils.isNewsApp()) {
            final PicModeItem clickedItem = item;
            // Tapping the tip view shows loading at once and asks the listener to load this
            // position and URL again.
            item.getTipView().setOnClickListener(view -> {
                clickedItem.startLoading(true);
                if (listener != null) {
                    listener.onItemLoad(clickedItem, position, url);
                }
            });
        }
        return item.getItemView();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // In the news app the item is released and removed from the URL map before its view is
        // removed; other apps only remove the view.
        if (AppPackageUtils.isNewsApp()) {
            View view = (View) object;
            PicModeItem item = (PicModeItem) view.getTag(R.id.list_item);

            if (item != null) {
                item.release();
            }
            holders.remove(view.getTag());
            container.removeView(view);
        } else {
            container.removeView((View) object);
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager calls this repeatedly, so this check skips the work until a different page
        // becomes primary.
        if (!isViewFromObject(primaryView, object)) {
            primaryView = (View) object;
            // Both kinds of item that createItem makes load here: the news app's PicModeItemView
            // and the plain PicModeItem.
            PicModeItem item = (PicModeItem) primaryView.getTag(R.id.list_item);
            // A loaded page goes straight to neighbour preloading, an idle unloaded page starts
            // loading and asks the listener to fetch it, and a page that is already loading is
            // left alone.
            if (item.isLoaded()) {
                onViewReady(primaryView);
            } else if (!item.isLoading() && listener != null) {
                item.startLoading(true);
                listener.onItemLoad(item, position, (String) primaryView.getTag());
            }
        }
    }

    public View getPrimaryView() {
        return primaryView;
    }

    @Override
    public void onViewReady(View view) {
        if (view != null && primaryView == view) {
            String key = (String) view.getTag();
            // Trace: with five URLs and the primary at index 2, pos becomes 1 and then 3, so both
            // neighbours preload; at index 0 only index 1 preloads, and a URL not in the list
            // preloads nothing.
            int pos = urls.indexOf(key);
            if (listener != null && pos != -1) {
                pos--;
                if (pos >= 0) {
                    preloadItem(pos);
                }
                pos += 2;
                if (pos < getCount()) {
                    preloadItem(pos);
                }
            }
        }
    }

    private void preloadItem(int position) {
        // The map holds only news-app items, which the cast relies on; in other apps the map is
        // empty, so this returns at once.
        PicModeItemView item = (PicModeItemView) holders.get(urls.get(position));
        if (item == null) {
            return;
        }
        if (!item.isLoaded() && !item.isLoading() && listener != null) {
            // Passing false delays the loading indicator, so a preload that finishes quickly shows
            // none.
            item.startLoading(false);
            listener.onItemLoad(item, position, (String) item.getItemView().getTag());
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Receives every gesture and load request from the gallery's pages; each call is skipped while
     * no listener is set.
     */
    interface PicModeGalleryListener {

        //新闻app专用
        void onItemLoad(PicModeItem item, int position, String url);

        //通用
        void onTap();

        //通用
        void onSlideProgress(float progress);

        //通用
        void onSlideDone();

        //通用
        void onScaleChanged(float scaleFactor);

        //新闻app专用
        void onLongPress();

        //通用
        void onSwipeComplete();

        //通用
        boolean canSwipe();
    }


}
