/*
 * Supplies one fragment per uploader tab to a ViewPager. getItem picks the fragment by tab type: 1
 * gives the short-video fragment and 2 the small-video fragment, each with the arguments
 * uploader_id, entry_from and tab_count from the constructor. Other tab types and null tabs get a
 * bare Fragment. A new fragment is created on every getItem call, and page titles come from each
 * tab's tabName.
 */
package com.vivo.video.uploader.uploaderdetail.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vivo.video.baselibrary.utils.EmptyUtils;
import com.vivo.video.uploader.bean.UpUserInfoBean;
import com.vivo.video.uploader.uploaderdetail.view.UploaderShortVideoFragment;
import com.vivo.video.uploader.uploaderdetail.view.UploaderSmallVideoFragment;

import java.util.List;

public class UploaderTabAdapter extends FragmentStatePagerAdapter {

    private List<UpUserInfoBean.TabBean> tabs;
    private String uploaderId;
    private int entryFrom;
    private int tabCount;

    public UploaderTabAdapter(FragmentManager fm, List<UpUserInfoBean.TabBean> tabs, String uploaderId, int entryFrom, int tabCount) {
        super(fm);
        this.tabs = tabs;
        this.uploaderId = uploaderId;
        this.entryFrom = entryFrom;
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // A null or empty list returns null here; getCount reports 0 in both cases, so the pager
        // has no positions to request.
        if (EmptyUtils.isCollectionEmpty(tabs)) {
            return null;
        }

        UpUserInfoBean.TabBean tab = tabs.get(position);
        if (tab == null) {
            return new Fragment();
        }

        // Both fragment types receive the same bundle; tabCount is passed through as given and is
        // not checked against tabs.size().
        Bundle args = new Bundle();
        args.putString("uploader_id", uploaderId);
        args.putInt("entry_from", entryFrom);
        args.putInt("tab_count", tabCount);

        switch (tab.getTabType()) {
            case 1:
                UploaderShortVideoFragment mUploaderShortVideoFragment = new UploaderShortVideoFragment();
                mUploaderShortVideoFragment.setArguments(args);
                return mUploaderShortVideoFragment;
            case 2:
                UploaderSmallVideoFragment mUploaderSmallVideoFragment = new UploaderSmallVideoFragment();
                mUploaderSmallVideoFragment.setArguments(args);
                return mUploaderSmallVideoFragment;
            default:
                // Unknown tab types yield an empty placeholder fragment, as does a null tab.
                break;
        }
        return new Fragment();
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Unlike getItem, this needs a non-null tabs list and a non-null tab at the position.
        return tabs.get(position).tabName;
    }

    @Override
    public Parcelable saveState() {
        // The saved bundle holds a null states array, so the pager's saved state does not include
        // its fragments' states.
        Bundle state = new Bundle();
        state.putParcelableArray("states", null);
        return state;
    }

}
