/*
 * Opens HttpURLConnections that go through the carrier proxy when NetworkStateManager has it
 * enabled, and directly otherwise. openConnection3 picks the path. On the proxied path it reads
 * the response code and follows 3xx redirects itself, opening each new hop through
 * openProxiedConnection. That helper falls back to a direct connection when there is no
 * authorization header or no proxy, and ConnectionResult tells the caller which kind it got. Both
 * helpers encode the URL the same way and apply the given timeouts.
 */
package com.vivo.content.common.vcard.proxy;

import android.net.Uri;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.content.common.vcard.NetworkStateManager;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public class ProxyUrlConnector {

    public static HttpURLConnection openConnection3(String rawUrl, int connectTimeout, int readTimeout) throws IOException {
        boolean needProxy = NetworkStateManager.getInstance().isProxyEnabled();

        ConnectionResult connectionResult = null;
        if (needProxy) {
            connectionResult = openProxiedConnection(rawUrl, connectTimeout, readTimeout, "first");
            // Counts the redirects followed. Calling getResponseCode in the loop test sends the
            // request, so the returned connection is already connected. After five hops the loop
            // stops and returns the sixth connection, even if that one is also a 3xx.
            int tryCount = 0;

            //follow redirects through the proxy, at most 5 times
            while (connectionResult.connection.getResponseCode() / 100 == 3 && tryCount < 5) {
                // A 3xx without a Location header ends the loop, and that 3xx response is returned
                // as is.
                String redirectingUrl = connectionResult.connection.getHeaderField("Location");
                if (TextUtils.isEmpty(redirectingUrl)) {
                    break;
                }

                HttpURLConnection previousConnection = connectionResult.connection;
                // Location may be relative, so it is resolved against the previous connection's
                // URL. The old connection is disconnected before the next hop opens.
                redirectingUrl = new URL(previousConnection.getURL(), redirectingUrl).toString();
                previousConnection.disconnect();
                connectionResult = openProxiedConnection(redirectingUrl, connectTimeout, readTimeout, "redirect");
                // A hop that could not be proxied is returned as a direct connection, and no
                // further redirects are followed here.
                if (!connectionResult.proxied) {
                    break;
                }
                tryCount++;
            }
        } else {
            connectionResult = openDirectConnection(rawUrl, connectTimeout, readTimeout);
        }
        return connectionResult.connection;
    }

    private static ConnectionResult openProxiedConnection(String rawUrl, int connectTimeout, int readTimeout, String reason) throws IOException {
        //对URL中的特殊字符进行编码
        String showUrl = Uri.encode(rawUrl, "@#&=*+-_.,:!?()/~'%");
        URL url = new URL(showUrl);
        // The authorization is built for the encoded URL. An empty value means the request goes
        // direct.
        String proxyAuthorization = NetworkStateManager.getInstance().createProxyAuthorization(showUrl);

        if (TextUtils.isEmpty(proxyAuthorization)) {
            return openDirectConnection(showUrl, connectTimeout, readTimeout);
        }
        Proxy proxy = NetworkStateManager.getInstance().getProxy();

        if (proxy == null) {
            return openDirectConnection(showUrl, connectTimeout, readTimeout);
        }

        HttpURLConnection connection = (HttpURLConnection) url.openConnection(proxy);
        connection.setRequestProperty("Proxy-Authorization", proxyAuthorization);
        // Automatic redirects are off, so each hop returns to openConnection3's loop and gets its
        // own Proxy-Authorization built for its URL.
        connection.setInstanceFollowRedirects(false);

        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);

        LogUtils2.d("VCardProxyUtils", "createProxyConnection reason=" + reason + "  rawUrl=" + rawUrl);
        return new ConnectionResult(connection, true);
    }

    private static ConnectionResult openDirectConnection(String rawUrl, int connectTimeout, int readTimeout) throws IOException {
        //对URL中的特殊字符进行编码
        String url = Uri.encode(rawUrl, "@#&=*+-_.,:!?()/~'%");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);

        LogUtils2.i("VCardProxyUtils", "createNormalConnection  rawUrl=" + rawUrl);
        return new ConnectionResult(connection, false);
    }


    /**
     * Pairs a connection with whether it went through the proxy; a false proxied value stops the
     * redirect loop.
     */
    private static class ConnectionResult {
        HttpURLConnection connection;
        boolean proxied;

        ConnectionResult(HttpURLConnection connection, boolean proxied) {
            this.connection = connection;
            this.proxied = proxied;
        }
    }

}
