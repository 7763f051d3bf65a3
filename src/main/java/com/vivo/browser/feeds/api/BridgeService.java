/*
 * Marker service type that extends the ARouter IProvider contract and declares no methods of its
 * own.
 */
package com.vivo.browser.feeds.api;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface BridgeService extends IProvider {
}
