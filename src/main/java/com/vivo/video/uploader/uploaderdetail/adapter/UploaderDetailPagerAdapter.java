/*
 * Supplies the two pages of a fragment pager: position 0 always gets a new SmallVideoUgcFragment
 * wired to the callback passed in. Every other position builds a fragment from the class the route
 * registry holds for the upload fragment link. Each getItem call returns a fresh instance.
 */
package com.vivo.video.uploader.uploaderdetail.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteRegistry;
import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.online.smallvideo.detail.detailpage.base.DetailItemCallback;
import com.vivo.video.online.smallvideo.detail.ugcstyle.SmallVideoUgcFragment;

public class UploaderDetailPagerAdapter extends FragmentStatePagerAdapter{

    /**
     * Handed to the page 0 fragment; when it is null, that fragment gets no page callback.
     */
    private DetailItemCallback detailParams;

    public UploaderDetailPagerAdapter(FragmentManager fm, DetailItemCallback detailParams) {
        super(fm);
        this.detailParams = detailParams;
    }

    @Override
    public Fragment getItem(int position) {

        boolean isUgcStyle = position == 0 ? true : false;

        if (isUgcStyle) {
            SmallVideoUgcFragment smallVideoUgcFragment = new SmallVideoUgcFragment();
            if (detailParams != null) {
                smallVideoUgcFragment.setPageCallback(detailParams);
            }
            return smallVideoUgcFragment;
        } else {
            try {
                // The class is resolved at runtime and created through its no-argument
                // constructor. A missing class, an instance that is not a BaseFragment, or a
                // thrown exception all end in a null page.
                Class<?> clazz = RouteRegistry.getInstance().lookup(LinkConstants.uploadFragmentUrl);
                if (clazz == null) {
                    return null;
                }
                Object fragment;
                fragment = clazz.newInstance();
                if (fragment instanceof BaseFragment) {
                    return (BaseFragment) fragment;
                }
            } catch (Exception e) {
                Logger.log(e);
            }
            return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }
}
