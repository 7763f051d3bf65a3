/*
 * Base Fragment that routes both visibility signals, setUserVisibleHint and onHiddenChanged, into
 * one userVisible flag plus the onShow and onHide hooks. onShow calls the subclass's loadData, so
 * data loads again on each show, not just once. presenter stays null until showTopUps stores a
 * UiBridge.
 */
package com.vivo.content.common.uibridge.fragment;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.vivo.content.common.uibridge.UiBridge;
import com.vivo.content.common.uibridge.UiParams;

/**
 * 统一Fragment的可见性回调：显示时回调{@link #onShow()}，隐藏时回调{@link #onHide()}。
 */

public abstract class AbstractImmersiveFragment extends Fragment {
    protected boolean userVisible;
    protected boolean initialized;

    protected UiBridge presenter;

    /**
     * @param isVisibleToUser 该Fragment在其所属Activity中的可见状态
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // super has just stored the flag, so this equals isVisibleToUser. The framework may call
        // this method before the view exists, so loadData must cope with that.
        if (getUserVisibleHint()) {
            userVisible = true;
            onShow();
        } else {
            userVisible = false;
            onHide();
        }
    }

    /**
     * @param hidden 该Fragment是否被隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            userVisible = false;
            onHide();
        } else {
            userVisible = true;
            onShow();
        }
    }

    protected void onShow() {
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 子类可覆写以提供自己的UI参数，默认不显示标题栏和导航栏。
     */
    public UiParams createUiParams() {
        return UiParams.create(false, false);
    }

    protected void onHide() {
    }

    protected abstract void loadData();

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public final void showTopUps(UiBridge curPresenter) {
        presenter = curPresenter;
    }
}
