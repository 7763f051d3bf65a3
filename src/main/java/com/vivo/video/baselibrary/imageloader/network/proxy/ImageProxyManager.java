package com.vivo.video.baselibrary.imageloader.network.proxy;

import java.net.Proxy;

/**
 * Holds the app's {@link ImageProxyProvider}; once started, image downloads ask it for their proxy.
 */
public class ImageProxyManager {

    private static final ImageProxyManager INSTANCE = new ImageProxyManager();

    private volatile ImageProxyProvider provider;
    private volatile boolean started;

    public static ImageProxyManager getInstance() {
        return INSTANCE;
    }

    public void setProxyProvider(ImageProxyProvider provider) {
        this.provider = provider;
    }

    public void start() {
        started = true;
    }

    /** The proxy for the next download, or null (direct) when not started or none is set. */
    public Proxy getProxy() {
        ImageProxyProvider current = provider;
        return started && current != null ? current.getProxy() : null;
    }
}
