/*
 * Opens an app's detail page in a specific app store. A lazily created singleton builds a market
 * details URI for the package, restricts the intent to the store package, starts it from the
 * global context and reports success as a boolean.
 */
package com.vivo.video.sdk.ad;

import android.content.Intent;
import android.net.Uri;

import com.vivo.video.baselibrary.GlobalContext;
import com.vivo.video.baselibrary.log.Logger;
import com.vivo.video.baselibrary.utils.DeviceUtils;

import java.util.HashMap;

/**
 * 跳转应用商店详情页
 */

public class AppStoreLauncher {
    private static AppStoreLauncher instance;
    private int appStoreVersion = 0;

    public static synchronized AppStoreLauncher getInstance(){
        if(null == instance ){
            instance = new AppStoreLauncher();
        }
        return instance;
    }

    private AppStoreLauncher(){
        // Read once when the singleton is built, so a later store update in the same process is
        // not reflected.
        appStoreVersion = DeviceUtils.getVersionCodeOf("com.evmerel.appstore");
    }

    /**
     * 启动应用商店的详情页面。
     * @return 启动是否成功。
     */
    public boolean launchAppStore(AdAppInfo msg) {
        if (msg == null) {
            return false;
        }
        try {
            Intent intent = new Intent();
            Uri uri = new Uri.Builder()
                    .scheme("market")
                    .authority("details")
                    .appendQueryParameter("id", msg.packageName)
                    .build();
            intent.setPackage("com.evmerel.appstore");
            intent.setData(uri);

            // The extras ask the store not to start a download on its own, and they pass this
            // app's package name and version code.
            HashMap<String, String> param = new HashMap<>();
            param.put("is_auto_down", "false");
            param.put("th_name", DeviceUtils.getPackageName());
            param.put("th_version", String.valueOf(DeviceUtils.getVersionCode()));

            intent.putExtra("param", param);
            // NEW_TASK is needed because the start comes from a non-activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            GlobalContext.getContext().startActivity(intent);
        } catch (Exception ex) {
            Logger.printStackTrace(ex);
            return false;
        }
        return true;
    }
}
