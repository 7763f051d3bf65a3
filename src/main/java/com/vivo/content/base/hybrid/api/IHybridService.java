package com.vivo.content.base.hybrid.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Provided through ARouter. createHybridApi's result must be cast by the caller.
 */
public interface IHybridService extends IProvider {

    boolean isHybridUrl(String url);

    Object createHybridApi(Context context);

    /**
     * Information about the installed quick-app platform (its version), or null when the
     * platform is absent. Callers cast it to the platform's info class.
     */
    default Object getPlatformInfo(Context context) {
        return null;
    }

    /** Same information as getPlatformInfo, under the name older callers use. */
    default Object getQuickAppInfo(Context context) {
        return getPlatformInfo(context);
    }
}
