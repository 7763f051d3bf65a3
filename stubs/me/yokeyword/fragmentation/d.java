/* Stand-in for the Fragmentation library's (me.yokeyword.fragmentation) fragment delegate: it
 * tracks whether the fragment is shown to the user (resumed, not hidden, its visible hint set, its
 * parent shown) and tells the fragment: the first time it is shown it gets the lazy-init callback
 * (where pages load their data), then each show and hide. */
package me.yokeyword.fragmentation;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class d {

    private static final String STATE_NEW_BUNDLE = "fragmentation_new_bundle";

    private final ISupportFragment support;
    private final Fragment fragment;
    private FragmentActivity activity;
    private Bundle savedState;
    private Bundle newBundle;
    private boolean visible;
    private boolean lazyInitDone;

    public d(ISupportFragment support) {
        this.support = support;
        this.fragment = (Fragment) support;
    }

    /** onAttach. */
    public void a(Activity activity) {
        this.activity = (FragmentActivity) activity;
    }

    /** The activity the fragment is attached to. */
    public FragmentActivity l() {
        return activity;
    }

    /** onCreate: the saved state goes to the lazy-init callback; a pending new bundle comes back. */
    public void a(Bundle savedInstanceState) {
        savedState = savedInstanceState;
        if (savedInstanceState != null && newBundle == null) {
            newBundle = savedInstanceState.getBundle(STATE_NEW_BUNDLE);
        }
    }

    /** onSaveInstanceState: a new bundle not yet delivered is kept. */
    public void b(Bundle outState) {
        if (newBundle != null) {
            outState.putBundle(STATE_NEW_BUNDLE, newBundle);
        }
    }

    /** onCreateAnimation: none (the stand-in runs no transition animations). */
    public Animation a(int transit, boolean enter, int nextAnim) {
        return null;
    }

    /** onActivityCreated: with no enter animation, it has ended at once. */
    public void c(Bundle savedInstanceState) {
        support.d(savedInstanceState);
    }

    /** onResume. */
    public void a() {
        if (!visible && isShown()) {
            dispatchVisible(true);
        }
    }

    /** onPause. */
    public void b() {
        if (visible) {
            dispatchVisible(false);
        }
    }

    /** onDestroyView: a new view is lazily initialised again. */
    public void c() {
        visible = false;
        lazyInitDone = false;
    }

    /** onDestroy: an undelivered new bundle goes with the fragment. */
    public void d() {
        newBundle = null;
    }

    /** onHiddenChanged. */
    public void a(boolean hidden) {
        if (fragment.isResumed()) {
            dispatchVisible(!hidden && isShown());
        }
    }

    /** setUserVisibleHint. */
    public void b(boolean isVisibleToUser) {
        if (fragment.isResumed()) {
            dispatchVisible(isVisibleToUser && isShown());
        }
    }

    /** The end of the enter animation, on the delegate's side: the fragment's own hook has the
     * work; the delegate has nothing to run (no animation). */
    public void d(Bundle savedInstanceState) {
    }

    /** The lazy init ran (also when the fragment called it itself). */
    public void e(Bundle savedInstanceState) {
        lazyInitDone = true;
    }

    /** Shown / hidden, on the delegate's side. */
    public void e() {
        visible = true;
    }

    public void f() {
        visible = false;
    }

    /** Whether the fragment is shown to the user now. */
    public boolean g() {
        return visible;
    }

    public FragmentAnimator h() {
        return activity instanceof b ? ((b) activity).E() : new DefaultNoAnimator();
    }

    /** Back on this fragment: not handled here, so the stack pops. */
    public boolean j() {
        return false;
    }

    /** A result for the fragment, on the delegate's side: the fragment's own hook uses it; the
     * delegate keeps nothing. */
    public void a(int requestCode, int resultCode, Bundle data) {
    }

    /** New arguments were delivered: nothing is pending any more. */
    public void f(Bundle args) {
        newBundle = null;
    }

    /** Puts new arguments that a SINGLETASK start of this fragment delivers. */
    public void g(Bundle args) {
        newBundle = args;
    }

    /** The new arguments put and not yet delivered. */
    Bundle i() {
        return newBundle;
    }

    private boolean isShown() {
        if (fragment.isHidden() || !fragment.getUserVisibleHint()) {
            return false;
        }
        Fragment parent = fragment.getParentFragment();
        if (parent instanceof ISupportFragment) {
            return ((ISupportFragment) parent).v();
        }
        return parent == null || (!parent.isHidden() && parent.getUserVisibleHint());
    }

    private void dispatchVisible(boolean show) {
        if (visible == show) {
            return;
        }
        visible = show;
        if (show) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                support.b(savedState);
            }
            support.J_();
        } else {
            support.u();
        }
        if (!fragment.isAdded()) {
            return;
        }
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            if (child instanceof ISupportFragment && child.isResumed()) {
                d delegate = ((ISupportFragment) child).t();
                delegate.dispatchVisible(show && delegate.isShown());
            }
        }
    }
}
