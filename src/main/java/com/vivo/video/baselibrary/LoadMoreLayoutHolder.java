/*
 * Lazily created singleton that supplies the load-more footer layout id. It returns the override
 * set through setLayoutIdOverride, or the built-in online_video_load_more_view layout while that
 * override is 0.
 */
package com.vivo.video.baselibrary;

/**
 * Description:  默认布局
 */
public class LoadMoreLayoutHolder {

    public final static int loadMoreLayoutId = R.layout.online_video_load_more_view;
    private int layoutIdOverride;
    private static LoadMoreLayoutHolder instance;

    /**
     * get instance
     */
    public static LoadMoreLayoutHolder getInstance() {
        if (instance == null) {
            synchronized (LoadMoreLayoutHolder.class) {
                if (instance == null) {
                    instance = new LoadMoreLayoutHolder();
                }
            }
        }
        return instance;
    }

    public int getLoadMoreLayoutId() {
        // Passing 0 to the setter restores the default layout.
        return layoutIdOverride == 0 ? loadMoreLayoutId : layoutIdOverride;
    }

    public void setLayoutIdOverride(int layoutIdOverride) {
        this.layoutIdOverride = layoutIdOverride;
    }
}
