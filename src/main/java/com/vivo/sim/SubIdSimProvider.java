/*
 * Follows the same query pattern as the long-id reflective provider, but binds to hidden
 * TelephonyManager and SubscriptionManager methods that take int subscription ids, so long ids
 * from the interface are narrowed with (int) before each call and int results are widened back.
 * Handles are looked up once and cached; for most queries isMultiSimEnabled chooses between the
 * public single-SIM calls and the reflective ones, and a query that finds its Method null returns
 * a default. The TelephonyManager comes from BaseLib.getContext(); no Context parameter is read.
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

/**
 * 基于 SubscriptionManager 的实现
 */
public class SubIdSimProvider implements SimInfoProvider {
    private Method getSlotIdMethod;
    private Method getDefaultDataSubIdMethod;
    private Method getActiveSubscriptionInfoMethod;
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
    private Method fromMethod;

    /**
     * Looked up by name; if either is missing, the five SubscriptionManager Methods, including
     * from(Context), stay null.
     */
    private Class subscriptionManagerClass;
    private Class subscriptionInfoClass;

    /**
     * Resolves handles once so queries only invoke cached Methods; most overloads that take a
     * subscription id are matched with an int parameter.
     */
    public SubIdSimProvider() {
        initClasses();
        getSmsManagerMethod = ReflectUtils.getMethod(SmsManager.class, "getSmsManagerForSubscriptionId", new Class[]{Integer.TYPE});
        // TelephonyManager 的相关接口
        getSimStateMethod = ReflectUtils.getMethod(TelephonyManager.class, "getSimState", new Class[]{Integer.TYPE});
        getSubscriberIdMethod = ReflectUtils.getMethod(TelephonyManager.class, "getSubscriberId", new Class[]{Integer.TYPE});
        isMultiSimEnabledMethod = ReflectUtils.getMethod(TelephonyManager.class, "isMultiSimEnabled", new Class[0]);
        getCallStateMethod = ReflectUtils.getMethod(TelephonyManager.class, "getCallState", new Class[]{Long.TYPE});
        getSimOperatorMethod = ReflectUtils.getMethod(TelephonyManager.class, "getSimOperator", new Class[]{Integer.TYPE});
        getSimOperatorNameMethod = ReflectUtils.getMethod(TelephonyManager.class, "getSimOperatorNameForSubscription", new Class[]{Integer.TYPE});
        getDataEnabledMethod = ReflectUtils.getMethod(TelephonyManager.class, "getDataEnabled", new Class[]{});
        setDataEnabledMethod = ReflectUtils.getMethod(TelephonyManager.class, "setDataEnabled", new Class[]{Boolean.TYPE});
        phoneStateListenerMethod = ReflectUtils.getMethod(PhoneStateListener.class, "PhoneStateListener", new Class[]{Integer.TYPE});
        getSimSerialNumberMethod = ReflectUtils.getMethod(TelephonyManager.class, "getSimSerialNumber", new Class[]{Integer.TYPE});
        getLine1NumberMethod = ReflectUtils.getMethod(TelephonyManager.class, "getLine1NumberForSubscriber", new Class[]{Integer.TYPE});

    }

    // 初始化 SubscriptionManager 相关的接口
    private void initClasses() {
        subscriptionManagerClass = ReflectUtils.getClass("android.telephony.SubscriptionManager");
        subscriptionInfoClass = ReflectUtils.getClass("android.telephony.SubscriptionInfo");
        if (subscriptionManagerClass != null && subscriptionInfoClass != null) {
            getSlotIdMethod = ReflectUtils.getMethod(subscriptionManagerClass, "getSlotId", new Class[]{Integer.TYPE});
            getSubIdMethod = ReflectUtils.getMethod(subscriptionManagerClass, "getSubId", new Class[]{Integer.TYPE});
            getActiveSubscriptionInfoMethod = ReflectUtils.getMethod(subscriptionManagerClass, "getActiveSubscriptionInfo", new Class[]{Integer.TYPE});
            getDefaultDataSubIdMethod = ReflectUtils.getMethod(subscriptionManagerClass, "getDefaultDataSubId", new Class[0]);
            fromMethod = ReflectUtils.getMethod(subscriptionManagerClass, "from", new Class[]{Context.class});
        }
    }

    /**
     * 0 when multi-SIM is off. Otherwise the static getSubId(slot) returns an int array whose
     * first entry is widened to long; a null or empty array also yields 0.
     */
    @Override
    public long getSubId(Context context, int slotId) {
        if (!isMultiSimEnabled()) {
            return 0L;
        } else {
            int[] result = null;
            result = (int[]) ReflectUtils.invokeMethod(null, getSubIdMethod, slotId);
            long subId = 0L;
            if (result != null && result.length > 0) {
                subId = result[0];
            }
            return subId;
        }
    }

    /**
     * Present means any state other than 0 (SIM_STATE_UNKNOWN) or 1 (SIM_STATE_ABSENT).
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
     * Multi-SIM on gives 2, 1 or 0 by how many of slots 0 and 1 are present; multi-SIM off gives 1
     * or 0 from slot 0 alone. Example: both absent with multi-SIM on makes both else-if halves
     * true, (true || false) && (false || true), returning 0.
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
     * Single-SIM reads the device-wide state and ignores slotId; multi-SIM passes slotId to the
     * hidden int overload, and a missing Method leaves 0.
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
     * False unless the hidden method exists and returns a non-null Boolean.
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
     * Narrows subId to int for the hidden getSimOperator(int); an id obtained from getSubId fits,
     * since it started as an int. A missing Method or null result returns an empty string, while
     * single-SIM returns TelephonyManager's own value.
     */
    @Override
    public String getSimOperator(Context context, long subId) {
        Object result = null;
        String simOperator = "";
        TelephonyManager mTelephonyManager = (TelephonyManager) BaseLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (!isMultiSimEnabled()) {
            return mTelephonyManager.getSimOperator();
        } else {
            if (getSimOperatorMethod != null) {
                result = ReflectUtils.invokeMethod(mTelephonyManager, getSimOperatorMethod, (int) subId);
            }
            if (result != null) {
                simOperator = (String) result;
            }
            return simOperator;
        }
    }

    /**
     * Binds to getSimOperatorNameForSubscription(int) rather than a getSimOperatorName overload,
     * with the same narrowing and empty-string fallback as getSimOperator.
     */
    @Override
    public String getSimOperatorName(Context context, long subId) {
        Object result = null;
        String simOperatorName = "";
        TelephonyManager mTelephonyManager = (TelephonyManager) BaseLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (!isMultiSimEnabled()) {
            return mTelephonyManager.getSimOperatorName();
        } else {
            if (getSimOperatorNameMethod != null) {
                result = ReflectUtils.invokeMethod(mTelephonyManager, getSimOperatorNameMethod, (int) subId);
            }
            if (result != null) {
                simOperatorName = (String) result;
            }
            return simOperatorName;
        }
    }

    /**
     * The static method returns an int here, so the Integer is widened to long; -1000 marks a
     * missing Method or null result. The multi-SIM flag is not consulted.
     */
    @Override
    public long getDefaultDataSubId(Context context) {
        Object result = null;
        if (getDefaultDataSubIdMethod != null) {
            result = ReflectUtils.invokeMethod(null, getDefaultDataSubIdMethod);
        }
        if (result != null) {
            return (Integer) result;
        }
        return -1000L;
    }

    /**
     * Maps the slot through getSubId and narrows that id back to int for the call; with multi-SIM
     * off this asks for id 0. A missing Method or null result gives an empty string.
     */
    @Override
    public String getSimSerialNumber(Context context, int slotId) {
        Object result = null;
        String simSerialNum = "";
        TelephonyManager mTelephonyManager = (TelephonyManager) BaseLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (getSimSerialNumberMethod != null) {
            result = ReflectUtils.invokeMethod(mTelephonyManager, getSimSerialNumberMethod, (int) getSubId(null, slotId));
        }
        if (result != null) {
            simSerialNum = (String) result;
        }
        return simSerialNum;
    }
}
