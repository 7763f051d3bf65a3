/*
 * Two tests send requests through the app's network set-up and check the signature each carries in
 * its query. The first starts a JDK HTTP server on a free loopback port, records the raw query of
 * the feed GET that HotNewsNetwork sends it, then decodes parameter "s" with SecurityCipher and
 * expects a query string holding the same userId and imei. The second sends an EasyNet request to
 * the user-detail url and checks the common parameters, the account the server answered with and
 * that "s" decodes to the url before it. Both poll the main looper, where the callbacks are
 * posted, until an answer arrives.
 */
package com.vivo.news.init.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.vivo.security.SecurityCipher;
import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.uploader.ugcuploader.net.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/**
 * A signed request, with the HTTP set-up the app's start made (NetworkInitializer), carries
 * the common parameters and the signature of its url to the local server, which answers from them.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {

    /**
     * The shape the answer's data is parsed into; only userId is read.
     */
    static class User {
        String userId;
    }

    /** A feed GET (the follow channel's switch) goes out with the signature of its parameters. */
    @Test
    public void feedRequestCarriesTheSignatureOfItsParameters() throws Exception {
        AtomicReference<String> query = new AtomicReference<>();
        // Port 0 lets the system choose a free port, read back from getAddress; backlog 0 takes
        // the system default.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The raw query keeps its percent-encoding, so the Uri parsing below decodes each
            // value once; length -1 sends no body.
            query.set(exchange.getRequestURI().getRawQuery());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            java.util.Map<String, String> params = new java.util.HashMap<>();
            params.put("userId", "u-signing");
            com.vivo.browser.feeds.hotnews.HotNewsNetwork.doGet("http://127.0.0.1:" + server.getAddress().getPort()
                    + "/feeds/subscribe/channel/isShowChannel.do", params, new com.vivo.content.base.network.callback.StringCallback() {
                @Override
                public void onResult(String body) {
                }
            });
            // At most 1500 rounds of 10 ms, about 15 seconds; each idle runs whatever the request
            // posted to the main looper.
            for (int i = 0; i < 1500 && query.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } finally {
            // Stopped in finally so the port is given back even when the request throws.
            server.stop(0);
        }
        // Prefixing "/?" turns the bare query into a parseable Uri.
        Uri sent = Uri.parse("/?" + query.get());
        String signed = new SecurityCipher(RuntimeEnvironment.getApplication()).decodeString(sent.getQueryParameter("s"));
        // The decoded signature is itself a query string, parsed the same way.
        assertEquals("u-signing", Uri.parse("/?" + signed).getQueryParameter("userId"));
        assertEquals(sent.getQueryParameter("imei"), Uri.parse("/?" + signed).getQueryParameter("imei"));
    }

    @Test
    public void signedRequestCarriesCommonParamsAndSignature() throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        EasyNet.startRequest(ApiUrls.userDetailUrl, null, new INetCallback<User>() {
            @Override
            public void onSuccess(NetResponse<User> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(NetException exception) {
                answer.set(exception);
            }
        });
        // Ends as soon as either callback fills answer, success or failure.
        for (int i = 0; i < 1500 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The message shows the NetException when the request failed.
        assertTrue(String.valueOf(answer.get()), answer.get() instanceof NetResponse);
        @SuppressWarnings("unchecked")
        NetResponse<User> response = (NetResponse<User>) answer.get();
        Uri sent = Uri.parse(response.getUrl());

        String userId = sent.getQueryParameter("userId");
        assertNotNull(userId);
        assertEquals("com.vivo.news", sent.getQueryParameter("clientPackage"));
        assertNotNull(sent.getQueryParameter("sign"));
        // the server took the account from the common parameters
        assertEquals(userId, response.getData().userId);

        String signature = sent.getQueryParameter("s");
        // Everything before "&s=" is what was signed; with "/x?a=1&s=Q" that is "/x?a=1". Without
        // "&s=", indexOf gives -1 and substring throws.
        String signed = response.getUrl().substring(0, response.getUrl().indexOf("&s="));
        assertEquals(signed, new SecurityCipher(RuntimeEnvironment.getApplication()).decodeString(signature));
    }
}
