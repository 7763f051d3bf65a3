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
 * Job 8: a signed request, with the HTTP set-up the app's start made (NetworkInitializer), carries
 * the common parameters and the signature of its url to the local server, which answers from them.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestSigningTest {

    static class User {
        String userId;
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
        for (int i = 0; i < 1500 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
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
        String signed = response.getUrl().substring(0, response.getUrl().indexOf("&s="));
        assertEquals(signed, new SecurityCipher(RuntimeEnvironment.getApplication()).decodeString(signature));
    }
}
