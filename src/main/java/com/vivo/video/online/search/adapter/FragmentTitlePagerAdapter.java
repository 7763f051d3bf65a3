/*
 * Serves a fixed list of fragments as pager pages, each with a tab title taken from a parallel
 * list. The page count comes from the titles, so both lists must be index-aligned and fragments
 * must have at least as many entries; a null title list gives zero pages.
 */
package com.vivo.video.online.search.adapter;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTitlePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<String> titles;
    private List<Fragment> fragments;

    public FragmentTitlePagerAdapter(FragmentManager fm, List<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }


    @Override
    public Fragment getItem(int position) {
        // Works only while fragments has an entry for every title index that getCount allows.
        return fragments.get(position);
    }

    @Override
    @Nullable
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }
}
