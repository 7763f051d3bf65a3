/*
 * Hot-news variant of RecommendUpsFragment that hides the parent's title, shows a HotNewsTitleView
 * instead and supplies HotNewsRecommendListFragment as its list. After the parent builds the view,
 * the list receives this fragment's arguments and callback.
 */
package com.vivo.browser.ui.module.follow.recommend2;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.browser.feeds.R;
import com.vivo.browser.ui.module.follow.recommend.RecommendListFragment;
import com.vivo.browser.ui.module.follow.recommend.RecommendUpsFragment;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.common.uikit.widget.HotNewsTitleView;

public class RecommendTabFragment extends RecommendUpsFragment {

    private HotNewsTitleView hotNewsTitleView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        titleView.setVisibility(View.GONE);
        hotNewsTitleView = (HotNewsTitleView) view.findViewById(R.id.recommend_title_hot_news);
        hotNewsTitleView.setVisibility(View.VISIBLE);
        // The title reads recommend-for-you or my-follow depending on isRecommendForYou.
        hotNewsTitleView.setTitleText(isRecommendForYou ? R.string.title_recommend_for_you : R.string.my_follow);
        hotNewsTitleView.getBackBtn().setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Back is handled only when a fragment callback has been set.
                if (fragmentCallback != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        // Arguments and callback are forwarded so the list fragment sees the same ones as this
        // tab.
        listFragment.setArguments(getArguments());
        listFragment.setFragmentCallback(fragmentCallback);
        return view;
    }

    @Override
    protected RecommendListFragment createListFragment() {
        return new HotNewsRecommendListFragment();
    }
}
