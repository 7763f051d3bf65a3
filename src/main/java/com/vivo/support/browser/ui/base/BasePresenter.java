/*
 * Binds data of type T to a view, which may still be a ViewStub. While a real view exists,
 * onBindView runs at most once per presenter, and onVideoChanged runs on every bind with the new
 * data.
 */
package com.vivo.support.browser.ui.base;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import java.util.ArrayList;

public abstract class BasePresenter<T> {
    protected View view;
    private boolean bound = false;
    private ViewStub viewStub;
    protected T data;
    protected Context context;
    protected ArrayList<BasePresenter<T>> children;

    /**
     * A null argument throws at getContext. A ViewStub leaves view null and is never inflated
     * here, so onBindView never runs, and getContentView and findView return null.
     */
    public BasePresenter(View v) {
        if (v instanceof ViewStub) {
            viewStub = (ViewStub) v;
        } else {
            view = v;
        }

        context = v.getContext();
    }

    public void bind(T obj) {
        data = obj;
        if (viewStub == null && (!bound || view == null)) {
            bound = true;
            onBindView(view);
        }

        onVideoChanged(obj);
    }

    protected abstract void onBindView(View view);
    protected abstract void onVideoChanged(T obj);

    public void onPlayStart() {}
    public void onReset() {}
    public void onDestroy() {}
    public View getContentView() {
        return view;
    }

    public T getData() {
        return data;
    }

    /**
     * This type parameter is separate from the class's T and is inferred from the type the caller
     * assigns the result to.
     */
    protected <T extends View> T findView(int id) {
        if(view == null) {
            return null;
        }
        return view.findViewById(id);
    }

    @Override
    public String toString() {
        return "Presenter{" +
                "mView=" + view +
                '}';
    }


}
