/*
 * Presenter over untyped data that tags its view with itself after binding and passes
 * configuration and multi-window changes down through its children. Only children that are
 * themselves DispatchingPresenters receive them, recursively; other children are skipped, and a
 * null children list ends the walk.
 */
package com.vivo.support.browser.ui.base;

import android.content.res.Configuration;
import android.view.View;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.utils.LogThrowable;

public abstract class DispatchingPresenter extends BasePresenter<Object> {

    public DispatchingPresenter(View v) {
        super(v);
    }

    @Override
    public void bind(Object obj) {
        super.bind(obj);
        // Tagging the view with this presenter makes the presenter reachable from the view; a
        // ViewStub presenter has no view and only logs an error with a stack trace.
        if (view != null) view.setTag(this);
        else LogUtils2.error("PrimaryPresenter", "bind error null view, obj = " + obj, new LogThrowable());
    }
    
    public void dispatchConfigurationChanged(Configuration newConfig) {
        if (children != null) {
            for (BasePresenter<?> child: children) {
                if (child instanceof DispatchingPresenter) {
                    ((DispatchingPresenter) child).dispatchConfigurationChanged(newConfig);
                }
            }
        }
    }

    public void dispatchMultiWindowChanged(boolean inMultiWindow) {
        if (children != null) {
            for (BasePresenter<?> child: children) {
                if (child instanceof DispatchingPresenter) {
                    ((DispatchingPresenter) child).dispatchMultiWindowChanged(inMultiWindow);
                }
            }
        }
    }
}
