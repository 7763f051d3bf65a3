/*
 * Supplies a fixed list of BaseFragment pages to a pager through FragmentStatePagerAdapter, which
 * asks for pages by position and may destroy and rebuild them as the user moves between them.
 */
package com.vivo.news.mainpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vivo.news.base.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseFragment> fragments = new ArrayList<>();

    public MainPagerAdapter(List<BaseFragment> fragments, FragmentManager fragmentManager) {
        super(fragmentManager);
        // A null list leaves the empty default in place, so getCount returns 0 instead of
        // throwing. A non-null list is held by reference, not copied.
        if (fragments != null) {
            this.fragments = fragments;
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
