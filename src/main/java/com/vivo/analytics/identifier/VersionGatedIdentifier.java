/*
 * Delegates to ExIdentifierImpl only when the device API level is at least minSdkVersion, which is
 * checked in init. Below that level, or before init has run, getters return empty strings and
 * false without touching the SDK.
 */
package com.vivo.analytics.identifier;

import android.content.Context;
import android.os.Build;

import com.bun.miitmdid.core.JLibrary;
import com.vivo.analytics.util.LogUtil;

/**
 * Identifier call the implementation depending Android SDK version.
 */
public final class VersionGatedIdentifier implements IdentifierApi {
    private static final String TAG = "ExIdentifier";
    /**
     * Static and mutable, so setMinSdkVersion affects every instance whose init runs afterwards.
     * The default is API 23, so an API 22 device never loads the SDK.
     */
    private static int minSdkVersion = 23;
    private ExIdentifierImpl impl;
    private boolean supported;

    public VersionGatedIdentifier(int timeoutSecond) {
        impl = new ExIdentifierImpl(timeoutSecond);
    }

    @Override
    public final void init(Context context) {
        supported = Build.VERSION.SDK_INT >= minSdkVersion;
        if (supported) {
            // A failure in JLibrary.InitEntry is only logged, and impl.init still runs afterwards.
            try {
                JLibrary.InitEntry(context);
            } catch (Throwable throwable) {
                LogUtil.e(TAG, throwable.toString());
            }
            impl.init(context);
        }
    }

    @Override
    public final String getOAID() {
        return supported ? impl.getOAID() : "";
    }

    @Override
    public final String getVAID() {
        return supported ? impl.getVAID() : "";
    }

    @Override
    public final String getAAID() {
        return supported ? impl.getAAID() : "";
    }

    @Override
    public final String getUDID() {
        return supported ? impl.getUDID() : "";
    }

    @Override
    public final boolean isSupported() {
        return supported ? impl.isSupported() : false;
    }

    public static void setMinSdkVersion(int sdkVersion) {
        minSdkVersion = sdkVersion;
    }
}
