/*
 * Serves pager pages from a fragment list and a title list that it holds by reference, so a caller
 * that changes those lists changes what the pager shows.
 */
package com.vivo.video.uploader.ugcuploader.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vivo.video.baselibrary.utils.EmptyUtils;

import java.util.List;

public class UploaderPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private List<String> titles;

    public UploaderPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        if (EmptyUtils.isCollectionEmpty(fragments)) {
            return null;
        }
        // A position past the end of the fragment list yields null rather than an exception.
        return position < fragments.size() ? fragments.get(position) : null;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        if (EmptyUtils.isCollectionEmpty(titles)) {
            return null;
        }
        return titles.get(position);
    }

    @Override
    public int getCount() {
        // The page count follows the title list, not the fragment list; with no titles the pager
        // shows no pages.
        return titles == null ? 0 : titles.size();
    }
}
