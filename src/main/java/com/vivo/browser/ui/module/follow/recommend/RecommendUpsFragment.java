/*
 * Hosts a title bar above a child RecommendListFragment and labels it for either the
 * recommended-for-you mode or the my-follow mode. onCreateView registers for skin changes and
 * builds the title and its back action. It then creates the list through createListFragment, hands
 * it the callback and mode, and adds it under a tag taken from this instance's hash code. When the
 * follow feature is supported, attaching and detaching this fragment turn FollowConfig on and off.
 * Skin changes are forwarded to the list so both redraw together.
 */
package com.vivo.browser.ui.module.follow.recommend;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.feeds.R;
import com.vivo.browser.feeds.util.AppPackageUtils;
import com.vivo.browser.ui.module.follow.base.FollowUiFragment;
import com.vivo.browser.ui.module.follow.model.FollowChannelModel;
import com.vivo.browser.ui.module.follow.model.FollowConfig;
import com.vivo.content.common.baseutils.SingleClickListener;
import com.vivo.content.base.skinresource.app.skin.SkinManager;
import com.vivo.content.base.skinresource.drawable.SkinDrawables;
import com.vivo.content.common.uibridge.UiParams;
import com.vivo.content.common.uikit.widget.TitleViewNew;
import com.vivo.support.browser.utils.StatusBarUtil;

public class RecommendUpsFragment extends FollowUiFragment implements SkinManager.SkinChangedListener {

    protected TitleViewNew titleView;

    protected RecommendListFragment listFragment;
    private String fragmentTag;

    /**
     * Must be set before onCreateView, which uses it to pick the title and copies it into the list
     * fragment.
     */
    protected boolean isRecommendForYou;
    private View rootView;

    public void setRecommendForYou(boolean recommendForYou) {
        isRecommendForYou = recommendForYou;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        SkinManager.getInstance().addSkinChangedListener(this);

        // Inflated without a parent; the fragment manager attaches the returned view.
        rootView = inflater.inflate(R.layout.my_recommend_layout, null);

        titleView = (TitleViewNew) rootView.findViewById(R.id.recommend_title);
        titleView.setCenterTitleText(SkinDrawables.getString(isRecommendForYou ? R.string.title_recommend_for_you : R.string.my_follow));
        titleView.setLeftButtonClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The back action asks the presenter's UI to apply UiParams.create(false, false),
                // and does nothing when there is no presenter.
                if (presenter != null) {
                    presenter.getUi().applyParams(UiParams.create(false, false));
                }
            }
        });

        // When the follow feature is both supported and available, the channel model's last check
        // time is reset to 0.
        if (FollowConfig.getInstance().isFeatureSupported() && FollowConfig.getInstance().isAvailable()) {
            FollowChannelModel.getInstance().setLastCheckTime(0L);
        }

        // A new list fragment is built on each onCreateView, and setRecommend must come before the
        // attach, because the list's initViews reads the flag.
        listFragment = createListFragment();
        listFragment.setFragmentCallback(fragmentCallback);
        listFragment.setRecommend(isRecommendForYou);

        // The tag lets attachListFragment find this child again when the fragment is shown.
        fragmentTag = String.valueOf(this.hashCode());
        // initialized comes from FollowUiFragment; while it is false, the list is added even if a
        // child with the same tag already exists.
        if (!initialized) {
            attachListFragment(true);
        }

        rootView.setBackground(SkinDrawables.getDrawable2(R.drawable.main_page_bg_gauss));
        titleView.updateStyle();
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listFragment.smoothScrollToTop();
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (AppPackageUtils.isBrowserApp()) {
            StatusBarUtil.setStatusBarWhite(getActivity());
        }
    }

    /**
     * Subclasses can return another RecommendListFragment type here.
     */
    protected RecommendListFragment createListFragment() {
        return new RecommendListFragment();
    }

    @Override
    public void onAttach(Context context) {
        LogUtils2.info("RecommendUpsFragment", "onAttach");
        super.onAttach(context);
        // FollowConfig is enabled on attach and disabled on detach, both only when the feature is
        // supported.
        if (FollowConfig.getInstance().isFeatureSupported()) {
            FollowConfig.getInstance().setEnabled(true);
        }
    }

    @Override
    public void onDetach() {
        LogUtils2.info("RecommendUpsFragment", "onDetach");
        super.onDetach();
        if (FollowConfig.getInstance().isFeatureSupported()) {
            FollowConfig.getInstance().setEnabled(false);
        }
    }

    @Override
    public void onDestroyView() {
        // The list's onDestroyView runs before this fragment's own, so the list unregisters from
        // UpsFollowedModel first; the skin listener from onCreateView is removed after.
        if (listFragment != null) {
            listFragment.onDestroyView();
        }
        super.onDestroyView();
        SkinManager.getInstance().removeSkinChangedListener(this);
    }

    private void attachListFragment(boolean force) {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        // Adds the list when no child has the tag, or always when force is true;
        // commitNowAllowingStateLoss runs the transaction at once and does not throw if state was
        // already saved.
        if (fragment == null || force) {
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.recommend_detail_layout, listFragment, fragmentTag);
            transaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding clears initialized; showing again re-adds the list only if the child manager no
        // longer holds it.
        if (hidden) {
            initialized = false;
        } else {
            attachListFragment(false);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onSkinChanged() {
        // Redraws the background and title, then forwards the change to the list, which does
        // nothing while its view is not yet built.
        rootView.setBackground(SkinDrawables.getDrawable2(R.drawable.main_page_bg_gauss));
        titleView.updateStyle();
        listFragment.onSkinChanged();
    }

    protected void onInit() {

    }

}
