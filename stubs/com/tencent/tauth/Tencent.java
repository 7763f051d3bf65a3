/* Stand-in for the QQ SDK: it records the share requests the app builds, sends nothing, and
 * answers the listener as a completed share. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tencent {

    private static final List<Bundle> SHARED = Collections.synchronizedList(new ArrayList<Bundle>());

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (params == null) {
            if (listener != null) {
                listener.onError(new UiError(-6, "no share params", null));
            }
            return;
        }
        SHARED.add(new Bundle(params));
        if (listener != null) {
            listener.onComplete(null);
        }
    }

    public static List<Bundle> sharedRequests() {
        return new ArrayList<>(SHARED);
    }
}
