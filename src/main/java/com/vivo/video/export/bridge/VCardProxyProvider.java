/*
 * Supplies image-loading proxy settings by asking the VCardManager2 singleton on every call, both
 * for the proxy and for the auth value for a given user agent. Nothing is cached here.
 */
package com.vivo.video.export.bridge;

import com.vivo.video.baselibrary.imageloader.network.proxy.ImageProxyProvider;
import com.vivo.video.sdk.vcard.VCardManager2;

import java.net.Proxy;

public class VCardProxyProvider implements ImageProxyProvider {

    @Override
    public String resolve(String proxyUserAgent) {
        return VCardManager2.getInstance().getProxyAuth(proxyUserAgent);
    }

    @Override
    public Proxy getProxy() {
        return VCardManager2.getInstance().getProxy();
    }
}
