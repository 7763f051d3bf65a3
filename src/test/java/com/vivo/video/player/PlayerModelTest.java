/*
 * Exercises PlayerModel's retry of an expired play address, using a PlayerBean built by the bean
 * helper and a retry model given as a lambda that answers at once. The first test checks three
 * things: one retry writes the fresh address into the bean the model already holds, it uses up the
 * retry allowance, and resetRetryCount restores it. The second test checks that a bean past its
 * expiry is invalid and that retry with no retry model reports failure. A @Before hook sets the
 * global context first.
 */
package com.vivo.video.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;

import com.vivo.video.netlibrary.NetException;

import com.vivo.video.baselibrary.GlobalContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Player UI: an expired play address is fetched again once, then the error
 * shows until the user retries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayerModelTest {

    @Before
    public void context() {
        GlobalContext.setContext(RuntimeEnvironment.getApplication());
    }

    /**
     * Each call builds a new bean with id v1 and the old address, with lastPosition left at its
     * default.
     */
    private static PlayerBean bean() {
        PlayerBean bean = new PlayerBean();
        bean.videoId = "v1";
        bean.videoUri = Uri.parse("http://media.example/old.mp4");
        return bean;
    }

    @Test
    public void oneRetryFetchesAFreshAddressThenStops() {
        PlayerModel model = new PlayerModel();
        PlayerBean current = bean();
        model.setPlayerBean(current);
        // This retry model calls back synchronously with a new address, so retry finishes before
        // the next assertion.
        model.setRetryModel((playerBean, callback) -> {
            PlayerBean fresh = bean();
            fresh.videoUri = Uri.parse("http://media.example/new.mp4");
            // These tests use lastPosition as an expiry in epoch milliseconds; ten minutes ahead
            // (600 000 ms) makes the new address valid.
            fresh.lastPosition = System.currentTimeMillis() + 600_000L;
            callback.onRetrySuccess(fresh);
        });
        List<String> calls = new ArrayList<>();
        PlayerModel.RetryListener listener = new PlayerModel.RetryListener() {
            @Override
            public void onRetryFailed(NetException e) {
                calls.add("failed");
            }

            @Override
            public void onRetrySuccess() {
                calls.add("ok");
            }
        };

        // One retry is allowed: needRetry is true before a successful retry and false after it.
        assertTrue(model.needRetry());
        model.retry(listener);
        assertEquals("[ok]", calls.toString());
        // The check reads current, not fresh, because the model writes the new address into the
        // bean it already holds.
        assertEquals("http://media.example/new.mp4", current.videoUri.toString());
        assertTrue(model.isUrlValid());
        assertFalse(model.needRetry());

        model.resetRetryCount();
        assertTrue(model.needRetry());
    }

    @Test
    public void addressPastItsExpiryIsInvalidAndRetryWithoutModelFails() {
        PlayerModel model = new PlayerModel();
        PlayerBean current = bean();
        // An expiry one millisecond in the past makes the address invalid.
        current.lastPosition = System.currentTimeMillis() - 1;
        model.setPlayerBean(current);
        assertFalse(model.isUrlValid());

        List<String> calls = new ArrayList<>();
        // With no retry model set, retry reports failure through the listener and leaves the model
        // not retrying.
        model.retry(new PlayerModel.RetryListener() {
            @Override
            public void onRetryFailed(NetException e) {
                calls.add("failed");
            }

            @Override
            public void onRetrySuccess() {
                calls.add("ok");
            }
        });
        assertEquals("[failed]", calls.toString());
        assertFalse(model.isRetrying());
    }
}
