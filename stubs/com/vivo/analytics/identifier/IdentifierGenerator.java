/* Stand-in for the analytics SDK's identifier lookup: the device identifier service's OAID, VAID and AAID. */
package com.vivo.analytics.identifier;

import android.content.Context;

import com.vivo.identifier.DeviceIdentifier;

public class IdentifierGenerator {

    private Context context;

    /** The service answers locally, so no wait limit is needed. */
    public IdentifierGenerator(int timeoutSeconds) {
    }

    public void init(Context context) {
        this.context = context;
    }

    public boolean isSupported() {
        return context != null && DeviceIdentifier.isSupported(context);
    }

    public String getOAID() {
        return DeviceIdentifier.getOaid(context);
    }

    public String getVAID() {
        return DeviceIdentifier.getVaid(context);
    }

    public String getAAID() {
        return DeviceIdentifier.getAaid(context);
    }
}
