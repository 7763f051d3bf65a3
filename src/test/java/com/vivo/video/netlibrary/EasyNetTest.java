/*
 * Points the HTTP client at an HttpServer on a free loopback port, with a host ending in /api/,
 * Envelope as the response envelope, one common parameter and a fixed signature. The server
 * records each request as method, URI and body in lastRequest and answers with whatever answer
 * holds, which each test sets before starting its request. Requests run on worker threads and post
 * their callbacks to the Robolectric main looper, so await keeps idling that looper until a
 * callback has set its result, while the cancelling tests stop while the answer is still queued
 * there.
 */
package com.vivo.video.netlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * The app's HTTP client against a local server: url joining, parameters, the envelope, decoding
 * into the callback's type, the worker/main thread split, failures and cancelling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EasyNetTest {

    /**
     * Field names match the JSON keys of a list item, so decoding fills them by name.
     */
    static class Video {
        String videoId;
        int likedCount;
    }

    /** The servers' envelope: code (or retcode) 0 is success; data and msg beside it. */
    public static class Envelope implements IServerResponse {
        /**
         * Boxed, so an absent code stays null instead of reading as 0, which would count as
         * success.
         */
        Integer code;
        /**
         * Starts at -1 so an answer without retcode is not taken as success.
         */
        int retcode = -1;

        @Override
        public boolean isSuccess() {
            // && binds tighter than ||: success is code present and 0, or retcode 0; {"retcode":0}
            // passes with code null, while {"code":10003} fails with retcode still -1.
            return code != null && code == 0 || retcode == 0;
        }

        @Override
        public boolean isDataUnchanged() {
            // Always false: no answer is treated as unchanged data.
            return false;
        }

        @Override
        public String getCodeFieldName() {
            return "code";
        }

        /**
         * The second code field name, matching the retcode field isSuccess also reads.
         */
        @Override
        public String getCodeFieldName2() {
            return "retcode";
        }

        @Override
        public String getDataFieldName() {
            // The field whose value is decoded into the callback's type.
            return "data";
        }

        @Override
        public String getMessageFieldName() {
            // The field the failure's message comes from, as in the not-logged-in answer below.
            return "msg";
        }
    }

    /**
     * Request input: the two set fields become parameters, and missing, left null, is left out.
     */
    static class Input {
        String categoryId = "7";
        Integer page = 2;
        String missing;
    }

    private HttpServer server;
    private final AtomicReference<String> lastRequest = new AtomicReference<>();
    /**
     * Written on the test thread and read on the server's handler thread, hence volatile.
     */
    private volatile String answer;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port; the loopback address keeps the server local.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = read(exchange.getRequestBody());
            // One line of method, URI with query, then body, so tests can check it with startsWith
            // and endsWith.
            lastRequest.set(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + new String(body, StandardCharsets.UTF_8));
            byte[] out = answer.getBytes(StandardCharsets.UTF_8);
            // The exact length goes in the header before the body is written.
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        // The real port is known only once the server is bound, so the host is set after it.
        HttpGlobalConfig.setHost("http://127.0.0.1:" + server.getAddress().getPort() + "/api/");
        HttpGlobalConfig.setResponseType(Envelope.class);
        // Every request gets openid=u1 on top of its own input.
        HttpGlobalConfig.setCommonParamsFetcher(() -> Collections.singletonMap("openid", "u1"));
        // Ignores the url and always gives s=SIG, so a signed request's query can be matched
        // exactly.
        HttpGlobalConfig.setUrlEncryptPolicy(url -> "s=SIG");
    }

    @After
    public void stopServer() {
        // Stops at once, with no wait for open exchanges.
        server.stop(0);
    }

    @Test
    public void getJoinsTheHostAndDecodesDataIntoTheCallbackType() {
        answer = "{\"code\":0,\"data\":[{\"videoId\":\"v1\",\"likedCount\":3}]}";
        AtomicReference<NetResponse<List<Video>>> success = new AtomicReference<>();
        AtomicReference<Boolean> preOnMain = new AtomicReference<>();
        // The leading and doubled slashes fold into the host's /api/, giving /api/list/video.
        EasyNet.startRequest(new UrlConfig("/list//video").build(), new Input(), new INetCallback<List<Video>>() {
            @Override
            public void onPreSuccessInBackground(NetResponse<List<Video>> response) {
                // Recorded here and checked after await, on the test thread.
                preOnMain.set(Looper.myLooper() == Looper.getMainLooper());
            }

            @Override
            public void onSuccess(NetResponse<List<Video>> response) {
                // Runs when await idles the main looper.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                success.set(response);
            }

            @Override
            public void onFailure(NetException exception) {
                throw new AssertionError(exception);
            }
        });
        await(() -> success.get() != null);

        // False means the pre-success hook ran on a worker thread; a null here, the hook never
        // called, fails by unboxing.
        assertFalse(preOnMain.get());
        assertEquals(1, success.get().getData().size());
        assertEquals("v1", success.get().getData().get(0).videoId);
        assertEquals(3, success.get().getData().get(0).likedCount);
        assertEquals(0, success.get().getCode());
        String request = lastRequest.get();
        // GET sends the parameters in the query, right after the joined path.
        assertTrue(request, request.startsWith("GET /api/list/video?"));
        // The null field missing gives no parameter.
        assertTrue(request, request.contains("openid=u1") && request.contains("categoryId=7")
                && request.contains("page=2") && !request.contains("missing"));
    }

    @Test
    public void postSendsTheInputInTheBodyAndSignsTheUrl() {
        // Only retcode is 0, so success here rests on the second code field.
        answer = "{\"retcode\":0,\"data\":\"done\"}";
        AtomicReference<String> data = new AtomicReference<>();
        // usePost moves the input into the body; setSign adds the policy's s=SIG to the url.
        EasyNet.startRequest(new UrlConfig("comment/add").usePost().setSign().build(), new Input(),
                new INetCallback<String>() {
                    @Override
                    public void onSuccess(NetResponse<String> response) {
                        data.set(response.getData());
                    }

                    @Override
                    public void onFailure(NetException exception) {
                        throw new AssertionError(exception);
                    }
                });
        await(() -> data.get() != null);

        assertEquals("done", data.get());
        String request = lastRequest.get();
        // The query keeps only the common parameter and the signature, in that order, and the
        // space ends the URI.
        assertTrue(request, request.startsWith("POST /api/comment/add?openid=u1&s=SIG "));
        // The input goes as form pairs, categoryId then page, without the null field.
        assertTrue(request, request.endsWith("categoryId=7&page=2"));
    }

    @Test
    public void failuresCarryTheServerCodeOrTheParseError() {
        // A non-zero code makes a failure carrying that code and the msg text.
        answer = "{\"code\":10003,\"msg\":\"not logged in\"}";
        NetException refused = failureOf(new UrlConfig("uploader/subscribe"));
        assertEquals(10003, refused.getErrorCode());
        assertEquals("not logged in", refused.getErrorMsg());

        // Not JSON at all, so decoding fails and the client reports its own parse error code.
        answer = "<html>";
        assertEquals(Constants.ERR_CODE_JSON_PARSE, failureOf(new UrlConfig("uploader/subscribe")).getErrorCode());
    }

    @Test
    public void aCancelledRequestWhoseAnswerIsQueuedIsNotCalledBack() throws InterruptedException {
        answer = "{\"code\":0,\"data\":\"first\"}";
        AtomicReference<String> called = new AtomicReference<>();
        // startRequest returns the id that cancelRequest takes.
        int id = EasyNet.startRequest(new UrlConfig("album/list").build(), null, new INetCallback<String>() {
            @Override
            public void onSuccess(NetResponse<String> response) {
                called.set(response.getData());
            }

            @Override
            public void onFailure(NetException exception) {
                called.set("failure");
            }
        });
        long end = System.currentTimeMillis() + 10000;
        // The main looper runs posted work only when the test idles it, so its turning non-idle
        // shows the answer has arrived and its callback is waiting; the wait gives up after 10
        // seconds.
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertFalse("the answer is queued for the main thread", shadowOf(Looper.getMainLooper()).isIdle());

        // Cancelled after the answer was posted but before it ran; null passes no owner, as the
        // request was started without one.
        EasyNet.cancelRequest(null, id);
        // Runs the queued work; the cancelled callback must not fire.
        shadowOf(Looper.getMainLooper()).idle();

        // Neither onSuccess nor onFailure was called.
        assertNull(called.get());
    }

    @Test
    public void anAnswerQueuedWhenItsActivityIsDestroyedIsNotCalledBack() throws InterruptedException {
        answer = "{\"code\":0,\"data\":\"first\"}";
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).setup();
        AtomicReference<String> called = new AtomicReference<>();
        // Bound to the activity, so the request follows that page's lifecycle.
        EasyNet.startRequest(page.get(), new UrlConfig("album/list").build(), null, new INetCallback<String>() {
            @Override
            public void onSuccess(NetResponse<String> response) {
                called.set(response.getData());
            }

            @Override
            public void onFailure(NetException exception) {
                called.set("failure");
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (shadowOf(Looper.getMainLooper()).isIdle() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertFalse("the answer is queued for the main thread", shadowOf(Looper.getMainLooper()).isIdle());

        // Destroying the page while its answer waits in the queue must drop the callback.
        page.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(called.get());
    }

    @Test
    public void jsonUtilsMapsBeanFieldsToParameters() {
        Input input = new Input();
        // The null field gives no entry; only categoryId and page appear.
        assertEquals("{categoryId=7, page=2}", JsonUtils.toMap(input).toString());
        // No bean gives an empty map, not null.
        assertTrue(JsonUtils.toMap(null).isEmpty());
        // Undecodable text decodes to null instead of throwing.
        assertNull(JsonUtils.decode("not json", Video.class));
        assertEquals("http://h/a/b", UrlConfig.resolve("//a//b", "http://h/"));
        // A url that already has a scheme comes back unchanged, the host ignored.
        assertEquals("https://x/y", UrlConfig.resolve("https://x/y", "http://h/"));
    }

    /**
     * Starts a request with no input and returns the failure its callback got; a success fails the
     * test.
     */
    private NetException failureOf(UrlConfig config) {
        AtomicReference<NetException> failure = new AtomicReference<>();
        EasyNet.startRequest(config, null, new INetCallback<Object>() {
            @Override
            public void onSuccess(NetResponse<Object> response) {
                throw new AssertionError("expected a failure");
            }

            @Override
            public void onFailure(NetException exception) {
                failure.set(exception);
            }
        });
        await(() -> failure.get() != null);
        assertNotNull(failure.get());
        return failure.get();
    }

    /**
     * Polls every 10 ms for up to 10 seconds, idling the main looper each pass so posted callbacks
     * can run and set the value being checked.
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

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        // read gives -1 at the end of the body, which ends the loop.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
