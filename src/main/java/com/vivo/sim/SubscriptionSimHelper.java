/*
 * Answers SIM queries through subscription-aware SubscriptionManager and TelephonyManager methods,
 * all reached by reflection. The SubscriptionManager lookups are set only if both subscription
 * classes load; the TelephonyManager ones are set in the constructor regardless. Calls go to the
 * library-wide context's TelephonyManager or are made statically. isMultiSimEnabled chooses
 * between the id-taking overloads and the plain single-SIM calls. getSubId turns a slot into the
 * first subscription id in that slot.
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

public class SubscriptionSimHelper implements SimInfoProvider {
    private Method fromMethod;

    private Class subscriptionManagerClass;

    private Class subscriptionInfoClass;

    private Method getSlotIdMethod;

    private Method getSubIdMethod;

    private Method getActiveSubscriptionInfoMethod;

    private Method getDefaultDataSubIdMethod;

    private Method isMultiSimEnabledMethod;

    private Method getSimStateMethod;

    private Method getSimOperatorMethod;

    private Method getSimOperatorNameMethod;

    private Method getSubscriberIdMethod;

    private Method getCallStateMethod;

    private Method getDataEnabledMethod;

    private Method setDataEnabledMethod;

    private Method getSmsManagerMethod;

    private Method phoneStateListenerMethod;

    private Method getSimSerialNumberMethod;

    private Method getLine1NumberMethod;

    public SubscriptionSimHelper() {
        // initReflection covers only SubscriptionManager. The TelephonyManager, SmsManager and
        // PhoneStateListener lookups below do not depend on it.
        initReflection();
        getSmsManagerMethod = ReflectUtils.getMethod(SmsManager.class, "getSmsManagerForSubscriptionId",
                new Class[]{int.class});
        getSimStateMethod = ReflectUtils.getMethod(TelephonyManager.class, "getSimState",
                new Class[]{int.class});
        getSubscriberIdMethod = ReflectUtils.getMethod(TelephonyManager.class, "getSubscriberId",
                new Class[]{int.class});
        isMultiSimEnabledMethod = ReflectUtils.getMethod(TelephonyManager.class, "isMultiSimEnabled",
                new Class[]{});
        getCallStateMethod = ReflectUtils.getMethod(TelephonyManager.class, "getCallState", new Class[]{int.class});
        getSimOperatorMethod = ReflectUtils.getMethod(TelephonyManager.class, "getSimOperator",
                new Class[]{int.class});
        getSimOperatorNameMethod = ReflectUtils.getMethod(TelephonyManager.class, "getSimOperatorNameForSubscription",
                new Class[]{int.class});
        getDataEnabledMethod = ReflectUtils.getMethod(TelephonyManager.class, "getDataEnabled",
                new Class[]{});
        setDataEnabledMethod = ReflectUtils.getMethod(TelephonyManager.class, "setDataEnabled",
                new Class[]{boolean.class});

        phoneStateListenerMethod = ReflectUtils.getMethod(PhoneStateListener.class, "PhoneStateListener",
                new Class[]{int.class});

        getSimSerialNumberMethod = ReflectUtils.getMethod(TelephonyManager.class, "getSimSerialNumber",
                new Class[]{int.class});

        getLine1NumberMethod = ReflectUtils.getMethod(TelephonyManager.class, "getLine1NumberForSubscriber",
                new Class[]{int.class});
    }

    private void initReflection() {
        subscriptionManagerClass = ReflectUtils.getClass("android.telephony.SubscriptionManager");
        subscriptionInfoClass = ReflectUtils.getClass("android.telephony.SubscriptionInfo");

        // Return early if either class is missing, leaving the five SubscriptionManager method
        // fields below null.
        if (subscriptionManagerClass == null || subscriptionInfoClass == null) {
            return;
        }

        getSlotIdMethod = ReflectUtils.getMethod(subscriptionManagerClass, "getSlotId",
                new Class[]{int.class});

        getSubIdMethod = ReflectUtils.getMethod(subscriptionManagerClass, "getSubId",
                new Class[]{int.class});

        getActiveSubscriptionInfoMethod = ReflectUtils.getMethod(subscriptionManagerClass,
                "getActiveSubscriptionInfo", new Class[]{int.class});
        getDefaultDataSubIdMethod = ReflectUtils.getMethod(subscriptionManagerClass, "getDefaultDataSubId",
                new Class[]{});

        fromMethod = ReflectUtils.getMethod(subscriptionManagerClass, "from", new Class[]{Context.class});
    }

    @Override
    public long getSubId(Context context, int slotId) {
        // In single-SIM mode every slot maps to subscription 0 without any reflective call.
        if (!isMultiSimEnabled()) {
            return 0;
        }

        // Invoked with a null receiver, returning the ids for the slot. The first entry is taken,
        // so {3, 5} gives 3, and a null or empty array gives 0. The int is widened to long.
        int[] ids = (int[]) ReflectUtils.invokeMethod(null, getSubIdMethod, slotId);
        if (ids != null && ids.length > 0) {
            return ids[0];
        }

        return 0;
    }

    public boolean isSimReady(int slotId) {
        // Only absent and unknown count as not ready. The default 0 from getSimState equals
        // SIM_STATE_UNKNOWN, so a failed lookup reads as not ready.
        int state = getSimState(slotId);
        if (state != TelephonyManager.SIM_STATE_ABSENT
                && state != TelephonyManager.SIM_STATE_UNKNOWN) {
            return true;
        }
        return false;
    }

    @Override
    public int getDualSimMode() {
        boolean sim1Ready = isSimReady(0);
        boolean sim2Ready = isSimReady(1);

        // Counts ready cards: 2 when both are ready, 1 when either is, 0 when neither is. In
        // single-SIM mode both isSimReady calls see the same single state.
        int dualSimMode = 0;
        boolean multiSim = isMultiSimEnabled();
        if (multiSim) {
            if (sim1Ready && sim2Ready) {
                dualSimMode = 2;
            } else if (sim1Ready || !sim2Ready) {
                if (sim1Ready && !sim2Ready) {
                    dualSimMode = 1;
                }
            } else {
                dualSimMode = 1;
            }
        } else if (sim1Ready) {
            dualSimMode = 1;
        } else {
            dualSimMode = 0;
        }

        return dualSimMode;
    }

    public int getSimState(int slotId) {
        TelephonyManager tm = (TelephonyManager) BaseLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        boolean multiSim = isMultiSimEnabled();
        int state = 0;
        if (!multiSim) {
            // Single-SIM mode ignores slotId. Otherwise the int overload is called on tm with
            // slotId passed as given, not converted to a subscription id.
            state = tm.getSimState();
        } else if (getSimStateMethod != null) {
            state = (Integer) ReflectUtils.invokeMethod(tm, getSimStateMethod, slotId);
        }
        return state;
    }

    public boolean isMultiSimEnabled() {
        TelephonyManager tm = (TelephonyManager) BaseLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        Object object = null;
        // Asks the platform TelephonyManager on every call. A missing method or null result means
        // single-SIM.
        if (isMultiSimEnabledMethod != null) {
            object = ReflectUtils.invokeMethod(tm, isMultiSimEnabledMethod);
        }
        if (object != null) {
            return (boolean) object;
        }
        return false;
    }

    @Override
    public String getSimOperator(Context context, long subId) {
        String mccMnc = "";
        TelephonyManager telMgr = (TelephonyManager) BaseLib.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (!isMultiSimEnabled()) {
            // Single-SIM mode returns the platform's default SIM operator and ignores subId.
            return telMgr.getSimOperator();
        } else if (getSimOperatorMethod != null) {
            // subId is narrowed to int for the overload, so only its low 32 bits are passed. A
            // null result keeps the empty string.
            Object simOperator = ReflectUtils.invokeMethod(telMgr, getSimOperatorMethod, (int) subId);
            if (simOperator != null) {
                mccMnc = (String) simOperator;
            }
        }
        return mccMnc;
    }

    @Override
    public String getSimOperatorName(Context context, long subId) {
        String operatorName = "";
        TelephonyManager telMgr = (TelephonyManager) BaseLib.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (!isMultiSimEnabled()) {
            return telMgr.getSimOperatorName();
        } else if (getSimOperatorNameMethod != null) {
            // The name comes from getSimOperatorNameForSubscription; null handling and narrowing
            // match getSimOperator.
            Object simOperatorName = ReflectUtils.invokeMethod(telMgr, getSimOperatorNameMethod, (int) subId);
            if (simOperatorName != null) {
                operatorName = (String) simOperatorName;
            }
        }

        return operatorName;
    }

    @Override
    public long getDefaultDataSubId(Context context){
        Object object = null;
        if (getDefaultDataSubIdMethod != null) {
            // Static call. Unlike the other helpers, the result is returned as a subscription id
            // directly rather than mapped through getSubId. A missing method or null result gives
            // -1000.
            object = ReflectUtils.invokeMethod(null, getDefaultDataSubIdMethod);
        }
        if (object != null) {
            return (int) object;
        }
        return -1000;
    }

    @Override
    public String getSimSerialNumber(Context context, int slotId) {
        String iccID = "";

        TelephonyManager telMgr = (TelephonyManager) BaseLib.getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        Object object = null;
        if (getSimSerialNumberMethod != null) {
            // The slot is first turned into a subscription id. null is passed as the context
            // because getSubId never reads it. In single-SIM mode that id is 0.
            object = ReflectUtils.invokeMethod(telMgr, getSimSerialNumberMethod, (int)getSubId(null, slotId));
        }
        if (object != null) {
            return (String) object;
        }

        return iccID;
    }
}
