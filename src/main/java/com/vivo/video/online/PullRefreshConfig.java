/*
 * A lazily created, process-wide pull-to-refresh configuration: the three capability queries
 * forward to a RefreshFlags object and answer false while none is held, and the getters expose the
 * header and footer drawables and the failure text resource.
 */
package com.vivo.video.online;

import android.graphics.drawable.Drawable;

public class PullRefreshConfig implements RefreshFlagsSource {

    private RefreshFlags flags;
    private Drawable headerDrawable;
    private Drawable footerDrawable;
    private int failTextRes = R.string.pull_to_refresh_header_fail;

    public static PullRefreshConfig instance;
    private boolean autoRefreshEnabled = false;
    private boolean loadMoreEnabled = true;

    /**
     * Checks instance twice so the lock is taken only while it is still null, and a second thread
     * that waited on the lock does not create another object.
     */
    public static PullRefreshConfig getInstance(){
        if (instance == null){
            synchronized (PullRefreshConfig.class){
                if (instance == null){
                    instance = new PullRefreshConfig();
                }
            }
        }
        return instance;
    }

    @Override
    public boolean canPullDown() {
        if (flags == null)return false;
        return flags.canPullDown();
    }

    @Override
    public boolean canPullUp() {
        if (flags == null)return false;
        return flags.canPullUp();
    }

    @Override
    public boolean isAutoLoad() {
        if (flags == null)return false;
        return flags.isAutoLoad();
    }

    public Drawable getHeaderDrawable() {
        return headerDrawable;
    }

    public Drawable getFooterDrawable() {
        return footerDrawable;
    }

    public int getFailTextRes() {
        return failTextRes;
    }
}
