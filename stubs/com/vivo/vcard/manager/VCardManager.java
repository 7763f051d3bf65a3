/* Stand-in for the free-data-card service's manager: checks that the card proxy answers and reports proxy failures. */
package com.vivo.vcard.manager;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.vcard.ProxyData;
import com.vivo.vcard.callback.ProxyStateListener;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class VCardManager {

    private static final int CONNECT_TIMEOUT_MS = 3000;
    /** Result of a proxy that accepted a connection. */
    private static final int PROXY_OK = 200;
    /** Result of a proxy that is missing or does not answer. */
    private static final int PROXY_FAILED = -1;

    private static VCardManager sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** The proxy last reported as failed; it stays failed until cleanAndRefresh. */
    private volatile ProxyData mFailedProxy;

    public static synchronized VCardManager getInstance() {
        if (sInstance == null) {
            sInstance = new VCardManager();
        }
        return sInstance;
    }

    /** Opens a connection (unless the proxy was reported failed) to the proxy off the main thread and hands the result to the listener on the main thread. */
    public void checkProxyState(final ProxyData proxyData, final ProxyStateListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int result = proxyData != mFailedProxy && connect(proxyData) ? PROXY_OK : PROXY_FAILED;
                if (listener != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onResult(result);
                        }
                    });
                }
            }
        }, "vcard-proxy-check").start();
    }

    /** Forgets the last failed proxy, so the next check starts afresh. */
    public void cleanAndRefresh() {
        mFailedProxy = null;
    }

    public void reportProxyFailed(ProxyData proxyData, int resultCode) {
        mFailedProxy = proxyData;
        ReportManager.getInstance().reportProxyFailedEvent(proxyData, resultCode);
    }

    private static boolean connect(ProxyData proxyData) {
        if (proxyData == null || TextUtils.isEmpty(proxyData.mDomain) || proxyData.mPort <= 0) {
            return false;
        }
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(proxyData.mDomain, proxyData.mPort), CONNECT_TIMEOUT_MS);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
