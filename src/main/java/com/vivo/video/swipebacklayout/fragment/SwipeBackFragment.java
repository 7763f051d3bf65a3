/*
 * When a subclass returns true from needsSwipeLayout, onCreate builds a full-size, transparent
 * SwipeBackLayoutForFg, and the subclass wraps its content view in it through attachToLayout. In
 * onActivityCreated the content gets the theme's window background if it has none, and the root is
 * made clickable. The fragment shares the swipe gesture with its host activity through
 * SwipeBackHost. Turning the fragment's own gesture on turns the activity's off, and onDestroyView
 * puts the activity back to its default. When a subclass returns false, swipeBackLayout stays null
 * and every layout helper here returns without doing anything.
 */
package com.vivo.video.swipebacklayout.fragment;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.utils.DebugLog;
import com.vivo.video.swipebacklayout.activity.SwipeBackHost;

/**
 * Fragment that can wrap its content in a {@link SwipeBackLayoutForFg}.
 */
public class SwipeBackFragment extends Fragment {

    /**
     * Loaded only in onCreate when needsSwipeLayout is true, so it stays null for fragments
     * without the swipe layout.
     */
    private Animation noAnim;
    /**
     * onCreateAnimation returns noAnim for every transition only while this is true and noAnim was
     * loaded; otherwise the default animation is used.
     */
    boolean noAnimEnabled = false;
    protected Activity activity;
    /**
     * Set only when the attached activity implements SwipeBackHost. While it is null,
     * setBackEnabled and setActivityGesture leave the activity alone.
     */
    protected SwipeBackHost swipeActivity;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        if (activity instanceof SwipeBackHost) {
            this.swipeActivity = (SwipeBackHost) activity;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Times only the layout setup and logs the cost for monitoring.
        long start = System.currentTimeMillis();
        if (needsSwipeLayout()) {
            // getActivity is available here because onAttach has already run.
            noAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.no_anim);
            onFinish();
        }
        long cost = System.currentTimeMillis() - start;
        DebugLog.logVarargs("SwipeBackFragment", "[AnrMonitor]onFragmentCreate cost ", cost, "ms");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Give the swipe gesture back to the activity.
        setActivityGesture(false);
    }

    /**
     * Must run before attachToLayout, setEdgeLevel or the listener and gesture helpers; until then
     * they are no-ops because swipeBackLayout is null.
     */
    private void onFinish() {
        swipeBackLayout = new SwipeBackLayoutForFg(getActivity());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        swipeBackLayout.setLayoutParams(lp);
        swipeBackLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Returns null, not the given view, when no swipe layout was built, so a caller must fall back
     * to the plain view itself.
     */
    protected View attachToLayout(View view) {
        if (swipeBackLayout == null) {
            return null;
        }
        swipeBackLayout.attachToFragment(this, view);
        return swipeBackLayout;
    }

    protected void setEdgeLevel(SwipeBackLayoutForFg.EdgeLevel level) {
        if (swipeBackLayout == null) {
            return;
        }
        swipeBackLayout.setEdgeLevel(level);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View rootView = getView();
        if (needsSwipeLayout()) {
            onViewClick(rootView);
        }
        if (rootView != null) {
            // A clickable view consumes touch events, so taps on empty parts of this fragment do
            // not reach views stacked beneath it.
            rootView.setClickable(true);
        }
    }

    /**
     * When the root is the swipe layout, the background goes on its first child, so the layout
     * itself stays transparent.
     */
    private void onViewClick(View rootView) {
        if (rootView == null) {
            return;
        }
        if (rootView instanceof SwipeBackLayoutForFg) {
            applyDefaultBackground(((SwipeBackLayoutForFg) rootView).getChildAt(0));
        } else {
            applyDefaultBackground(rootView);
        }
    }

    private void applyDefaultBackground(View view) {
        if (view == null) {
            return;
        }
        // The theme background is applied only when the view has none, so a background set by a
        // subclass is kept.
        if (view.getBackground() == null) {
            view.setBackgroundResource(getThemeBackgroundRes());
        }
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter,
                                       int nextAnim) {
        if (noAnimEnabled && noAnim != null) {
            return noAnim;
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    /**
     * Non-null only after onCreate ran with needsSwipeLayout true.
     */
    @Nullable
    private SwipeBackLayoutForFg swipeBackLayout;

    /**
     * Reads windowBackground from the activity's theme and recycles the TypedArray once it has
     * read it. It returns 0 without an activity or when the attribute has no resource, and
     * setBackgroundResource(0) then leaves the view without a background.
     */
    protected int getThemeBackgroundRes() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return 0;
        }
        TypedArray a = activity.getTheme().obtainStyledAttributes(
                new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        return background;
    }

    @Nullable
    public SwipeBackLayoutForFg getSwipeBackLayout() {
        return swipeBackLayout;
    }

    /**
     * Enables or disables the swipe gesture of this fragment's layout and hands the activity's
     * gesture over accordingly. If {@link #canSetActivityGesture()} is false, only the activity's
     * gesture is disabled.
     */
    public void setBackEnabled(boolean enable) {
        // Example: when the host is a SwipeBackHost and canSetActivityGesture is false,
        // setBackEnabled(true) still disables the activity's gesture and leaves the layout
        // untouched. Without a host, the else branch runs whatever canSetActivityGesture returns.
        if(swipeActivity != null && !canSetActivityGesture()) {
            swipeActivity.setSwipeBackEnabled(false);
        } else {
            // Returning here also skips the activity, so without a layout the activity's gesture
            // is left unchanged.
            if (swipeBackLayout == null) {
                return;
            }
            swipeBackLayout.setEnableGesture(enable);
            setActivityGesture(enable);
        }
    }

    /**
     * Passing false restores the host's default instead of forcing the gesture on, so an activity
     * that disables swipe-back by default stays disabled.
     */
    private void setActivityGesture(boolean enable) {
        if (swipeActivity == null) {
            return;
        }
        // While this fragment handles the swipe, the activity's gesture is off; otherwise it gets
        // its default state back.
        if (enable) {
            swipeActivity.setSwipeBackEnabled(false);
        } else {
            swipeActivity.setSwipeBackEnabled(swipeActivity.isSwipeBackEnabledByDefault());
        }
    }

    /**
     * A null layout or a null listener is ignored, so callers need no checks of their own.
     */
    protected void addSwipeListener(@Nullable SwipeBackLayoutForFg.SwipeListener listener) {
        if (getSwipeBackLayout() == null || listener == null) {
            return;
        }
        getSwipeBackLayout().addSwipeListener(listener);
    }

    protected void removeSwipeListener(@Nullable SwipeBackLayoutForFg.SwipeListener listener) {
        if (getSwipeBackLayout() == null || listener == null) {
            return;
        }
        getSwipeBackLayout().removeSwipeListener(listener);
    }

    protected void setGestureEnabled(boolean enable) {
        if (getSwipeBackLayout() == null) {
            return;
        }
        getSwipeBackLayout().setEnableGesture(enable);
    }

    protected void setScrollThreshold(float threshold) {
        if (getSwipeBackLayout() == null) {
            return;
        }
        getSwipeBackLayout().setScrollThresHold(threshold);
    }

    /**
     * Subclasses return true to have the swipe-back layout created.
     */
    protected boolean needsSwipeLayout() {
        // The default is false, so the base fragment never builds the swipe layout.
        return false;
    }

    /**
     * Whether {@link #setBackEnabled(boolean)} may change this fragment's own gesture;
     * overridden by subclasses.
     */
    protected boolean canSetActivityGesture() {
        return true;
    }
}
