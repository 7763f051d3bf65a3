/*
 * Pages through a list of fragments with matching titles in a ViewPager. getItem and getCount cope
 * with a null or empty list, and titles fall back to an empty string when none were given.
 * getItemPosition returns POSITION_NONE for every object, so each notifyDataSetChanged makes the
 * pager drop and recreate all its pages. saveState returns a bundle with a null states array in
 * place of the base class's saved fragment states.
 */
package com.vivo.video.uploader.uploaderdetail.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vivo.video.baselibrary.utils.EmptyUtils;

import java.util.List;

public class FragmentListAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentListAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;

    }

    @Override
    public Fragment getItem(int position) {
        if (EmptyUtils.isCollectionEmpty(fragments)) {
            return null;
        }
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // When titles is non-null, it needs an entry at every page position; a shorter list throws
        // IndexOutOfBoundsException.
        return titles == null ? "" : titles.get(position);
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        state.putParcelableArray("states", null);
        return state;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
