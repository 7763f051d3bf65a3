/*
 * Starts a JDK HttpServer on a free loopback port for each test. The server records the raw query,
 * Content-Type and body of the last request and answers with whatever reply holds. Tests send
 * through the HttpClient singleton and then call await, which pumps the main looper until the
 * callback has set its answer. After that the recorded request or the delivered answer is checked.
 */
package com.vivo.content.base.network.multiact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.content.base.network.callback.RetcodeJsonCallback;
import com.vivo.content.base.network.callback.StringCallback;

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
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** The feeds side's requests: query parameters, JSON bodies and the retcode envelope. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {
    private HttpServer server;
    private String base;
    /**
     * Written on the server's handler thread and read on the test thread, hence atomic references.
     */
    private final AtomicReference<String> lastQuery = new AtomicReference<>();
    private final AtomicReference<String> lastBody = new AtomicReference<>();
    private final AtomicReference<String> lastType = new AtomicReference<>();
    /**
     * Volatile because the test thread sets it and the handler thread reads it; the default is
     * retcode 0 with an empty data object.
     */
    private volatile String reply = "{\"retcode\":0,\"data\":{}}";

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port, read back into base once the server has
        // started.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastQuery.set(exchange.getRequestURI().getRawQuery());
            lastType.set(exchange.getRequestHeaders().getFirst("Content-Type"));
            lastBody.set(read(exchange.getRequestBody()));
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            // The length sent is the byte count of the UTF-8 reply, not its character count, so
            // the client reads the whole body.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Initialised for each test after the server is up.
        NetworkClient.init(RuntimeEnvironment.getApplication(), "test", false, null);
    }

    @After
    public void stop() {
        // Stops at once so no handler outlives the test.
        server.stop(0);
    }

    @Test
    public void paramsGoIntoTheQueryOfAGet() {
        // LinkedHashMap keeps insertion order, which fixes the order of params in the query.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("appId", "98");
        params.put("word", "a b");
        AtomicReference<String> body = new AtomicReference<>();
        // The URL already carries a query, so params are appended after it with '&'.
        HttpClient.getInstance().requestWithParams(base + "/feeds.do?s=sig", params, new StringCallback() {
            @Override
            public void onResult(String result) {
                body.set(result);
            }
        });
        await(() -> body.get() != null);
        // The space is encoded as %20, not '+', and the existing s=sig stays first.
        assertEquals("s=sig&appId=98&word=a%20b", lastQuery.get());
    }

    @Test
    public void jsonIsPostedAsTheBody() {
        AtomicReference<String> body = new AtomicReference<>();
        HttpClient.getInstance().postJson(base + "/comment.do", "{\"docId\":\"a1\"}", new StringCallback() {
            @Override
            public void onResult(String result) {
                body.set(result);
            }
        });
        await(() -> body.get() != null);
        assertEquals("{\"docId\":\"a1\"}", lastBody.get());
        // startsWith allows a charset after the JSON media type.
        assertTrue(lastType.get().startsWith("application/json"));
    }

    @Test
    public void retcodeDecidesBetweenDataAndCodeError() throws Exception {
        // Retcode 0 hands the data object to onResult, and a non-zero retcode goes to onCodeError
        // with that code.
        reply = "{\"retcode\":0,\"data\":{\"n\":3}}";
        AtomicReference<Object> answer = new AtomicReference<>();
        RetcodeJsonCallback callback = new RetcodeJsonCallback() {
            @Override
            public void onResult(JSONObject data) {
                answer.set(data);
            }

            @Override
            public void onCodeError(int retcode) {
                answer.set(retcode);
            }
        };
        HttpClient.getInstance().get(base + "/a.do", callback);
        await(() -> answer.get() != null);
        assertEquals(3, ((JSONObject) answer.get()).getInt("n"));

        reply = "{\"retcode\":-2}";
        // Cleared so the second await waits for the second reply rather than seeing the first.
        answer.set(null);
        HttpClient.getInstance().get(base + "/a.do", callback);
        await(() -> answer.get() != null);
        assertEquals(-2, answer.get());
    }

    /**
     * Reads to end of stream in 1 KB chunks, since read returns -1 only at the end.
     */
    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Polls for up to 10 s. Each round tests the condition, runs posted main-looper work where
     * callbacks are delivered, and sleeps 10 ms so the network threads can progress. Past the
     * deadline it fails with "no answer".
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
