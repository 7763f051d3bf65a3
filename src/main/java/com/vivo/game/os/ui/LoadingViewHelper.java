/*
 * Shows and hides the loading overlay found by rl_loading_root in the activity's layout, holding
 * the view reference only while it is shown.
 */
package com.vivo.game.os.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.vivo.game.os.R;

/*
 * 处理loading的显示和隐藏
 * */
class LoadingViewHelper {

    private Activity activity;
    //加载中的loading视图
    private View loadingView;

    LoadingViewHelper(Activity activity) {
        this.activity = activity;
    }

    void showLoading() {
        //loading展示中不再处理
        if (isLoadingShowing()) {
            return;
        }

        loadingView = activity.findViewById(R.id.rl_loading_root);
        loadingView.setVisibility(View.VISIBLE);
    }

    private boolean isLoadingShowing() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    void hideLoading() {
        if (loadingView == null) {
            return;
        }

        // Hiding also detaches the overlay from its parent and clears the reference, so a second
        // hideLoading returns early.
        loadingView.setVisibility(View.GONE);
        //隐藏loading处理，如果有父布局，强制从父布局移除
        ViewParent loadingParent = loadingView.getParent();
        if (loadingParent != null) {
            ((ViewGroup) loadingParent).removeView(loadingView);
        }
        loadingView = null;
    }
}
