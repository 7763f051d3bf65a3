/*
 * Implements SimInfoProvider by delegating every call to one MtkSimHelper. Results pass through
 * unchanged, including that helper's defaults of 0 and empty strings.
 */
package com.vivo.sim;

import android.content.Context;

import com.vivo.telephony.SimInfoProvider;

public class MtkSimWrapper implements SimInfoProvider {
    private MtkSimHelper helper;

    /**
     * Building the helper runs all of its reflective lookups, once per wrapper, so each new
     * wrapper repeats that work.
     */
    public MtkSimWrapper() {
        helper = new MtkSimHelper();
    }

    @Override
    public long getSubId(Context context, int slotId) {
        return helper.getSubId(context, slotId);
    }

    @Override
    public int getDualSimMode() {
        return helper.getDualSimMode();
    }

    @Override
    public String getSimOperator(Context context, long subId) {
        return helper.getSimOperator(context, subId);
    }

    @Override
    public String getSimOperatorName(Context context, long subId) {
        return helper.getSimOperatorName(context, subId);
    }

    @Override
    public long getDefaultDataSubId(Context context){
        return helper.getDefaultDataSubId(context);
    }

    @Override
    public String getSimSerialNumber(Context context, int slotId) {
        return helper.getSimSerialNumber(context, slotId);
    }
}
