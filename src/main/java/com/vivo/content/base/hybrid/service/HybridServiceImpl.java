/*
 * ARouter service at "/hybrid/service" that delegates to HybridUtils. The url check goes to
 * QuickAppSdk, and createHybridApi returns the QuickAppInfo for the given context.
 */
package com.vivo.content.base.hybrid.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.vivo.content.base.hybrid.api.IHybridService;
import com.vivo.content.base.hybrid.util.HybridUtils;

@Route(path = "/hybrid/service", name = "hybrid_service")
public class HybridServiceImpl implements IHybridService {

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean isHybridUrl(final String url) {
        return HybridUtils.isHybridAppUrl(url);
    }

    @Override
    public Object createHybridApi(Context context) {
        return HybridUtils.getHybridSdk(context);
    }
}
