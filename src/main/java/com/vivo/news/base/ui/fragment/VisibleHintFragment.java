/*
 * Extends the base library's BaseFragment, not the one in this package. Both visible-hint changes
 * and hidden changes are mapped onto onVisibleToUser and onInvisibleToUser, and isUserVisible is
 * kept in step with them.
 */
package com.vivo.news.base.ui.fragment;

import com.vivo.video.baselibrary.ui.fragment.BaseFragment;

/**
 * description: 支持 onVisibleToUser 和 onInvisibleToUser 方法的基类
 */

public abstract class VisibleHintFragment extends BaseFragment {
    protected boolean isUserVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint is read back through the getter after super has stored it, rather than taken
        // from the parameter.
        if (getUserVisibleHint()) {
            isUserVisible = true;
            onVisibleToUser();
        } else {
            isUserVisible = false;
            onInvisibleToUser();
        }
    }

    protected void onVisibleToUser() {
        // By default this runs on every switch to visible, including repeated visible hints and
        // each time the fragment is un-hidden, not only the first time.
        loadData();
    }

    protected void onInvisibleToUser() {

    }

    protected abstract void loadData();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            isUserVisible = false;
            onInvisibleToUser();
        } else {
            isUserVisible = true;
            onVisibleToUser();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

}
