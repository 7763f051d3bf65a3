/*
 * Turns app-scheme URIs into activity Intents and starts them. buildIntent rejects foreign
 * schemes, gives links added through registerLink an explicit component in this package, and sends
 * other app links to a deep-link action carrying the URI or its redirect target. The shared
 * instance comes from a lazy holder, and the package-private constructor lets AppUriRouter
 * subclass it with its own map.
 */
package com.vivo.video.baselibrary.router;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.vivo.video.baselibrary.R;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.ResourceUtils;
import com.vivo.video.baselibrary.utils.StringUtils;
import com.vivo.video.baselibrary.utils.ToastUtils;
import com.vivo.video.baselibrary.utils.UriUtils;

import java.util.HashMap;
import java.util.Map;

public class UriRouter implements RouteDispatcher.UriHandler {
    /**
     * Full registered URI string to activity class name, per instance; lookup is exact, so any
     * extra query text misses and falls to the deep-link branch.
     */
    private final Map<String, String> schemeMap = new HashMap<>();

    UriRouter() {
    }

    public static UriRouter getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        static final UriRouter instance = new UriRouter();
    }

    @Override
    public boolean handle(Context context, Uri uri, Object extra) {
        Intent intent = new Intent();
        if (buildIntent(context, uri, extra, intent)) {
            startIntent(context, intent);
            return true;
        }
        return false;
    }

    boolean buildIntent(Context context, Uri uri, Object extra, Intent intent) {
        String scheme = uri.getScheme();
        if (StringUtils.isEmpty(scheme)) {
            return false;
        }

        if (!LinkConstants.baseUrl.startsWith(scheme)) {
            return false;
        }

        String url = uri.toString();
        if (schemeMap.containsKey(url)) {
            intent.setComponent(new ComponentName(context.getPackageName(), schemeMap.get(url)));
            if (extra != null && (extra instanceof Bundle)) {
                intent.putExtras((Bundle) extra);
            }
        } else {
            intent.setAction(ResourceUtils.getString(R.string.lib_deep_link_action));
            intent.addCategory(Intent.CATEGORY_DEFAULT);

            String param = UriUtils.getStringParam(uri, LinkConstants.redirectKey, "");
            if (!TextUtils.isEmpty(param)) {
                int index = url.indexOf(param);
                intent.setData(Uri.parse(index >= 0 ? url.substring(index) : param));
            } else {
                intent.setData(uri);
            }
        }

        intent.setPackage(context.getPackageName());
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return true;
    }

    public void registerLink(String uri, String classObjPath) {
        schemeMap.put(uri, classObjPath);
    }

    /**
     * Any start failure is absorbed with a toast and a log, so handle still returns true for a
     * link that did not open.
     */
    protected void startIntent(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showResource(R.string.jump_failed);
            Logger.printStackTrace(e);
        }
    }

    @Override
    public boolean handleWithListener(Context context, Uri uri, Object extra,
            RouteInterceptor listener) {
        // RouteHelper.delegate starts only when a component was set, meaning a link registered on
        // this instance, and never calls onFailed; otherwise it returns false and the dispatcher
        // moves on.
        return RouteHelper.delegate(this, context, uri, extra, listener);
    }
}
