/*
 * Drives the OkHttp callback that a StringCallback or RetcodeJsonCallback builds, calling
 * onFailure and onResponse directly with a real Call that is never executed. It then reads the
 * per-host failure count and error time from the shared prefs. Errors reach onError only after the
 * main looper runs, so each test idles it before checking lastError. setUp resets both per-host
 * keys so every test starts from zero.
 */
package com.vivo.content.base.network.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.content.base.network.multiact.MultiActPrefs;
import com.vivo.content.base.network.multiact.NetworkClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The feed requests' failure count per host, which the domain switch reads: failures inside the
 * time window add up, an old window starts again at one, and a refused reply is not counted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseCallbackFailureWindowTest {
    /**
     * The count and time keys end in this host, the one in the request URL, so the callback has to
     * take the host from the call's request.
     */
    private static final String HOST = "feeds.example";

    private Call call;
    private IOException lastError;
    private BaseCallback.OkCallback okCallback;

    @Before
    public void setUp() {
        // Set up before each test, ahead of the prefs reads and writes below.
        NetworkClient.init(RuntimeEnvironment.getApplication(), "test", false, null);
        Request request = new Request.Builder().url("http://" + HOST + "/feeds/list.do").build();
        // Never executed; it only gives the callback a request to read the host from.
        call = new OkHttpClient().newCall(request);
        lastError = null;
        // Captures errors into lastError, and onResult is empty because no test here expects a
        // result.
        okCallback = new StringCallback() {
            @Override
            public void onResult(String result) {
            }

            @Override
            public void onError(IOException e) {
                lastError = e;
            }
        }.createCallback();
        // Reset so counts left by an earlier test in the same process do not carry over.
        MultiActPrefs.prefs.putInt2(MultiActPrefs.KEY_FAILURE_NUM + HOST, 0);
        MultiActPrefs.prefs.putLong2(MultiActPrefs.KEY_ERROR_TIME + HOST, 0L);
    }

    @Test
    public void failuresInsideTheWindowAddUpAndAnOldWindowStartsAgain() {
        // A 60 second window that the callback reads when deciding whether the last failure is
        // recent.
        MultiActPrefs.prefs.putInt2(MultiActPrefs.KEY_TIME_LIMITS, 60_000);

        // The second failure falls within the window stamped by the first, so the count goes 1,
        // then 2.
        okCallback.onFailure(call, new IOException("timeout"));
        okCallback.onFailure(call, new IOException("timeout"));
        assertEquals(2, MultiActPrefs.prefs.getInt(MultiActPrefs.KEY_FAILURE_NUM + HOST, 0));

        // 120 s back is twice the 60 s window, so the next failure finds the window expired. The
        // count restarts at 1 and the time is stamped anew, later than longAgo.
        long longAgo = System.currentTimeMillis() - 120_000;
        MultiActPrefs.prefs.putLong2(MultiActPrefs.KEY_ERROR_TIME + HOST, longAgo);
        okCallback.onFailure(call, new IOException("timeout"));
        assertEquals(1, MultiActPrefs.prefs.getInt(MultiActPrefs.KEY_FAILURE_NUM + HOST, 0));
        assertEquals(true, MultiActPrefs.prefs.getLong(MultiActPrefs.KEY_ERROR_TIME + HOST, 0L) > longAgo);

        // onError is delivered through the main looper, so lastError is set only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(lastError);
    }

    @Test
    public void aRefusedReplyEndsInOnErrorWithoutCounting() throws IOException {
        // A 503 with a body must end in onError yet leave the host's failure count at 0, keeping
        // server refusals out of the count the domain switch reads.
        Response response = new Response.Builder()
                .request(call.request())
                .protocol(Protocol.HTTP_1_1)
                .code(503)
                .message("Service Unavailable")
                .body(ResponseBody.create(MediaType.parse("application/json"), "{}"))
                .build();

        okCallback.onResponse(call, response);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(lastError);
        assertEquals(0, MultiActPrefs.prefs.getInt(MultiActPrefs.KEY_FAILURE_NUM + HOST, 0));
    }

    @Test
    public void aBodyThatIsNotTextOfTheExpectedShapeIsABadResponse() throws IOException {
        // The retcode callback expects a JSON envelope, so an HTML page, even with status 200,
        // must end in onError.
        BaseCallback.OkCallback retcodeCallback = new RetcodeJsonCallback() {
            @Override
            public void onResult(org.json.JSONObject result) {
            }

            @Override
            public void onError(IOException e) {
                lastError = e;
            }
        }.createCallback();
        Response response = new Response.Builder()
                .request(call.request())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(MediaType.parse("text/html"), "<html>busy</html>"))
                .build();

        // Checked first so the later non-null can come only from this response.
        assertNull(lastError);
        retcodeCallback.onResponse(call, response);
        shadowOf(Looper.getMainLooper()).idle();

        assertNotNull(lastError);
    }
}
