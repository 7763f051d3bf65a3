/*
 * Backs a ViewPager with fragments cached by page position, so returning to a page reuses the
 * existing Fragment instead of calling getItem again. The pager drives it in order: startUpdate,
 * then instantiateItem, destroyItem and setPrimaryItem, which queue operations on one shared
 * currentTransaction, then finishUpdate, which commits that batch at once. A destroyed page leaves
 * the cache after its state is saved into savedStates, and that state is given to the next
 * fragment built for the same position.
 */
package com.vivo.video.baselibrary.ui.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.log.Logger;

import java.util.ArrayList;

/**
 * Fragment对象保持在内存中的适配器
 */
public abstract class CachedFragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;

    /**
     * Opened lazily by the first add or remove in an update pass and set back to null by
     * finishUpdate.
     */
    private FragmentTransaction currentTransaction = null;
    /**
     * Saved fragment state per position, null where none was kept.
     */
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    /**
     * Live fragments per position; a null slot makes instantiateItem build a new one.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private Fragment currentPrimaryFragment = null;

    public CachedFragmentStatePagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * return the fragment data.
     */
    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added into the container by its id, so a container without an id cannot
        // host them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment;

        // A cached fragment is returned as is and not added again, since destroyItem has not
        // removed it.
        if (fragments.size() > position) {
            fragment = fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        }

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        fragmentManager.beginTransaction();

        fragment = getItem(position);

        // State kept by destroyItem for this position is applied before the fragment is added, so
        // the page comes back as it was left.
        if (savedStates.size() > position) {
            Fragment.SavedState fss = savedStates.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        // Pads the cache with nulls up to position, e.g. size 2 and position 4 adds three nulls to
        // reach size 5.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        // New pages start hidden from the menu and the user; setPrimaryItem turns both on for the
        // page shown.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        currentTransaction.add(container.getId(), fragment);

        return fragment;
    }

    public Object instantiateItemAnimated(ViewGroup container, int position, int currentPrimaryItem) {
        Fragment fragment;
        if (fragments.size() > position) {
            fragment = fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        }

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        fragment = getItem(position);

        if (savedStates.size() > position) {
            Fragment.SavedState fss = savedStates.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        // Custom animations apply only to operations added after this call, so it must come before
        // add; 0 means no enter animation.
        currentTransaction.setCustomAnimations(shouldAnimate(container, position, currentPrimaryItem) ? getAnimationRes(container, position, currentPrimaryItem) : 0, 0);
        currentTransaction.add(container.getId(), fragment);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        while (savedStates.size() <= position) {
            savedStates.add(null);
        }

        // A fragment never added has no state to save, so its slot gets null and the next fragment
        // there starts fresh.
        savedStates.set(position, fragment.isAdded() ? fragmentManager.saveFragmentInstanceState(fragment) : null);

        // Clearing the slot makes instantiateItem build a new fragment when this page returns.
        fragments.set(position, null);

        currentTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Visibility changes only when the primary page switches; the old primary is hidden before
        // the new one is shown.
        if (fragment != currentPrimaryFragment) {
            if (currentPrimaryFragment != null) {
                currentPrimaryFragment.setMenuVisibility(false);
                currentPrimaryFragment.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryFragment = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Commits synchronously, even after the host state is saved, so fragments are attached
            // before the pager looks for their views; clearing the field lets the next pass open a
            // new batch.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return ((Fragment) o).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();

        Fragment.SavedState[] ss = null;

        // The states entry is stored as null, so restoring this bundle leaves savedStates empty.
        state.putParcelableArray("states", ss);
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (null != state) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);

            Parcelable[] fss = bundle.getParcelableArray("states");
            savedStates.clear();
            fragments.clear();

            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    savedStates.add((Fragment.SavedState) fss[i]);
                }
            }

            // A key of f plus a number names the fragment for that position, e.g. key f3 puts the
            // fragment fetched from the manager into slot 3.
            for (String key : bundle.keySet()) {
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (fragments.size() <= index) {
                            fragments.add(null);
                        }
                        f.setMenuVisibility(false);
                        fragments.set(index, f);
                    } else {
                        Logger.debug("FragmentStatePagerAdapt", "Bad fragment at key " + key);
                    }
                }
            }
        }
    }

    protected int getAnimationRes(ViewGroup container, int currentPosition, int position) {
        return R.anim.fragment_anim_enter;
    }

    protected boolean shouldAnimate(ViewGroup container, int currentPosition, int position) {
        // Animates only when the two positions passed in are equal and the manager already holds
        // at least one fragment.
        return currentPosition == position && fragmentManager.getFragments().size() > 0;
    }

    public Fragment getPrimaryFragment() {
        return currentPrimaryFragment;
    }

}
