/*
 * Builds the tab pages of a search result screen by looking up fragment classes through
 * RouteRegistry and creating them by reflection. Each fragment gets the keyword, a numeric video
 * type and the source as its arguments. A fragment whose route is missing, or whose class is not a
 * BaseSearchResultFragment, is skipped. The real page count can therefore be smaller than planned,
 * and titles must line up with the fragments actually created. releaseFragments drops every page,
 * after which the getters report empty values.
 */
package com.vivo.video.online.search.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.router.LinkConstants;
import com.vivo.video.baselibrary.router.RouteRegistry;
import com.vivo.video.online.config.OnlineVideoConstants;
import com.vivo.video.online.search.BaseSearchResultFragment;

import java.util.ArrayList;
import java.util.List;

public class SearchResultPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseSearchResultFragment> fragments;
    private List<String> titles;
    private String keyword;
    private int searchType;
    // Fragment count right after the selected fragment was added
    private int selectedIndex = 0;
    private String source;

    public SearchResultPagerAdapter(FragmentManager fm, List<String> titles, String keyword, int searchType, String source) {
        super(fm);
        this.titles = titles;
        this.keyword = keyword;
        this.searchType = searchType;
        this.source = source;

        // Call order sets page order. With searchType 2, the small-video fragment and then the
        // upload fragment are added, both with type 2, and selectedIndex becomes 2 if both
        // resolve. Otherwise the short (type 1), long (type 3) and upload (type 1) fragments are
        // added, and selectedIndex becomes 3 if all resolve.
        if (searchType == 2) {
            fragments = new ArrayList<>(2);
            addTypeOneFragment(2);

            addSelectedFragment(2);

        } else {
            fragments = new ArrayList<>(3);
            addTypeTwoFragment(1);
            addTypeThreeFragment(3);

            addSelectedFragment(1);
        }
    }

    private void addTypeOneFragment(int type) {
        String uri = LinkConstants.smallVideoSearchFragmentUrl;
        addFragment(uri, type);
    }

    /**
     * selectedIndex changes only when this fragment is actually added; otherwise it stays 0.
     */
    private void addSelectedFragment(int type) {
        String uri = LinkConstants.uploadSearchFragmentUrl;
        if (addFragment(uri, type)) {
            selectedIndex = fragments.size();
        }
    }

    private void addTypeTwoFragment(int type) {
        String uri = LinkConstants.shortVideoSearchFragmentUrl;
        addFragment(uri, type);
    }

    private void addTypeThreeFragment(int type) {
        String uri = LinkConstants.longVideoSearchFragmentUrl;
        addFragment(uri, type);
    }

    /**
     * Returns true only when a fragment was appended to fragments. newInstance needs an accessible
     * no-argument constructor, and any exception, such as a failed instantiation, is logged and
     * reported as false.
     */
    private boolean addFragment(String uri, int type) {
        try {
            Class<?> classObj = RouteRegistry.getInstance().lookup(uri);
            if (classObj == null) {
                return false;
            }
            Object obj = classObj.newInstance();
            if (obj != null && obj instanceof BaseSearchResultFragment) {
                BaseSearchResultFragment baseSearchResultFragment = (BaseSearchResultFragment) obj;
                Bundle bundle = new Bundle();
                bundle.putString("key_search_words", keyword);
                bundle.putInt("key_search_video_type", type);
                bundle.putString(OnlineVideoConstants.KEY_SOURCE, source);
                // Arguments are attached right after creation, before the fragment is handed to
                // the pager.
                baseSearchResultFragment.setArguments(bundle);
                fragments.add(baseSearchResultFragment);
                return true;
            }
        } catch (Exception e) {
            Logger.error(e);
        }
        return false;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // After releaseFragments the list is null, so this reports 0 pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // titles is indexed separately from fragments, so it needs an entry for every position
        // getCount allows.
        return titles.get(position);
    }

    public BaseSearchResultFragment getFragmentAt(int position) {
        // Returns null for positions at or past the end, and for every position after
        // releaseFragments.
        if (fragments != null && position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    public void releaseFragments() {
        if (fragments != null) {
            // After this, getCount reports 0, getFragmentAt returns null and getSelectedIndex
            // returns 0.
            fragments.clear();
            fragments = null;
        }
    }

    public int getSelectedIndex() {
        // Once the fragments are released this reports 0, whatever value selectedIndex still
        // holds.
        if (fragments == null) {
            return 0;
        }
        return selectedIndex;
    }
}
