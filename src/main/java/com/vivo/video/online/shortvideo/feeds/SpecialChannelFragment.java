/*
 * Feed page for a special channel that reuses the short video feeds fragment with its own parts.
 * It uses a NoMoreLoadMoreAdapter for loading more and a PlainFeedPlayer for playback, and both
 * share one lazily created ShortVideoFeedsAdapter. newInstance3 packs the category id, value and
 * page index into arguments and attaches the view pager.
 */
package com.vivo.video.online.shortvideo.feeds;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.vivo.video.baselibrary.imageloader.ImageLoadListener;
import com.vivo.video.baselibrary.ui.view.CommonViewPager;
import com.vivo.video.baselibrary.ui.view.recyclerview.CommonExposeAdapter;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.online.shortvideo.feeds.player.PlainFeedPlayer;
import com.vivo.video.online.shortvideo.feeds.recyclerview.ShortVideoFeedsAdapter;
import com.vivo.video.online.storage.Category;
import com.vivo.video.online.widget.recyclerview.NoMoreLoadMoreAdapter;

/**
 * 特殊活动频道页
 */
@ReportClassDescription(classType = ClassType.FRAGMENT, description = "特殊活动频道页")
public class SpecialChannelFragment extends ShortVideoFeedsFragment {

    public static SpecialChannelFragment newInstance3(@NonNull Category category, int position,
                                                      CommonViewPager viewpager) {
        SpecialChannelFragment fragment = new SpecialChannelFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CATEGORY_ID", category.getId());
        bundle.putString("CATEGORY_VALUE", category.getValue());
        bundle.putInt("PAGE_INDEX", position);
        fragment.setArguments(bundle);
        // The pager is handed over as a live object, since a Bundle cannot carry a view.
        fragment.setViewPager(viewpager);
        return fragment;
    }

    @Override
    protected void initLoadMore(ImageLoadListener listener) {
        // Calling createPresenter here fills feedsPresenter. The player built in initPlayManager
        // also takes feedsPresenter, which is still null if that method runs first.
        adapter = new NoMoreLoadMoreAdapter(getContext(), createPresenter(listener), listener);
    }

    @Override
    protected void initPlayManager() {
        playManager = new PlainFeedPlayer(container, recyclerView, feedsPresenter, categoryId);
    }

    @Override
    public CommonExposeAdapter createPresenter(ImageLoadListener listener) {
        // The null check returns the same adapter on repeat calls, so the load-more adapter and
        // the player share one instance.
        if (feedsPresenter == null) {
            feedsPresenter = new
                ShortVideoFeedsAdapter(getActivity(), categoryId, this, listener, position, viewPager);
        }
        return feedsPresenter;
    }
}
