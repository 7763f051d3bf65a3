/*
 * Pages between two fragments. Position 0 is the ugc fragment created by
 * SmallVideoUgcFragment.onFinish() and wired to the DetailItemCallback. Every other position gets
 * a fragment class looked up in the route registry for the upload link. getCount is fixed at 2, so
 * in practice only positions 0 and 1 are requested.
 */
package com.vivo.video.online.smallvideo.detail.ugcstyle;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteRegistry;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.online.smallvideo.detail.detailpage.base.DetailItemCallback;

public class UgcPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Optional callback; when it is null the ugc fragment is returned without a page callback.
     */
    private DetailItemCallback detailCallback;

    public UgcPagerAdapter(FragmentManager fm, DetailItemCallback callback) {
        super(fm);
        this.detailCallback = callback;
    }

    @Override
    public Fragment getItem(int pos) {
        BaseFragment fragment = null;
        if (pos == 0) {
            SmallVideoUgcFragment ugcFragment = SmallVideoUgcFragment.onFinish();
            fragment = ugcFragment;
            if (detailCallback != null) {
                ugcFragment.setPageCallback(detailCallback);
            }
        } else {
            try {
                // The second page is built by reflection. If no class is registered, it is not a
                // BaseFragment, or creating it throws, an empty Fragment is returned instead.
                Class aClass = RouteRegistry.getInstance().lookup(LinkConstants.uploadFragmentUrl);
                if (null != aClass) {
                    Object object = aClass.newInstance();
                    if (object instanceof BaseFragment) {
                        fragment = (BaseFragment) object;
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }
        // getItem never returns null: the routed page falls back to a plain empty Fragment.
        return fragment != null ? fragment : new Fragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
