/*
 * Sends event batches through HttpRequest to a local HTTP server that listens on a free loopback
 * port, records the raw body and query of each upload and answers with the text held in answer.
 * Each test builds a parameter map, sends it once through send(), and then checks what the server
 * received and which listener callback fired. The assertions read the listener right after send()
 * returns, so these tests expect the request to have delivered its callback by then. The server is
 * started before each test and stopped after it, so the recorded body and query belong to that
 * test's one upload.
 */
package com.vivo.analytics.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/** An event batch is posted to the URL the caller gives, and the server's "1" counts as success. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestUploadTest {

    private HttpServer server;
    /**
     * Volatile because the handler writes these fields on the server's own dispatch thread while
     * the test thread reads them.
     */
    private volatile String receivedBody;
    private volatile String receivedQuery;
    /**
     * The reply text for every upload; a test may change it before sending, as the second test
     * does with "0" to reach the failure path.
     */
    private String answer = "1";

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port and backlog 0 takes the default; send() reads
        // the real port back from getAddress().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/upload", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                // The whole body is read before it is decoded as UTF-8, so receivedBody is the
                // full posted text.
                in.transferTo(buffer);
                receivedBody = buffer.toString(StandardCharsets.UTF_8);
            }
            // The raw query keeps any percent-encoding, so the contains checks below work on plain
            // ASCII values such as "reportCount=1".
            receivedQuery = exchange.getRequestURI().getRawQuery();
            byte[] reply = answer.getBytes(StandardCharsets.UTF_8);
            // Status 200 with the exact reply length, so the client reads a fixed-length body.
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Stores whichever callback the request makes; the field that stays null shows the callback
     * that did not fire.
     */
    private static final class Result implements DataLoadListener {
        JSONObject success;
        RequestError failure;

        @Override
        public void onSuccess(JSONObject result, long extra) {
            success = result;
        }

        @Override
        public void onFailure(RequestError error) {
            failure = error;
        }
    }

    /**
     * The URL is built from the port the server actually bound, and the remaining arguments are
     * fixed at null, 0, false and 0 for every test.
     */
    private Result send(Map<String, String> params) {
        Result result = new Result();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
        new HttpRequest(RuntimeEnvironment.getApplication(), result)
                .send("app1", url, params, null, 0, false, 0);
        return result;
    }

    @Test
    public void batchIsPostedAsBodyWithCountInQuery() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("data", "[{\"eventId\":\"e1\"}]");
        params.put("data_count", "1");
        params.put("model", "m1");

        // The map is expected to be split: "data" becomes the request body, "data_count" becomes
        // reportCount in the query, and "model" is passed through to the query under its own name.
        Result result = send(params);

        assertNull(result.failure);
        assertNotNull(result.success);
        // The server only answered "1", yet the success JSON is expected to carry a "stat" of
        // "200".
        assertEquals("200", result.success.getString("stat"));
        assertEquals("[{\"eventId\":\"e1\"}]", receivedBody);
        assertTrue(receivedQuery, receivedQuery.contains("reportCount=1"));
        assertTrue(receivedQuery, receivedQuery.contains("model=m1"));
    }

    @Test
    public void answerOtherThanSuccessIsAJsonError() {
        // Set before sending, because the handler reads answer when the upload arrives; any reply
        // other than "1" is expected to come back as ERROR_JSON.
        answer = "0";
        Map<String, String> params = new HashMap<>();
        params.put("data", "[]");
        params.put("data_count", "0");

        Result result = send(params);

        assertNull(result.success);
        assertEquals(RequestError.ERROR_JSON, result.failure.getErrorCode());
    }
}
