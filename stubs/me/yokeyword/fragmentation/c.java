/* Stand-in for the Fragmentation library's (me.yokeyword.fragmentation) activity delegate: a
 * stack of fragments in one container. A start adds the new fragment on top and hides the one
 * below; back pops the top; the root's back closes the activity. */
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;

import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class c {

    private final FragmentActivity activity;
    private final b support;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FragmentAnimator fragmentAnimator;

    public c(b support) {
        this.support = support;
        this.activity = (FragmentActivity) support;
    }

    /** onCreate: the activity's animator is made once. */
    public void a(Bundle savedInstanceState) {
        fragmentAnimator = support.F();
    }

    /** onPostCreate: the restored fragments come back by themselves; nothing to add. */
    public void b(Bundle savedInstanceState) {
        if (fragmentAnimator == null) {
            fragmentAnimator = support.F();
        }
    }

    /** onDestroy: pending deliveries are dropped. */
    public void f() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Touches are never blocked: no transition animation runs. */
    public boolean a(MotionEvent event) {
        return false;
    }

    public FragmentAnimator b() {
        return fragmentAnimator != null ? fragmentAnimator : new DefaultNoAnimator();
    }

    /** Back: the top fragment (its children first) may handle it, else the activity's own back. */
    public void d() {
        ISupportFragment top = e.a(getManager());
        if (top != null && dispatchBack(top)) {
            return;
        }
        support.d();
    }

    private boolean dispatchBack(ISupportFragment fragment) {
        Fragment host = (Fragment) fragment;
        if (host.isAdded()) {
            ISupportFragment child = e.a(host.getChildFragmentManager());
            if (child != null && dispatchBack(child)) {
                return true;
            }
        }
        return fragment.l();
    }

    /** The activity's back: pops the top fragment, or closes the activity at the root. */
    public void e() {
        FragmentManager manager = getManager();
        if (manager.getBackStackEntryCount() > 1) {
            manager.popBackStack();
        } else {
            activity.finish();
        }
    }

    /** Puts the root fragment into the container. */
    public void a(int containerId, ISupportFragment root) {
        Fragment fragment = (Fragment) root;
        String tag = fragment.getClass().getName();
        getManager().beginTransaction()
                .add(containerId, fragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /**
     * Starts a fragment above the top one, in the same container. SINGLETASK goes back to the
     * instance of the class already on the stack instead, and hands it the new fragment's
     * arguments (with any bundle put on its delegate) as new arguments.
     */
    public void a(final ISupportFragment to, int launchMode) {
        FragmentManager manager = getManager();
        ISupportFragment top = e.a(manager);
        if (top == null && manager.executePendingTransactions()) {
            // The root was put in by a transaction that has not run yet.
            top = e.a(manager);
        }
        if (top == null) {
            return;
        }
        Fragment toFragment = (Fragment) to;
        String tag = toFragment.getClass().getName();
        if (launchMode == ISupportFragment.SINGLETASK) {
            final ISupportFragment onStack = e.a(manager, to.getClass());
            if (onStack != null) {
                manager.popBackStackImmediate(tag, 0);
                handler.post(() -> deliverNewBundle(to, onStack));
                return;
            }
        }
        Fragment from = (Fragment) top;
        FragmentTransaction transaction = manager.beginTransaction()
                .add(from.getId(), toFragment, tag)
                .hide(from)
                .addToBackStack(tag);
        transaction.commitAllowingStateLoss();
    }

    private void deliverNewBundle(ISupportFragment to, ISupportFragment onStack) {
        Bundle args = new Bundle();
        Bundle arguments = ((Fragment) to).getArguments();
        if (arguments != null) {
            args.putAll(arguments);
        }
        Bundle newBundle = to.t().i();
        if (newBundle != null) {
            args.putAll(newBundle);
        }
        onStack.c(args);
    }

    /** Pops the fragments above the top one of the class (and it too when includeSelf). */
    public void a(Class<?> fragmentClass, boolean includeSelf) {
        getManager().popBackStackImmediate(fragmentClass.getName(),
                includeSelf ? FragmentManager.POP_BACK_STACK_INCLUSIVE : 0);
    }

    private FragmentManager getManager() {
        return activity.getSupportFragmentManager();
    }
}
