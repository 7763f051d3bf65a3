/*
 * Reads the support flag and all four identifiers from DeviceIdentifier once, during init, and
 * afterwards serves those cached values. Getters never block; they return null (or false) until
 * init has run.
 */
package com.vivo.analytics.identifier;

import android.content.Context;

import com.vivo.analytics.util.LogUtil;
import com.vivo.identifier.DeviceIdentifier;

/**
 * Internal identifier implementation.
 */
public final class InternalIdentifier implements IdentifierApi {
    private static final String TAG = "InIdentifier";
    private String oaid;
    private String vaid;
    private String aaid;
    private String udid;
    private boolean supported;

    @Override
    public final void init(Context context) {
        // Fields are filled in order. If a call throws, the values already read stay set and the
        // later ones remain null (or false). The error is only logged and is not rethrown.
        try {
            supported = DeviceIdentifier.isSupported(context);
            oaid = DeviceIdentifier.getOaid(context);
            vaid = DeviceIdentifier.getVaid(context);
            aaid = DeviceIdentifier.getAaid(context);
            udid = DeviceIdentifier.getUdid(context);
        } catch (Throwable throwable) {
            LogUtil.i(TAG, "InIdentifier init call exception");
        }
        LogUtil.i(TAG, "InIdentifier init run complete");
    }

    @Override
    public final String getOAID() {
        return oaid;
    }

    @Override
    public final String getVAID() {
        return vaid;
    }

    @Override
    public final String getAAID() {
        return aaid;
    }

    @Override
    public final String getUDID() {
        return udid;
    }

    @Override
    public final boolean isSupported() {
        return supported;
    }
}
