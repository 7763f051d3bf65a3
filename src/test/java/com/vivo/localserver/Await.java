package com.vivo.localserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.video.baselibrary.model.DataSource;
import com.vivo.video.netlibrary.NetException;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/** Runs the main looper until an answer of the content server has been delivered. */
public final class Await {

    private Await() {
    }

    public static void until(BooleanSupplier done) {
        until(done, null);
    }

    /** As until, the main looper's clock moving on by the given step each round (null: not moving). */
    public static void until(BooleanSupplier done, Duration clockStep) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer from the content server");
            }
            if (clockStep != null) {
                shadowOf(Looper.getMainLooper()).idleFor(clockStep);
            } else {
                shadowOf(Looper.getMainLooper()).idle();
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The item a data source hands to its callback; a failure fails the test. */
    public static <T> T item(Consumer<DataSource.ItemCallback<T>> request) {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new DataSource.ItemCallback<T>() {
            @Override
            public void onItem(T item) {
                answer.set(item);
                done.set(true);
            }

            @Override
            public void onError(NetException error) {
                answer.set(error);
                done.set(true);
            }
        });
        until(done::get);
        return result(answer.get());
    }

    /** The list a data source hands to its callback; a failure fails the test. */
    public static <T> List<T> list(Consumer<DataSource.ListCallback<T>> request) {
        AtomicBoolean done = new AtomicBoolean();
        AtomicReference<Object> answer = new AtomicReference<>();
        request.accept(new DataSource.ListCallback<T>() {
            @Override
            public void onList(List<T> items) {
                answer.set(items);
                done.set(true);
            }

            @Override
            public void onError(NetException error) {
                answer.set(error);
                done.set(true);
            }
        });
        until(done::get);
        return result(answer.get());
    }

    @SuppressWarnings("unchecked")
    private static <R> R result(Object answer) {
        if (answer instanceof NetException) {
            throw new AssertionError("request failed: " + ((NetException) answer).getErrorCode());
        }
        return (R) answer;
    }
}
