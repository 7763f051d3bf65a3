/*
 * Answers SIM queries through hidden telephony methods that take long subscription ids, resolved
 * by reflection once in the constructor and cached in fields. Most queries first ask
 * isMultiSimEnabled: when false they use the public single-SIM TelephonyManager calls or return 0,
 * when true they invoke the cached Methods with a slot or subscription id. Queries that check a
 * cached Method for null return a default instead. The TelephonyManager always comes from
 * BaseLib.getContext(); the Context parameters are never read.
 */
package com.vivo.sim;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.vivo.telephony.SimInfoProvider;
import com.vivo.vcard.ic.BaseLib;
import com.vivo.vcard.utils.ReflectUtils;

import java.lang.reflect.Method;

public class ReflectiveSimProvider implements SimInfoProvider {
    private Method getSlotIdMethod;
    private Method getDefaultDataSubIdMethod;
    private Method getSubInfoMethod;
    private Method getSubIdMethod;
    private Method getSmsManagerMethod;
    private Method getSimStateMethod;
    private Method getSubscriberIdMethod;
    private Method isMultiSimEnabledMethod;
    private Method getCallStateMethod;
    private Method getSimOperatorMethod;
    private Method getSimOperatorNameMethod;
    private Method getDataEnabledMethod;
    private Method setDataEnabledMethod;
    private Method phoneStateListenerMethod;
    private Method getSimSerialNumberMethod;
    private Method getLine1NumberMethod;

    /**
     * Resolved by name at run time; if either is null the four SubscriptionManager Methods stay
     * null.
     */
    private Class subscriptionManagerClass;
    private Class subInfoRecordClass;

    /**
     * Looks everything up once so that queries only invoke cached Methods; subscription-taking
     * overloads are matched with a long parameter.
     */
    public ReflectiveSimProvider() {
        initClasses();
        getSmsManagerMethod = ReflectUtils.getMethod(SmsManager.class, "getSmsManagerForSubscriber", new Class[]{Long.TYPE});
        getSimStateMethod = ReflectUtils.getMethod(TelephonyManager.class, "getSimState", new Class[]{Integer.TYPE});
        getSubscriberIdMethod = ReflectUtils.getMethod(TelephonyManager.class, "getSubscriberId", new Class[]{Long.TYPE});
        isMultiSimEnabledMethod = ReflectUtils.getMethod(TelephonyManager.class, "isMultiSimEnabled", new Class[0]);
        getCallStateMethod = ReflectUtils.getMethod(TelephonyManager.class, "getCallState", new Class[]{Long.TYPE});
        getSimOperatorMethod = ReflectUtils.getMethod(TelephonyManager.class, "getSimOperator", new Class[]{Long.TYPE});
        getSimOperatorNameMethod = ReflectUtils.getMethod(TelephonyManager.class, "getSimOperatorName", new Class[]{Long.TYPE});
        getDataEnabledMethod = ReflectUtils.getMethod(TelephonyManager.class, "getDataEnabled", new Class[]{});
        setDataEnabledMethod = ReflectUtils.getMethod(TelephonyManager.class, "setDataEnabled", new Class[]{Boolean.TYPE});
        getSimStateMethod = ReflectUtils.getMethod(TelephonyManager.class, "getSimState", new Class[]{Integer.TYPE});
        phoneStateListenerMethod = ReflectUtils.getMethod(PhoneStateListener.class, "PhoneStateListener", new Class[]{Long.TYPE});
        getSimSerialNumberMethod = ReflectUtils.getMethod(TelephonyManager.class, "getSimSerialNumber", new Class[]{Long.TYPE});
        getLine1NumberMethod = ReflectUtils.getMethod(TelephonyManager.class, "getLine1NumberForSubscriber", new Class[]{Long.TYPE});
    }

    private void initClasses() {
        this.subscriptionManagerClass = ReflectUtils.getClass("android.telephony.SubscriptionManager");
        this.subInfoRecordClass = ReflectUtils.getClass("android.telephony.SubInfoRecord");
        // With either class missing, getDefaultDataSubId later finds its Method null and returns
        // -1000.
        if (this.subscriptionManagerClass != null && this.subInfoRecordClass != null) {
            this.getSlotIdMethod = ReflectUtils.getMethod(subscriptionManagerClass, "getSlotId", new Class[]{Long.TYPE});
            this.getSubIdMethod = ReflectUtils.getMethod(subscriptionManagerClass, "getSubId", new Class[]{Integer.TYPE});
            this.getSubInfoMethod = ReflectUtils.getMethod(subscriptionManagerClass, "getSubInfoForSubscriber", new Class[]{Long.TYPE});
            this.getDefaultDataSubIdMethod = ReflectUtils.getMethod(subscriptionManagerClass, "getDefaultDataSubId", new Class[0]);
        }
    }

    /**
     * Returns 0 whenever multi-SIM is off, whatever the slot. Otherwise the static
     * SubscriptionManager.getSubId(slot) yields a long array and its first entry is used; a null
     * or empty array also gives 0, so 0 means both single-SIM and not found.
     */
    @Override
    public long getSubId(Context context, int slotId) {
        if (!isMultiSimEnabled()) {
            return 0L;
        } else {
            long[] result = null;
            result = (long[]) ReflectUtils.invokeMethod(null, this.getSubIdMethod, slotId);
            long subId = 0L;
            if (result != null && result.length > 0) {
                subId = result[0];
            }
            return subId;
        }
    }

    /**
     * States 0 and 1, TelephonyManager's SIM_STATE_UNKNOWN and SIM_STATE_ABSENT, count as no SIM;
     * any other state, ready or locked alike, counts as present.
     */
    public boolean isSimPresent(int slotId) {
        int simState = this.getSimState(slotId);
        if (simState != 1 && simState != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * With multi-SIM on: 2 if both slots hold a SIM, 0 if neither, 1 if exactly one. With it off
     * only slot 0 counts: 1 if present, else 0. For slot 0 present and slot 1 absent the else-if
     * test starts with (false || false), so control falls through to return 1.
     */
    @Override
    public int getDualSimMode() {
        boolean sim0Active = this.isSimPresent(0);
        boolean sim1Active = this.isSimPresent(1);
        if (this.isMultiSimEnabled()) {
            if (sim0Active && sim1Active) {
                return 2;
            } else if ((!sim0Active || sim1Active) && (sim0Active || !sim1Active)) {
                return 0;
            }
        } else if (!sim0Active) {
            return 0;
        }
        return 1;
    }

    /**
     * With multi-SIM off the slot is ignored and the device-wide state is read; with it on the
     * slot goes to the hidden getSimState(int), and a missing Method leaves 0, which isSimPresent
     * reads as no SIM.
     */
    public int getSimState(int slotId) {
        TelephonyManager telephonyManager = (TelephonyManager) BaseLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        int simState = 0;
        if (!this.isMultiSimEnabled()) {
            simState = telephonyManager.getSimState();
        } else if (this.getSimStateMethod != null) {
            simState = ((Integer) ReflectUtils.invokeMethod(telephonyManager, this.getSimStateMethod, slotId)).intValue();
        }
        return simState;
    }

    /**
     * A missing Method or null result means false, which sends every query that checks this down
     * its non-multi-SIM branch.
     */
    public boolean isMultiSimEnabled() {
        TelephonyManager telephonyManager = (TelephonyManager) BaseLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        Object isMultiSimEnabledObj = null;
        if (this.isMultiSimEnabledMethod != null) {
            isMultiSimEnabledObj = ReflectUtils.invokeMethod(telephonyManager, this.isMultiSimEnabledMethod);
        }

        if (isMultiSimEnabledObj != null) {
            return (Boolean) isMultiSimEnabledObj;
        } else {
            return false;
        }
    }

    /**
     * The single-SIM value comes straight from TelephonyManager; on the multi-SIM path a missing
     * Method or null result becomes an empty string.
     */
    @Override
    public String getSimOperator(Context context, long subId) {
        Object simOperator = "";
        Object result = null;
        TelephonyManager telephonyManager = (TelephonyManager) BaseLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (!isMultiSimEnabled()) {
            return telephonyManager.getSimOperator();
        } else {
            if (getSimOperatorMethod != null) {
                result = ReflectUtils.invokeMethod(telephonyManager, getSimOperatorMethod, subId);
            }

            if (result != null) {
                simOperator = (String) result;
            }
            return (String) simOperator;
        }
    }

    /**
     * Same pattern as getSimOperator, for the operator's display name.
     */
    @Override
    public String getSimOperatorName(Context context, long subId) {
        Object simOperatorName = "";
        Object result = null;
        TelephonyManager mTelephonyManager = (TelephonyManager) BaseLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (!isMultiSimEnabled()) {
            return mTelephonyManager.getSimOperatorName();
        } else {
            if (getSimOperatorNameMethod != null) {
                result = ReflectUtils.invokeMethod(mTelephonyManager, getSimOperatorNameMethod, subId);
            }
            if (result != null) {
                simOperatorName = (String) result;
            }
            return (String) simOperatorName;
        }
    }

    /**
     * Does not check isMultiSimEnabled; the hidden static method's result is unboxed as a Long,
     * and -1000 marks a missing Method or null result.
     */
    @Override
    public long getDefaultDataSubId(Context context) {
        Object result = null;
        if (this.getDefaultDataSubIdMethod != null) {
            result = ReflectUtils.invokeMethod(null, this.getDefaultDataSubIdMethod);
        }
        if (result != null) {
            return (Long) result;
        }
        return -1000;
    }

    /**
     * Takes a slot, not a subscription id: getSubId maps it first, so with multi-SIM off the
     * serial is requested for id 0. A missing Method or null result gives an empty string.
     */
    @Override
    public String getSimSerialNumber(Context context, int slotId) {
        Object simSerialNum = "";
        Object result = null;
        TelephonyManager mTelephonyManager = (TelephonyManager) BaseLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (getSimSerialNumberMethod != null) {
            result = ReflectUtils.invokeMethod(mTelephonyManager, getSimSerialNumberMethod, getSubId(null, slotId));
        }
        if (result != null) {
            simSerialNum = (String) result;
        }
        return (String) simSerialNum;
    }
}
