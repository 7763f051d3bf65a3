/*
 * Builds the platform's default X.509 trust manager and a TLS socket factory on first use, then
 * reuses both for the rest of the process. Both getters are synchronized on the class, so
 * concurrent first calls build a single instance. getSocketFactory builds its context from
 * getTrustManager, so the factory and the manager handed to a client trust the same certificates.
 */
package com.vivo.content.base.network.multiact;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The SSL setup of the browser's client: the platform's default trust store, with the socket
 * factory made from it.
 */
public class SslSocketHelper {
    private static X509TrustManager sTrustManager;
    private static SSLSocketFactory sSocketFactory;

    public static synchronized X509TrustManager getTrustManager() {
        if (sTrustManager == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the system's default trusted certificates.
                factory.init((KeyStore) null);
                TrustManager[] managers = factory.getTrustManagers();
                // Exactly one X509TrustManager is required; any other result throws instead of
                // picking one.
                if (managers.length != 1 || !(managers[0] instanceof X509TrustManager)) {
                    throw new IllegalStateException("Unexpected default trust managers: " + Arrays.toString(managers));
                }
                sTrustManager = (X509TrustManager) managers[0];
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return sTrustManager;
    }

    public static synchronized SSLSocketFactory getSocketFactory() {
        if (sSocketFactory == null) {
            try {
                SSLContext context = SSLContext.getInstance("TLS");
                // Null key managers and a null random source leave both to the provider's
                // defaults.
                context.init(null, new TrustManager[]{getTrustManager()}, null);
                sSocketFactory = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
        return sSocketFactory;
    }
}
