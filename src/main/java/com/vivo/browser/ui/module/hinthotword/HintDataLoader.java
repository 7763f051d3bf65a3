/*
 * Asynchronous load contract: set the callback, call load, then receive a value flagged as cached
 * or not, or a failure.
 */
package com.vivo.browser.ui.module.hinthotword;

import android.support.annotation.NonNull;

public interface HintDataLoader<T> {

    void setCallback(LoadCallback<T> callback);

    void load();

    interface LoadCallback<T> {
        void onSuccess(@NonNull T value, boolean isValueFromCache);
        void onFailure();
    }
}
