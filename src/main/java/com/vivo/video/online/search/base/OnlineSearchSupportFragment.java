/*
 * Abstract base fragment for the online search screens that mirrors each fragment lifecycle
 * callback into one supportDelegate and adds overridable hooks. onAttach passes the activity to
 * the delegate and caches the delegate's l() result in hostActivity. onResume, the lazy-init
 * callback b and the new-bundle callback c call the delegate first and then the matching hook.
 * onDestroyView and onDestroy call the delegate before super. The other lifecycle overrides call
 * super first: onAttach, onCreate, onActivityCreated, onSaveInstanceState, onResume, onPause,
 * onHiddenChanged and setUserVisibleHint.
 */
package com.vivo.video.online.search.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.animation.Animation;

import com.vivo.video.baselibrary.ui.fragment.BaseFragment;
import com.vivo.video.baselibrary.utils.ClassType;
import com.vivo.video.baselibrary.utils.ReportClassDescription;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import me.yokeyword.fragmentation.d;

@ReportClassDescription(classType = ClassType.FRAGMENT,
        description = "在线搜索的框架支持类")
public abstract class OnlineSearchSupportFragment extends BaseFragment implements ISupportFragment {
    /**
     * Built with this fragment and never reassigned. t() hands out this same instance, so the
     * interface methods and the lifecycle overrides all share one delegate.
     */
    final d supportDelegate = new d(this);

    /**
     * Assigned only in onAttach, from the delegate's l() after the delegate has been given the
     * activity. Unless a subclass sets it, it stays null until onAttach runs.
     */
    protected FragmentActivity hostActivity;

    @Override
    public d t() {
        return supportDelegate;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        supportDelegate.a(activity);
        hostActivity = supportDelegate.l();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportDelegate.a(savedInstanceState);
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // The animation for each transaction comes only from the delegate; the superclass result
        // is not used.
        return supportDelegate.a(transit, enter, nextAnim);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        supportDelegate.c(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        supportDelegate.b(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        supportDelegate.a();
        onFragmentResume();
    }

    /**
     * Runs on every resume of the fragment, after the support delegate.
     */
    public void onFragmentResume() {
    }

    @Override
    public void onPause() {
        super.onPause();
        supportDelegate.b();
    }

    @Override
    public void onDestroyView() {
        supportDelegate.c();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        supportDelegate.d();
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        supportDelegate.a(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        supportDelegate.b(isVisibleToUser);
    }

    /**
     * Forwards to the delegate's d with no subclass hook, unlike b and c.
     */
    @Override
    public void d(Bundle bundle) {
        supportDelegate.d(bundle);
    }

    @Override
    public void b(@Nullable Bundle savedInstanceState) {
        supportDelegate.e(savedInstanceState);
        // Subclass setup in onLazyInitView runs only after the delegate has handled the same saved
        // state.
        onLazyInitView(savedInstanceState);
    }

    /**
     * Runs when the fragment is first shown (the library's lazy-init callback, b above).
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /**
     * New arguments for a fragment that is already in the stack (the library's new-bundle callback,
     * c below); they are put with deliverNewBundle before the fragment is started again.
     */
    public void onArgumentsUpdated(Bundle args) {
    }

    @Override
    public void J_() {
        supportDelegate.e();
    }

    @Override
    public void u() {
        supportDelegate.f();
    }

    @Override
    public void a(int requestCode, int resultCode, Bundle data) {
        supportDelegate.a(requestCode, resultCode, data);
    }

    /**
     * Final, so subclasses cannot change what v() reports; it is always the delegate's g() result.
     */
    @Override
    public final boolean v() {
        return supportDelegate.g();
    }

    @Override
    public FragmentAnimator w() {
        return supportDelegate.h();
    }

    @Override
    public boolean l() {
        return supportDelegate.j();
    }

    @Override
    public void c(Bundle bundle) {
        supportDelegate.f(bundle);
        // The hook receives the same bundle object, after the delegate's f has handled it.
        onArgumentsUpdated(bundle);
    }

    /**
     * Only hands the bundle to the delegate's g. onArgumentsUpdated is not called here; it is
     * called from c.
     */
    public void deliverNewBundle(Bundle bundle) {
        supportDelegate.g(bundle);
    }
}
