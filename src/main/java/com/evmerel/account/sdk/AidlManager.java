/*
 * Keeps one binding to a remote AIDL account service and relays its callbacks to registered
 * AccountChangeListeners. bindService2 builds an intent carrying this package's name and signing
 * key and binds with it. When the service connects, the binder is wrapped, and on the main thread
 * the intent is sent to the service and this process's callback is registered. Remote events
 * arrive on binder threads and are relayed to each listener in a copy-on-write list.
 * unbindService2 releases the binding only when the listeners' summed use counts are zero.
 */
package com.evmerel.account.sdk;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.evmerel.account.aidl.IAccountCallback;
import com.evmerel.account.aidl.IAccountService;
import com.evmerel.account.sdk.listener.AccountChangeListener;
import com.evmerel.account.sdk.util.AppContext;
import com.evmerel.account.sdk.util.MainThreadExecutor;
import com.vivo.util.AccountLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AidlManager {
    private String TAG = "AIDLManager";

    private static AidlManager instance;
    /**
     * Copy-on-write, so the dispatch loops on binder threads can iterate while other threads add
     * listeners.
     */
    private List<AccountChangeListener> listeners;
    /**
     * Null until the first connect; updateIntent and registerCallback skip their remote calls
     * while it is null.
     */
    private IAccountService remoteService;
    private AidlServiceConnection connection;
    private AccountCallback callback;
    Intent serviceIntent;

    /**
     * Holds the result of the last bindService call; unbindService2 does nothing unless it is
     * true.
     */
    private boolean connected;

    private class AidlServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AccountLogger.verbose(AidlManager.this.TAG, "onServiceConnected start");
            try {
                AidlManager.this.remoteService = IAccountService.Stub.asInterface(service);
            } catch (Exception e) {
                AccountLogger.errorWithThrowable(AidlManager.this.TAG, "", e);
            }
            // The posted task reads serviceIntent when it runs, so if unbindService2 has cleared
            // it by then, updateIntent receives null and skips.
            MainThreadExecutor.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AidlManager.this.updateIntent(AidlManager.this.serviceIntent);
                    AidlManager.this.registerCallback();
                }
            });
            AccountLogger.verbose(AidlManager.this.TAG, "onServiceConnected end");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            AccountLogger.verbose(AidlManager.this.TAG, "onServiceDisconnected start !!!");
            // The binding stays in place, so unbindService2 can still unbind this connection;
            // serviceIntent and remoteService keep their values.

            for (AccountChangeListener listener : AidlManager.this.listeners) {
                listener.onDisconnected();
            }
            AccountLogger.verbose(AidlManager.this.TAG, "onServiceDisconnected end !!!");
        }
    }

    private AidlManager() {
        AccountLogger.verbose(this.TAG, "AIDLManager Constructor");
        this.listeners = new CopyOnWriteArrayList<>();
        this.connection = new AidlServiceConnection();
        this.callback = new AccountCallback();
    }

    public static synchronized AidlManager getInstance() {
        if (instance == null) {
            synchronized (AidlManager.class) {
                if (instance == null) {
                    instance = new AidlManager();
                }
            }
        }
        return instance;
    }

    public void addListener(AccountChangeListener listener) {
        AccountLogger.verbose(this.TAG, "addListener");
        // contains uses the listener's equals, so an equal listener added twice is stored once.
        if (this.listeners != null && !this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    /**
     * Each call rebuilds the intent, which recomputes the signing key, and binds again; connected
     * then reflects only the latest bind result.
     */
    public void bindService2() {
        AccountLogger.verbose(this.TAG, "bindService for normal");
        this.serviceIntent = buildIntent();
        bindWithIntent(this.serviceIntent);
    }

    public void unbindService2() {
        AccountLogger.verbose(this.TAG, "unBindService enter start");
        try {
            if (this.connected) {
                // Unbind only when no listener still uses the service
                int useCount = 0;
                for (AccountChangeListener listener : this.listeners) {
                    // For example, two listeners reporting 1 and 0 sum to 1, so the binding stays.
                    useCount += listener.getUseCount();
                }
                if (useCount == 0) {
                    AccountLogger.verbose(this.TAG, "unBindService do work");
                    // unbindService needs the same ServiceConnection object that was bound, which
                    // is why the connection is kept in a field.
                    AppContext.getContext().unbindService(this.connection);
                    this.connected = false;
                    this.serviceIntent = null;
                } else {
                    AccountLogger.verbose(this.TAG, "unBindService do nothind");
                }
            }
        } catch (Exception e) {
            AccountLogger.errorWithThrowable(this.TAG, "", e);
        }
        AccountLogger.verbose(this.TAG, "unBindService end");
    }

    private Intent buildIntent() {
        // The action together with setPackage makes the intent explicit, which bindService
        // requires from API level 21 on.
        Intent intent = new Intent("com.evmerel.account.aidlService");
        intent.setPackage("com.evmerel.account");
        intent.putExtra("signKey", AccountHelper.getInstance().getSignKey());
        intent.putExtra("PackageName", AppContext.getContext().getPackageName());
        return intent;
    }

    /**
     * Only at API level 26 or higher, and only with a non-null intent, is the intent stored and
     * forwarded; otherwise nothing happens.
     */
    private void updateIntent(Intent intent) {
        AccountLogger.verbose(this.TAG, "updateIntent");
        try {
            if (Build.VERSION.SDK_INT >= 26 && intent != null) {
                AccountLogger.verbose(this.TAG, "updateIntent start");
                this.serviceIntent = intent;
                if (this.remoteService != null) {
                    this.remoteService.updateIntent(this.serviceIntent);
                }
                AccountLogger.verbose(this.TAG, "updateIntent end");
            }
        } catch (Exception e) {
            AccountLogger.errorWithThrowable(this.TAG, "", e);
        }
    }

    /**
     * Returns true also when remoteService is null and nothing was registered; false only when the
     * remote call throws, such as a RemoteException from a dead binder.
     */
    final boolean registerCallback() {
        try {
            AccountLogger.debug(this.TAG, "registerCallback start");
            if (this.remoteService != null) {
                this.remoteService.registerCallback(AppContext.getContext().getPackageName(), AccountHelper.getInstance().getSignKey(), this.callback);
            }
            AccountLogger.debug(this.TAG, "registerCallback end");
            return true;
        } catch (Exception e) {
            AccountLogger.errorWithThrowable(this.TAG, "", e);
            return false;
        }
    }

    private boolean bindWithIntent(Intent intent) {
        AccountLogger.verbose(this.TAG, "bindService start");
        this.serviceIntent = intent;
        // Flag 1 is Context.BIND_AUTO_CREATE, which starts the service if needed; false means the
        // system found no matching service or refused the bind.
        this.connected = AppContext.getContext().bindService(this.serviceIntent, this.connection, 1);
        AccountLogger.verbose(this.TAG, "bindService end mIsBind : " + this.connected);
        return this.connected;
    }

    /**
     * Called from the remote process, so each method runs on a binder thread and listeners are
     * invoked off the main thread.
     */
    private class AccountCallback extends IAccountCallback.Stub {
        @Override
        public void onAccountsChange(int action, String name, String accountJson) {
            AccountLogger.verbose(AidlManager.this.TAG, "onAccountsChange from remote start");
            for (AccountChangeListener listener : AidlManager.this.listeners) {
                listener.onAccountsChange(action, name, accountJson);
            }
            AccountLogger.verbose(AidlManager.this.TAG, "onAccountsChange from remote end");
        }

        @Override
        public void onAccountInfoResult(String cmd, String json, String errorMsg, boolean success) {
            AccountLogger.verbose(AidlManager.this.TAG, "onAccountInfoResult from remote start");
            for (AccountChangeListener listener : AidlManager.this.listeners) {
                listener.onAccountInfoResult(cmd, json, errorMsg, success);
            }
            AccountLogger.verbose(AidlManager.this.TAG, "onAccountInfoResult from remote end");
        }

        @Override
        public void onAccountVerifyResult(int ret, String status, String msg) {
            AccountLogger.verbose(AidlManager.this.TAG, "onAccountVerifyResult from remote start");
            for (AccountChangeListener listener : AidlManager.this.listeners) {
                listener.onAccountVerifyResult(ret, status, msg);
            }
            AccountLogger.verbose(AidlManager.this.TAG, "onAccountVerifyResult from remote end");
        }
    }
}
