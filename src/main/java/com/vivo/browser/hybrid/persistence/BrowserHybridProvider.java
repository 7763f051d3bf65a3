/*
 * Content provider for the hybrid database that also takes two remote commands through call.
 * onCreate builds HybridDatabaseHelper, which registers the table handlers before the base
 * provider starts. report_launch records the package-to-type mapping from a deeplink and, when the
 * caller says the app was not opened, posts a launch through HybridLauncher. confirm_engine_init
 * posts HybridEngineLoader.initEngine.
 */
package com.vivo.browser.hybrid.persistence;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.vivo.android.base.log.LogUtils2;
import com.vivo.browser.hybrid.HybridEngineLoader;
import com.vivo.browser.hybrid.HybridLauncher;
import com.vivo.browser.hybrid.HybridMapping;
import com.vivo.browser.hybrid.persistence.core.BaseContentProvider;
import com.vivo.content.base.hybrid.util.HybridUtils;
import com.vivo.content.base.utils.ThreadManager;

public class BrowserHybridProvider extends BaseContentProvider {

    public BrowserHybridProvider() {
        super(getAuthority2());
    }

    @Override
    public boolean onCreate() {
        // The instance is not kept: its constructor registers itself with the provider, which is
        // what makes the tables reachable.
        new HybridDatabaseHelper(getContext());
        return super.onCreate();
    }

    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        LogUtils2.info("BrowserHybridProvider", "Cursor call :" + method + " arg:" + arg);
        if (extras == null) {
            return new Bundle();
        }
        if ("report_launch".equals(method)) {
            final String itemRpkDeeplink = extras.getString("item_rpk_deeplink");
            String itemRpkSdkParams = extras.getString("item_rpk_sdk_params");
            final int itemRpkType = extras.getInt("item_rpk_type", -1);
            boolean itemRpkOpened = extras.getBoolean("item_rpk_opened", true);
            LogUtils2.info("BrowserHybridProvider", "itemRpkDeeplink: " + itemRpkDeeplink
                    + " itemRpkSdkParams: " + itemRpkSdkParams + " itemRpkType: " + itemRpkType
                    + " itemRpkOpened: " + itemRpkOpened);
            // Requests with only SDK params pass this check but record and launch nothing, since
            // the steps below need a deeplink.
            if (TextUtils.isEmpty(itemRpkDeeplink) && TextUtils.isEmpty(itemRpkSdkParams)) {
                LogUtils2.info("BrowserHybridProvider", "invalid");
                return new Bundle();
            }
            if (!TextUtils.isEmpty(itemRpkDeeplink)) {
                String appId = HybridUtils.parseAppId(itemRpkDeeplink);
                if (TextUtils.isEmpty(appId)) {
                    return new Bundle();
                }
                // A missing type is recorded as -1. launchHybrid treats -1 as unknown and returns
                // false.
                HybridMapping.INSTANCE.recordMapping(appId, itemRpkType);
                // Defaults to true, so a launch is posted only when the caller explicitly says the
                // app is not open yet.
                if (!itemRpkOpened) {
                    ThreadManager.getInstance().post(new Runnable() {

                        @Override
                        public void run() {
                            HybridLauncher.launchHybrid(itemRpkDeeplink, null, itemRpkType);
                        }
                    });
                }
            }
        } else if ("confirm_engine_init".equals(method)) {
            //预引擎初始化方案
            ThreadManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    HybridEngineLoader.getInstance()
                            .initEngine(getContext().getApplicationContext());
                }
            });
        }
        return new Bundle();
    }

    /**
     * Shared by both tables to build their content URIs, so any change here moves those URIs too.
     */
    public static String getAuthority2() {
        return "com.vivo.browser.hybrid.module.provider";
    }
}
