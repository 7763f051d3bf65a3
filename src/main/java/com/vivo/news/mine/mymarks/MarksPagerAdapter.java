/*
 * Pager adapter that serves a fixed set of fragments and tab titles. Both are copied into its own
 * lists when it is built, so later changes to the caller's lists do not reach it. The page count
 * follows the fragment list alone.
 */
package com.vivo.news.mine.mymarks;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.vivo.content.common.baseutils.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class MarksPagerAdapter extends FragmentPagerAdapter {

    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();

    /**
     * Null or empty input leaves the matching list empty.
     */
    public MarksPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments.clear();
        if (!ListUtils.isEmpty(fragments)) {
            this.fragments.addAll(fragments);
        }
        this.titles.clear();
        if (!ListUtils.isEmpty(titles)) {
            this.titles.addAll(titles);
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Lookup by position goes through ListUtils.getItem, the same as getPageTitle does for
        // titles.
        return ListUtils.getItem(fragments, position);
    }

    @Override
    public int getCount() {
        return ListUtils.size(fragments);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return ListUtils.getItem(titles, position);
    }
}
