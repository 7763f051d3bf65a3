/*
 * Presenter that reports whether its activity is in multi-window mode and tags its view with
 * itself after binding. It forwards configuration changes and multi-window state to those children
 * that are DispatchingPresenters.
 */
package com.vivo.support.browser.ui.base;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.base.utils.LogThrowable;

public abstract class WindowAwarePresenter<T> extends BasePresenter<T> {
    /**
     * Cached result; it stays false before API 24 (N) or when the context is not an Activity.
     */
    private boolean inMultiWindow;

    public WindowAwarePresenter(View view) {
        super(view);
    }

    public boolean isInMultiWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                inMultiWindow = activity.isInMultiWindowMode();
            }
        }

        return inMultiWindow;
    }

    @Override
    public void bind(T obj) {
        super.bind(obj);
        // A null view means the presenter was built on a ViewStub; it is logged instead of tagged.
        if (view != null) view.setTag(this);
        else LogUtils2.error("PrimaryPresenter", "bind error null view, obj = " + obj, new LogThrowable());
    }
    
    public void dispatchConfigurationChanged(Configuration newConfig) {
        if (children != null) {
            for (BasePresenter<T> child: children) {
                if (child instanceof DispatchingPresenter) {
                    ((DispatchingPresenter) child).dispatchConfigurationChanged(newConfig);
                }
            }
        }
    }

    /**
     * Only pushes inMultiWindow down to DispatchingPresenter children; it changes nothing on this
     * presenter.
     */
    public void onLoading(boolean inMultiWindow) {
        if (children != null) {
            for (BasePresenter<T> child: children) {
                if (child instanceof DispatchingPresenter) {
                    ((DispatchingPresenter) child).dispatchMultiWindowChanged(inMultiWindow);
                }
            }
        }
    }
}
