/* Stand-in for the quick-app SDK: recognises quick-app links; no quick-app platform is installed,
 * so the platform information is version 0 with no name. */
package com.vivo.quickapp.sdk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public class QuickAppSdk {

    public static boolean isQuickAppUrl(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return "hap".equalsIgnoreCase(Uri.parse(url).getScheme());
    }

    public static QuickAppInfo getQuickAppInfo(Context context) {
        return new QuickAppInfo(0, null);
    }
}
