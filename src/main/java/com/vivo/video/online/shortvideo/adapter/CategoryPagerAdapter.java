/*
 * Supplies a ViewPager with one fragment per category, choosing the fragment class from the
 * position and from the category's id or type. getItem creates each page and records most of them
 * in a SparseArray keyed by category id. destroyItem drops that entry when the pager discards the
 * page, and getCachedFragment reads entries back as ActionCallback. The category list is held by
 * reference, so titles, counts and ids follow its current contents. saveState returns a bundle
 * whose "states" array is null, so the superclass's saved fragment states are not returned.
 */
package com.vivo.video.online.shortvideo.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.router.FragmentLinks;
import com.vivo.video.baselibrary.router.RouteRegistry;
import com.vivo.video.baselibrary.ui.view.CommonViewPager;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.online.callback.ActionCallback;
import com.vivo.video.online.config.OnlineConfig;
import com.vivo.video.online.shortvideo.feeds.ShortVideoFeedsFragment;
import com.vivo.video.online.shortvideo.feeds.SpecialChannelFragment;
import com.vivo.video.online.shortvideo.feeds.WonderfulChannelFragment;
import com.vivo.video.online.shortvideo.navigation.ShortVideoState;
import com.vivo.video.online.storage.Category;

import java.util.List;

/**
 * 分类的适配器
 */
public class CategoryPagerAdapter extends FragmentStatePagerAdapter {
    private List<Category> categories;
    /**
     * Keyed by Category id, not by pager position. It holds only pages created through the caching
     * branches of getItem; the position-0 attention fragment is never stored here.
     */
    private SparseArray<ActionCallback> fragmentCache;
    private CommonViewPager viewPager;

    public CategoryPagerAdapter(Context context, FragmentManager fm, List<Category> categories, CommonViewPager viewPager) {
        super(fm);
        this.categories = categories;
        this.viewPager = viewPager;
        fragmentCache = new SparseArray<>();
        notifyDataSetChanged();
        // context is used only for this log line.
        Logger.debug("CategoryFragmentAdapter", "" + context);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getValue();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The bounds check keeps categories.get from throwing when position lies outside the
        // current list. The fragment itself has already been destroyed by super above.
        if (position >= 0 && position < getCount()) {
            Logger.debug("CategoryFragmentAdapter", "remove fragment:" + categories.get(position).getId());
            fragmentCache.remove(categories.get(position).getId());
        }
    }

    @Override
    public Fragment getItem(int position) {
        Logger.debug("CategoryFragmentAdapter", "create fragment:" + categories.get(position).getId());
        // When the uploader channel config is on, page 0 becomes the attention fragment looked up
        // through RouteRegistry, with from=2 and the first category's id and value. If the lookup
        // or creation throws, the exception is logged and the checks below run for position 0
        // instead.
        if (position == 0 && OnlineConfig.isUploaderChannelConfig()) {
            try {
                Fragment fragment = (Fragment) RouteRegistry.getInstance().lookup(FragmentLinks.attentionFragment).newInstance();
                Bundle bundle = new Bundle();
                bundle.putInt("from", 2);
                bundle.putInt("CATEGORY_ID", categories.get(0).getId());
                bundle.putString("CATEGORY_VALUE", categories.get(0).getValue());
                bundle.putInt("PAGE_INDEX", position);
                fragment.setArguments(bundle);
                return fragment;
            } catch (Exception e) {
                Logger.printStackTrace(e);
            }
        }
        // Fixed category ids pick special fragments: 90020 here, and 90088 and 90021 below. These
        // ids are checked before categoryType is looked at.
        if (90020 == categories.get(position).getId()) {
            SpecialChannelFragment f = SpecialChannelFragment.newInstance3(categories.get(position), position, viewPager);
            fragmentCache.put(categories.get(position).getId(), f);
            return f;
        }
        if (90088 == categories.get(position).getId()) {
            try {
                Fragment fragment = (Fragment) RouteRegistry.getInstance().lookup(FragmentLinks.liveChannelFragment).newInstance();
                Category category = categories.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("CATEGORY_ID", category.getId());
                bundle.putInt("current_position", position);
                fragment.setArguments(bundle);

                // The cast below throws when the routed fragment is not an ActionCallback. That
                // exception is caught with the rest, and getItem then returns null for this page.
                DebugLog.setEnabled(fragment instanceof ActionCallback);
                fragmentCache.put(categories.get(position).getId(), (ActionCallback) fragment);
                return fragment;
            } catch (Exception e) {
                Logger.printStackTrace(e);
                DebugLog.logDebug("unexception here");
            }
            return null;
        }
        if (90021 == categories.get(position).getId()) {
            try {
                Fragment fragment = (Fragment) RouteRegistry.getInstance().lookup("SMALL_VIDEO_TAB").newInstance();
                Category category = categories.get(position);
                Bundle bundle = new Bundle();
                bundle.putInt("CATEGORY_ID", category.getId());
                bundle.putInt("PAGE_INDEX", position);
                bundle.putInt("extra_page_from", 100);
                bundle.putString("CATEGORY_VALUE", category.getValue());
                fragment.setArguments(bundle);

                DebugLog.setEnabled(fragment instanceof ActionCallback);
                fragmentCache.put(categories.get(position).getId(), (ActionCallback) fragment);
                return fragment;
            } catch (Exception e) {
                Logger.printStackTrace(e);
                DebugLog.logDebug("unexception here");
            }
            return null;
        }
        // categoryType 2 gets a WonderfulChannelFragment. Every other category without a special
        // id gets a ShortVideoFeedsFragment; both are cached under the category id.
        if (categories.get(position) != null && 2 == categories.get(position).getCategoryType()) {
            WonderfulChannelFragment f = WonderfulChannelFragment.newInstance(categories.get(position), position, viewPager);
            fragmentCache.put(categories.get(position).getId(), f);
            return f;
        } else {
            ShortVideoFeedsFragment f = ShortVideoFeedsFragment.newInstance(categories.get(position), position, viewPager);
            fragmentCache.put(categories.get(position).getId(), f);
            return f;
        }
    }

    public int getCategoryId(int position) {
        // Returns -1 for an out-of-range position or a null entry, so callers can probe any
        // position without checking bounds first.
        if (ShortVideoState.isIndexOutOfRange(categories, position) || categories.get(position) == null) {
            return -1;
        }
        return categories.get(position).getId();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        state.putParcelableArray("states", null);
        return state;
    }

    public ActionCallback getCachedFragment(int position) {
        // The argument is used directly as the SparseArray key, and entries are stored under
        // category ids. A fragment comes back only when the value equals a cached id; otherwise
        // the result is null.
        return fragmentCache.get(position);
    }
}
