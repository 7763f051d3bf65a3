/*
 * Wraps the MdidSdkHelper identifier SDK behind IdentifierApi. init starts the SDK with a
 * callback, and the callback stores the IdSupplier and then opens a one-shot latch. Each getter
 * first waits on that latch, for at most timeoutSeconds, until the callback fires or init has
 * opened the latch itself. It then reads from the supplier, returning an empty string or false
 * when no supplier was delivered.
 */
package com.vivo.analytics.identifier;

import android.content.Context;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.vivo.analytics.NoPorGuard;
import com.vivo.analytics.util.LogUtil;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Identifier implementation backed by MdidSdkHelper; getters wait for the SDK callback.
 */
public final class ExIdentifierImpl implements IdentifierApi {
    private static final String TAG = "ExIdentifier";
    private IdSupplier supplier;
    private int timeoutSeconds;
    /**
     * One-shot gate that opens once, from init or from the callback; after that, await returns at
     * once.
     */
    private CountDownLatch readyLatch = new CountDownLatch(1);
    private boolean initialized;

    public ExIdentifierImpl(int timeout) {
        this.timeoutSeconds = timeout;
    }

    @Override
    public final void init(Context context) {
        int val = -1;
        try {
            LogUtil.i(TAG, "init mas sdk");
            val = MdidSdkHelper.InitSdk(context, true, new IdentifierCallbackImpl());
        } catch (Throwable throwable) {
            LogUtil.i(TAG, throwable.toString());
            val = -1;
        }
        LogUtil.i(TAG, "init mas code: " + val);
        // For return codes 0 and 1008614 the latch stays closed, so getters wait for OnSupport or
        // the timeout. For any other code, including -1 after a thrown error, the latch opens now
        // and getters return the defaults without waiting.
        if (val != 0 && val != 1008614) {
            initialized = true;
            readyLatch.countDown();
        }
    }

    @Override
    public final String getOAID() {
        if (!initialized) {
            awaitReady();
        }
        return supplier != null ? supplier.getOAID() : "";
    }

    @Override
    public final String getVAID() {
        if (!initialized) {
            awaitReady();
        }
        return supplier != null ? supplier.getVAID() : "";
    }

    @Override
    public final String getAAID() {
        if (!initialized) {
            awaitReady();
        }
        return supplier != null ? supplier.getAAID() : "";
    }

    @Override
    public final String getUDID() {
        if (!initialized) {
            awaitReady();
        }
        return supplier != null ? supplier.getUDID() : "";
    }

    @Override
    public final boolean isSupported() {
        if (!initialized) {
            awaitReady();
        }
        return supplier != null && supplier.isSupported();
    }

    /**
     * The await result is ignored, so a timeout or an interrupt simply falls through to the
     * caller's null check on supplier.
     */
    private void awaitReady() {
        LogUtil.i(TAG, "checkIsReady");
        try {
            readyLatch.await(timeoutSeconds, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Listener passed to InitSdk. It assigns supplier before counting down, and CountDownLatch
     * ordering means a getter woken by await sees that assignment.
     */
    @NoPorGuard
    class IdentifierCallbackImpl implements IIdentifierListener {
        @Override
        public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
            supplier = idSupplier;
            readyLatch.countDown();
            initialized = true;
        }
    }
}
