/*
 * ARouter provider contract that tests whether a url is a hybrid app url and builds a hybrid API
 * object for a context.
 */
package com.vivo.content.base.hybrid.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IHybridService extends IProvider {

    boolean isHybridUrl(String url);

    Object createHybridApi(Context context);
}
