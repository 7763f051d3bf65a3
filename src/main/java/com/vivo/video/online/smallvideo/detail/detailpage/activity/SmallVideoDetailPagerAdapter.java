/*
 * Supplies the two pages of the detail pager. Page 0 is a new SmallVideoDetailFragment built from
 * the shared page item and auto-pop flag and wired to the callback. Any other position is a
 * reflective instance of the class RouteRegistry maps to LinkConstants.uploadFragmentUrl. As a
 * FragmentStatePagerAdapter, it creates fragments on demand and saves the state of those it drops.
 */
package com.vivo.video.online.smallvideo.detail.detailpage.activity;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteRegistry;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.online.smallvideo.detail.detailpage.base.DetailItemCallback;
import com.vivo.video.online.smallvideo.detail.detailpage.base.SmallVideoDetailFragment;
import com.vivo.video.online.smallvideo.detail.detailpage.model.SmallVideoDetailPageItem;

public class SmallVideoDetailPagerAdapter extends FragmentStatePagerAdapter {

    private SmallVideoDetailPageItem pageItem;
    private boolean autoPopComment;
    private DetailItemCallback listener;

    /**
     * The listener may be null and is then simply not attached; pageItem is the caller's object,
     * shared with the activity.
     */
    public SmallVideoDetailPagerAdapter(FragmentManager fm, DetailItemCallback listener, @NonNull SmallVideoDetailPageItem pageItem, boolean autoPopComment) {
        super(fm);
        this.listener = listener;
        this.pageItem = pageItem;
        this.autoPopComment = autoPopComment;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        if (position == 0) {
            // A new fragment is built on each call, so the same page item and flag are applied
            // whenever page 0 is recreated.
            SmallVideoDetailFragment detailFragment = SmallVideoDetailFragment.newInstance(pageItem, autoPopComment, false);
            if (listener != null) {
                detailFragment.setDetailListener(listener);
            }
            fragment = detailFragment;
        } else {
            try {
                // newInstance needs an accessible no-argument constructor. A missing route, a
                // class that is not a BaseFragment, or any exception (which is logged) all leave
                // fragment null.
                Class<?> clazz = RouteRegistry.getInstance().lookup(LinkConstants.uploadFragmentUrl);
                if (clazz != null) {
                    Object obj = clazz.newInstance();
                    if (obj instanceof BaseFragment) {
                        fragment = (BaseFragment)obj;
                    }
                }
            } catch (Exception e) {
                Logger.error(e);
            }
        }

        return fragment;
    }

    @Override
    public int getCount() {
        // The count is fixed at 2, so getItem only ever sees positions 0 and 1.
        return 2;
    }

}
