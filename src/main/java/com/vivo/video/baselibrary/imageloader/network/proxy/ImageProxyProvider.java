package com.vivo.video.baselibrary.imageloader.network.proxy;

import java.net.Proxy;

/**
 * Gives the proxy that image downloads go through (a data-plan proxy), and the user agent text for
 * it.
 */
public interface ImageProxyProvider {

    String resolve(String proxyUserAgent);

    Proxy getProxy();
}
