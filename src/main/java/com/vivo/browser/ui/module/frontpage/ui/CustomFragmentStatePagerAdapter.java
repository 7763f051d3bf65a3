/*
 * Keeps one Fragment per ViewPager position in a list indexed by position, creating each through
 * createFragment and showing, hiding or removing it on a single FragmentTransaction.
 * instantiateItem and destroyItem open that transaction lazily, and finishUpdate commits it. A
 * page leaving the pager is only hidden when its position is in keepAlivePositions or
 * canDestroyFragment refuses. Otherwise it is removed after its instance state is saved into a
 * parallel list at the same index, so the next fragment created for that position starts from that
 * state. saveState and restoreState carry both lists across the host's state save, under the key
 * "states" and keys of "f" plus the position.
 */
package com.vivo.browser.ui.module.frontpage.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.android.base.log.LogUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的ViewPager的fragment adapter；主要有两个功能：
 * 1\自己管理浏览过的fragment的获取和销毁；
 * 2\保证指定位置的fragment在销毁的时候一直能保留隐藏的状态；
 */
public abstract class CustomFragmentStatePagerAdapter extends PagerAdapter {
    private static final String TAG = "CustomFragmentStatePagerAdapter";
    private final FragmentManager fragmentManager;
    /**
     * Shared by instantiateItem and destroyItem within one update round; it is null after
     * finishUpdate commits it, and the next instantiate or destroy call opens a new one.
     */
    private FragmentTransaction curTransaction = null;

    //保留被销毁的fragment的state；复原时会用到fragment.setInitialSavedState(state)
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<Fragment.SavedState>();
    //保留被展示过的fragment
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Fragment last passed to setPrimaryItem, the only one whose menu and user-visible hint are
     * switched on.
     */
    private Fragment curPrimary = null;
    /**
     * Positions whose fragments destroyItem only hides; null means none, and
     * clearKeepAlivePositions empties the list but leaves it non-null.
     */
    private List<Integer> keepAlivePositions;

    public CustomFragmentStatePagerAdapter(FragmentManager fm) {
        this.fragmentManager = fm;
    }

    /**
     * 获取position处已缓存的fragment
     * @return null表明该位置没有缓存的fragment
     */
    public Object getCachedFragment(ViewGroup container, int position) {
        // Only reads the cache: unlike instantiateItem it neither creates a fragment nor opens a
        // transaction, and container is unused.
        if (fragments.size() > position) {
            Fragment f = fragments.get(position);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    /**
     * Return a Fragment associated with a specified position.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Opened once per update round, so every show, add, hide and remove until finishUpdate
        // goes into one commit.
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        // 已缓存的fragment直接显示
        if (fragments.size() > position) {
            Fragment f = fragments.get(position);
            if (f != null) {
                // A cached fragment may have been hidden by destroyItem for a kept position;
                // showing it again reuses the same instance instead of creating a new one.
                if (!f.isVisible()) {
                    curTransaction.show(f);
                }
                return f;
            }
        }


        Fragment fragment = createFragment(position);
        if(fragment != null) {
            // A slot is null when that position was never removed, or when the removed fragment
            // was not added at the time.
            if (savedStates.size() > position) {
                Fragment.SavedState fss = savedStates.get(position);
                if (fss != null) {
                    fragment.setInitialSavedState(fss);
                }
            }
            // Pads with nulls so set(position) is in range, e.g. with 2 entries and position 4,
            // three nulls are added to reach size 5.
            while (fragments.size() <= position) {
                fragments.add(null);
            }
            // New pages start as non-primary; setPrimaryItem switches on the one being shown.
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
            fragments.set(position, fragment);

            // Added into the pager's own container by id; when createFragment returns null nothing
            // is cached or added and null is returned.
            curTransaction.add(container.getId(), fragment);
        }

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        // 保留位置或不可销毁的fragment只隐藏
        if ((keepAlivePositions != null && keepAlivePositions.contains(position)) || !canDestroyFragment(fragment)) {
            // A kept page stays in the fragments list with no state saved, so instantiateItem
            // finds and shows this same instance again.
            curTransaction.hide(fragment);
            return;
        }

        // 在销毁fragment前 缓存fragment的state
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        // Only an added fragment has its state saved; clearing its slot makes the next
        // instantiateItem here build a new fragment seeded with that state.
        if (fragment != null && fragment.isAdded()) {
            savedStates.set(position, fragmentManager.saveFragmentInstanceState(fragment));
            fragments.set(position, null);
            curTransaction.remove(fragment);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Flags change only when the primary page changes, so repeated calls for the same page do
        // nothing.
        if (fragment != curPrimary) {
            if (curPrimary != null) {
                curPrimary.setMenuVisibility(false);
                curPrimary.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            curPrimary = fragment;
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // commitAllowingStateLoss lets the commit run even after the host has saved its state;
        // executePendingTransactions then applies it at once, skipped once the manager is
        // destroyed.
        if(curTransaction != null) {
            curTransaction.commitAllowingStateLoss();
            curTransaction = null;
            if (!fragmentManager.isDestroyed()) {
                fragmentManager.executePendingTransactions();
            }
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page view belongs to the fragment whose root view it is.
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // Returns null when there is neither saved state nor an added fragment to record.
        Bundle state = null;
        if (savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                // The key encodes the position, e.g. "f3" for index 3, which restoreState parses
                // back.
                String key = "f" + i;
                fragmentManager.putFragment(state, key, f);
            }
        }

        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            // Replaces both caches wholesale; positions absent from the bundle end up null or
            // beyond the list.
            savedStates.clear();
            fragments.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    savedStates.add((Fragment.SavedState) fss[i]);
                }
            }
            for (String key : bundle.keySet()) {
                // Only fragment references match; "states" starts with s, so it is never parsed as
                // an index.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = null;
                    try {
                        // A reference that the manager cannot resolve is logged and skipped
                        // instead of stopping the restore.
                        f = fragmentManager.getFragment(bundle, key);
                    } catch (Exception e) {
                        LogUtils2.error(TAG, "get fragment error!", e);
                    }
                    if (f != null) {
                        while (fragments.size() <= index) {
                            fragments.add(null);
                        }
                        // Restored pages start with their menu off until setPrimaryItem chooses
                        // the shown one.
                        f.setMenuVisibility(false);
                        fragments.set(index, f);
                    } else {
                        LogUtils2.warn(TAG, "Bad fragment at key " + key);
                    }
                }
            }
        }
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment createFragment(int position);

    // 便于子类扩展 自定义处理是否销毁fragment
    public boolean canDestroyFragment(Fragment f) {
        // Returning false from an override makes destroyItem only hide the fragment, keeping it
        // cached.
        return true;
    }

    public void clearKeepAlivePositions() {
        // Afterwards every position is eligible for removal again, subject to canDestroyFragment.
        if (keepAlivePositions != null) {
            keepAlivePositions.clear();
        }
    }
}
