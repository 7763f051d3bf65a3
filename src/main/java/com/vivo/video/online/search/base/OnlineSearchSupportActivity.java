/*
 * Abstract base activity for the online search screens. It routes lifecycle, touch and back-press
 * handling through one supportDelegate, and its fragment navigation helpers forward to that same
 * delegate. onCreate hands the saved state to the delegate before the superclass runs,
 * onPostCreate calls the delegate after super, and onDestroy calls it before super. Fragment
 * lookups instead go through e with the activity's support fragment manager.
 */
package com.vivo.video.online.search.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.ui.activity.BaseActivity;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.anim.DefaultNoAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.b;
import me.yokeyword.fragmentation.c;
import me.yokeyword.fragmentation.e;

@ReportClassDescription(classType = ClassType.ACTIVITY,
        description = "在线搜索的框架类")
public abstract class OnlineSearchSupportActivity extends BaseActivity implements b {

    /**
     * Built with this activity as its argument and never reassigned. e() returns this same
     * instance, so every forwarding method below shares one delegate for the activity's whole
     * lifetime.
     */
    final c supportDelegate = new c(this);

    @Override
    public c e() {
        return supportDelegate;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        supportDelegate.a(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after super.onPostCreate, the reverse of the ordering used in onCreate.
        supportDelegate.b(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        supportDelegate.f();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The delegate may consume the touch first; any failure is logged and swallowed
        try {
            return supportDelegate.a(event) || super.dispatchTouchEvent(event);
        } catch (Exception exception) {
            Logger.logException(exception);
            // A failed dispatch is reported to the framework as an unhandled event.
            return false;
        }
    }

    @Override
    public final void onBackPressed() {
        supportDelegate.d();
    }

    @Override
    public void d() {
        supportDelegate.e();
    }

    @Override
    public FragmentAnimator E() {
        return supportDelegate.b();
    }

    /**
     * Returns a fresh DefaultNoAnimator on every call, without consulting the delegate.
     */
    @Override
    public FragmentAnimator F() {
        return new DefaultNoAnimator();
    }

    public void loadRootFragment(int containerId, @NonNull ISupportFragment toFragment) {
        supportDelegate.a(containerId, toFragment);
    }

    public void startFragment(ISupportFragment toFragment, int launchMode) {
        supportDelegate.a(toFragment, launchMode);
    }

    public void popTo(Class<?> fragmentClz, boolean includeSelf) {
        supportDelegate.a(fragmentClz, includeSelf);
    }

    /**
     * Both lookups query the support fragment manager through e, not through supportDelegate.
     */
    public ISupportFragment getTopFragment() {
        return e.a(getSupportFragmentManager());
    }

    public <T extends ISupportFragment> T findFragment(Class<T> fragmentClz) {
        return e.a(getSupportFragmentManager(), fragmentClz);
    }
}
