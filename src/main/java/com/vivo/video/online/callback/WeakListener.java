/*
 * Account listener that holds its target weakly, so the listener does not keep the target alive.
 * Logout dispatches true and login failure dispatches false, and each reaches onDispatch only
 * while the target is still reachable. Subclasses override onDispatch to act on the target.
 */
package com.vivo.video.online.callback;

import com.vivo.video.baselibrary.account.AutoRemoveAccountListener;

import java.lang.ref.WeakReference;

public class WeakListener<T> extends AutoRemoveAccountListener {

    private WeakReference<T> targetRef;

    public WeakListener(T t) {
        targetRef = new WeakReference<>(t);
    }

    @Override
    public void onLogout() {
        super.onLogout();
        dispatch(true);
    }

    @Override
    public void onLoginFailed() {
        super.onLoginFailed();
        dispatch(false);
    }

    private void dispatch(boolean logout) {
        // Once the target has been collected, events are dropped without calling onDispatch.
        if (targetRef == null || targetRef.get() == null) {
            return;
        }
        onDispatch(targetRef.get(), logout);
    }

    /**
     * Does nothing unless a subclass overrides it; logout is true for logout and false for a
     * failed login.
     */
    protected void onDispatch(T t, boolean logout) {

    }
}
