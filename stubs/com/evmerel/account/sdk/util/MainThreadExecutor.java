/* Stand-in for the account SDK's main-thread executor. */
package com.evmerel.account.sdk.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static Handler getHandler() {
        return HANDLER;
    }
}
