/*
 * Tab base fragment that turns the user-visible hint and the resume and pause state into
 * onUserVisible and onUserInvisible calls, and reapplies the tab frame's status bar styling.
 * onUserVisible needs the hint set, a resume after the view was created, and a pending flag that
 * only onPause rearms. So it fires at most once between pauses, triggered by whichever of
 * setUserVisibleHint or onResume completes the conditions. Styling runs before the view is built,
 * on each visible dispatch and on configuration changes.
 */
package com.vivo.video.baselibrary.ui.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.video.baselibrary.HostApp;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.DisplayUtils;
import com.vivo.video.baselibrary.utils.ImmersiveUtils;
import com.vivo.video.baselibrary.utils.ReportClassDescription;
import com.vivo.video.baselibrary.utils.StatusBarUtils;

@ReportClassDescription(author = "sample.author", classType = ClassType.FRAGMENT, description = "【基类】主页框架中底部TAB的frament的基类")
public abstract class BaseTabFragment extends BaseFragment {
    private boolean resumed;
    private boolean viewCreated = false;
    private boolean visibilityPending = true;

    @Override
    @CallSuper
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        dispatchUserVisible();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        applyStatusBar();
        View fragView = super.onCreateView(inflater, container, savedInstanceState);
        return fragView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
    }

    @Override
    @CallSuper
    public void onResume() {
        super.onResume();
        // A resume before onViewCreated does not mark the fragment resumed, so nothing is
        // dispatched.
        if (!viewCreated) {
            return;
        }
        resumed = true;
        dispatchUserVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        visibilityPending = true;
        boolean wasResumed = resumed;
        resumed = false;
        // onUserInvisible comes only from onPause, and only if the tab was user-visible and
        // resumed; setUserVisibleHint(false) alone does not call it.
        if (getUserVisibleHint() && wasResumed) {
            onUserInvisible();
        }
    }

    private void dispatchUserVisible() {
        if (getUserVisibleHint() && visibilityPending && resumed) {
            visibilityPending = false;
            onUserVisible();
        }
    }

    @CallSuper
    protected void onUserVisible() {
        applyStatusBar();
    }

    protected void onUserInvisible() {
    }

    private void onFinish() {
        // News and Kaixinkan hosts keep their status bar unchanged here, as in applyStatusBar.
        if (HostApp.isNews() || HostApp.isKaixinkan()) {
            return;
        }
        // On SDK above 28 with DisplayUtils.getDisplayMode() equal to 1, the transparent default
        // replaces the normal one.
        if (Build.VERSION.SDK_INT > 28 && DisplayUtils.getDisplayMode() == 1) {
            StatusBarUtils.setTransparentStatusBarDefault(getActivity());
            return;
        }
        StatusBarUtils.setStatusBarDefault(getActivity());

    }

    /**
     * TAB栏框架的状态栏处理
     */
    @CallSuper
    protected void applyStatusBar() {
        if (HostApp.isNews() || HostApp.isKaixinkan()) {
            return;
        }
        StatusBarUtils.setStatusBarDefault(getActivity());
        ImmersiveUtils.apply(getActivity());

        // On API 19 and lower, light status bar flags are set only while the keyboard is hidden.
        if (Build.VERSION.SDK_INT <= 19) {
            if (getActivity() == null) {
                return;
            }
            if (!StatusBarUtils.isKeyboardVisible(getActivity())) {
                StatusBarUtils.setLightStatusBarFlags(getActivity());
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onFinish();
    }
}
