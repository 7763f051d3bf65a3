/*
 * Follows uploader u3 by posting to the subscribe config, then reads the uploader page's detail to
 * see the follow flag go from 0 to 1. It then unsubscribes and sees the flag fall back to 0.
 * post() blocks until the request succeeds or fails, and a failure fails the test with the
 * server's error code. Each detail read therefore comes after a finished write.
 */
package com.vivo.localserver;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.vivo.video.netlibrary.EasyNet;
import com.vivo.video.netlibrary.INetCallback;
import com.vivo.video.netlibrary.NetException;
import com.vivo.video.netlibrary.NetResponse;
import com.vivo.video.netlibrary.UrlConfig;
import com.vivo.video.online.interest.network.InterestUrlConfig;
import com.vivo.video.online.interest.network.input.InterestAddInput;
import com.vivo.video.online.interest.network.output.InterestAddOutput;
import com.vivo.video.uploader.net.input.UploaderDetailInput;
import com.vivo.video.uploader.net.output.UploaderDetailOutput;
import com.vivo.video.uploader.uploaderdetail.request.UploaderDetailLoader;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/** A follow posted through the interest requests is stored and shown on the uploader's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FollowServerTest {

    @BeforeClass
    public static void server() throws IOException {
        ContentServer.start();
    }

    @Before
    public void network() {
        TestApp.startNetwork();
    }

    @Test
    public void followIsStoredAndShownOnTheUploaderPage() {
        // u3 starts unfollowed, and the test ends by unfollowing, which leaves the shared server
        // as it found it.
        assertEquals(0, detail("u3").getFollowed());
        post(InterestUrlConfig.subscribeConfig, new InterestAddInput("u3", 1));
        assertEquals(1, detail("u3").getFollowed());
        post(InterestUrlConfig.unsubscribeConfig, new InterestAddInput("u3", 1));
        assertEquals(0, detail("u3").getFollowed());
    }

    private static UploaderDetailOutput detail(String uploaderId) {
        UploaderDetailInput input = new UploaderDetailInput();
        input.setUploaderId(uploaderId);
        // Loads the detail the uploader page shows and waits for it.
        return Await.item(callback -> new UploaderDetailLoader().loadItem(callback, input));
    }

    private static void post(UrlConfig config, InterestAddInput input) {
        // Holds either the response or the exception, whichever callback runs; null means the
        // request is still pending.
        AtomicReference<Object> answer = new AtomicReference<>();
        EasyNet.startRequest(config, input, new INetCallback<InterestAddOutput>() {
            @Override
            public void onSuccess(NetResponse<InterestAddOutput> response) {
                answer.set(response);
            }

            @Override
            public void onFailure(NetException e) {
                answer.set(e);
            }
        });
        Await.until(() -> answer.get() != null);
        // Only a failure is checked; a successful response's content is not read.
        if (answer.get() instanceof NetException) {
            throw new AssertionError("follow failed: " + ((NetException) answer.get()).getErrorCode());
        }
    }
}
