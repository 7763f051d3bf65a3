/*
 * SimInfoProvider that ignores its arguments and returns fixed values: 0 for every id and for the
 * dual-SIM mode, null for every string.
 */
package com.vivo.sim;

import android.content.Context;

import com.vivo.telephony.SimInfoProvider;

public class DefaultSimProvider implements SimInfoProvider {

    @Override
    public long getSubId(Context context, int sim) {
        return 0;
    }

    @Override
    public String getSimOperator(Context context, long subId) {
        return null;
    }

    @Override
    public String getSimOperatorName(Context context, long subId) {
        return null;
    }

    @Override
    public int getDualSimMode() {
        return 0;
    }

    @Override
    public long getDefaultDataSubId(Context context) {
        // 0 here, where the reflective providers fall back to -1000 when no default data id is
        // available.
        return 0;
    }

    @Override
    public String getSimSerialNumber(Context context, int sim) {
        return null;
    }
}
