/*
 * Answers SIM queries by combining reflective calls on MSimTelephonyManager with a VivoSimCard
 * class; VivoSimCard handles slot mapping and multi-SIM state. Classes and methods are resolved
 * once in the constructor. If a class is missing, the method fields stay null and queries return
 * 0, an empty string or -1000. In multi-SIM mode, operator queries read per-slot telephony
 * properties, trying the SIM key before the network key; in single-SIM mode they ask the platform
 * TelephonyManager. Two MSimTelephonyManager objects are kept: a singleton fetched at construction
 * for the preferred data subscription, and one fetched lazily from a Context for serial numbers.
 */
package com.vivo.sim;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.vivo.telephony.SimInfoProvider;
import com.vivo.vcard.ic.BaseLib;
import com.vivo.vcard.ic.LogUtil;
import com.vivo.vcard.utils.ReflectUtils;

import java.lang.reflect.Method;

public class QcomSimHelper implements SimInfoProvider {

    /**
     * Set in initReflection; if MSimTelephonyManager, VivoSimCard or SimInfo fails to load, this
     * and every method field assigned there stay null.
     */
    private Class vivoSimCardClass;

    private Method getSimIdBySlotMethod;

    private Method getSlotBySimIdMethod;

    private Method getSimStateBySlotMethod;

    private Method getSimInfoBySimIdMethod;

    private Method getCallStateBySlotMethod;

    private Method isMulSimCardMethod;

    // MSimTelephonyManager
    private Method getSubscriberIdMethod;

    private Method getSimSerialNumberMethod;

    private Method getLine1NumberMethod;

    private Method getDataStateMethod;

    private Method setMobileDataEnabledMethod;

    private Method listenMethod;

    private Class msimTelephonyManagerClass;

    /**
     * Singleton from the static getDefault, used only by getDefaultDataSubId.
     */
    private Object msimTelephonyManagerInstance;

    private Method getPreferredDataSubscriptionMethod;

    // simInfo refection
    private Class simInfoClass;

    /**
     * Invoked with a null receiver as getTelephonyProperty(key, slot, default) by both operator
     * queries.
     */
    private Method getTelephonyPropertyMethod;

    /**
     * Fetched lazily via from(Context) on the first serial-number query, and used only by
     * getSimSerialNumber.
     */
    private Object msimManagerService;

    public QcomSimHelper() {
        // The two platform lookups after this are set even when initReflection returns early.
        initReflection();
        getDataStateMethod = ReflectUtils.getMethod(TelephonyManager.class, "getDataState",
                new Class[]{});
        setMobileDataEnabledMethod = ReflectUtils.getMethod(ConnectivityManager.class, "setMobileDataEnabled",
                new Class[]{boolean.class});
    }

    private void initReflection() {
        msimTelephonyManagerClass = ReflectUtils.getClass("android.telephony.MSimTelephonyManager");
        simInfoClass = ReflectUtils.getClass("com.vivo.telphony.SimInfo");
        vivoSimCardClass = ReflectUtils.getClass("com.vivo.telphony.VivoSimCard");

        // Return early if any class is missing, leaving the method fields below and the default
        // singleton null.
        if (msimTelephonyManagerClass == null || vivoSimCardClass == null || simInfoClass == null) {
            return;
        }

        isMulSimCardMethod = ReflectUtils.getMethod(vivoSimCardClass, "isMulSimCard",
                new Class[]{});

        getSimIdBySlotMethod = ReflectUtils.getMethod(vivoSimCardClass, "getSimIdBySlot", new Class[]{
                Context.class, int.class});

        getSlotBySimIdMethod = ReflectUtils.getMethod(vivoSimCardClass, "getSlotBySimId", new Class[]{
                Context.class, long.class});
        getSimStateBySlotMethod = ReflectUtils.getMethod(vivoSimCardClass, "getSimStateBySlot", new Class[]{
                int.class});

        getSimInfoBySimIdMethod = ReflectUtils.getMethod(vivoSimCardClass, "getSimInfoBySimId", new Class[]{
                Context.class, long.class});

        getCallStateBySlotMethod = ReflectUtils.getMethod(vivoSimCardClass, "getCallStateBySlot", new Class[]{
                int.class});

        // MSimTelephonyManager
        getSubscriberIdMethod = ReflectUtils.getMethod(msimTelephonyManagerClass, "getSubscriberId",
                new Class[]{int.class});

        getTelephonyPropertyMethod = ReflectUtils.getMethod(msimTelephonyManagerClass, "getTelephonyProperty",
                new Class[]{String.class, int.class,String.class});

        getPreferredDataSubscriptionMethod = ReflectUtils.getMethod(msimTelephonyManagerClass, "getPreferredDataSubscription",
                new Class[]{});

        getSimSerialNumberMethod = ReflectUtils.getMethod(msimTelephonyManagerClass, "getSimSerialNumber",
                new Class[]{int.class});
        getLine1NumberMethod = ReflectUtils.getMethod(msimTelephonyManagerClass, "getLine1Number",
                new Class[]{int.class});
        listenMethod = ReflectUtils.getMethod(msimTelephonyManagerClass, "listen",
                new Class[]{PhoneStateListener.class, int.class});

        // Runs only after the class check, so msimTelephonyManagerClass is non-null here.
        initMSimTelephonyManagerInstance();
    }


    private void initMSimTelephonyManagerInstance() {
        try {
            Method getDefaultMethod = ReflectUtils.getMethod(msimTelephonyManagerClass, "getDefault", new Class[]{});
            // getDefault is invoked with a null receiver, as a static factory. An exception is
            // only logged and leaves the instance null.
            msimTelephonyManagerInstance = ReflectUtils.invokeMethod(null, getDefaultMethod, (Object[]) null);
        } catch (Exception e) {
            LogUtil.d("jdoe", "getMSimTelephonyManagerInstance wrong e:" + e);
        }
    }

    @Override
    public long getSubId(Context context, int slotID) {
        long simId = 0;
        // In single-SIM mode every slot maps to subscription 0. Otherwise a null reflective result
        // also keeps 0.
        if (!isMultiSimEnabled()) {
            return 0;
        }

        if (getSimIdBySlotMethod != null) {
            Object temp = ReflectUtils.invokeMethod(null, getSimIdBySlotMethod, context, slotID);
            if (temp != null) {
                simId = (long) temp;
            }
        }
        return simId;
    }

    public int getSlotId(Context context, long subId) {
        int slotId = 0;
        // Mirrors getSubId: single-SIM mode or a failed lookup yields slot 0, so operator queries
        // for an unknown subscription read the first slot.
        if (!isMultiSimEnabled()) {
            return 0;
        }

        if (getSlotBySimIdMethod != null) {
            Object temp = ReflectUtils.invokeMethod(null, getSlotBySimIdMethod, context, subId);
            if (temp != null) {
                slotId = (int) temp;
            }
        }
        return slotId;
    }

    public boolean isSimReady(int slotId) {
        int state = getSimState(slotId);
        // Only absent and unknown count as not ready. The default 0 from getSimState equals
        // SIM_STATE_UNKNOWN, so a failed lookup reads as not ready.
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

        // Counts ready cards: 2 when both are ready, 1 when either is, 0 when neither is. The
        // middle branch keeps 0 for neither, and slot 1 alone falls to the final else.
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
            // Single-SIM mode ignores slotId and reports the only SIM's state.
            state = tm.getSimState();
        } else if (getSimStateBySlotMethod != null) {
            state = (Integer) ReflectUtils.invokeMethod(null, getSimStateBySlotMethod, slotId);
        }
        return state;
    }

    public boolean isMultiSimEnabled() {
        boolean inSim = false;
        Object temp = null;
        // Fetched again on every call, and getSubId, getSlotId, getSimState and both operator
        // queries each call this.
        if (isMulSimCardMethod != null) {
            temp = ReflectUtils.invokeMethod(null, isMulSimCardMethod);
        }
        if (temp != null) {
            inSim = (boolean) temp;
        }
        return inSim;
    }

    private void initMSimManagerService(Context context) {
        LogUtil.d("QcomManagerHelper44", "getMSimTelephonyManagerInstance cMSimTelephonyManager:" + msimTelephonyManagerClass);
        // The class is looked up again while it is still null, so a failed earlier lookup is
        // retried here.
        if (msimTelephonyManagerClass == null) {
            msimTelephonyManagerClass = ReflectUtils.getClass("android.telephony.MSimTelephonyManager");
        }
        try {
            Method getFromMethod = ReflectUtils.getMethod(msimTelephonyManagerClass, "from", new Class[]{Context.class});
            // from is invoked with a null receiver and the caller's context. An exception is
            // logged and leaves msimManagerService null, so the next serial query tries again.
            msimManagerService = ReflectUtils.invokeMethod(null, getFromMethod,context);
        } catch (Exception e) {
            LogUtil.d("QcomManagerHelper44", "getMSimTelephonyManagerInstance wrong e:" + e);
        }
        LogUtil.d("QcomManagerHelper44", "getMSimTelephonyManagerInstance mSimInMagService:" + msimManagerService);
    }

    @Override
    public String getSimOperator(Context context, long subId) {
        String mccMnc = "";
        TelephonyManager telMgr = (TelephonyManager) BaseLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (!isMultiSimEnabled()) {
            // Single-SIM mode skips the slot mapping and returns the platform's default SIM
            // operator.
            return telMgr.getSimOperator();
        } else {
            int slotId = getSlotId(context, subId);
            if (getTelephonyPropertyMethod != null) {
                // Reads the per-slot SIM key first. If that is null or empty, the network key for
                // the same slot is read instead. Both reads use an empty string as the property
                // default.
                Object simOperator = ReflectUtils.invokeMethod(null, getTelephonyPropertyMethod,
                        "gsm.sim.operator.numeric", slotId, "");
                if (simOperator != null && simOperator.toString().length() > 0) {
                    mccMnc = (String) simOperator;
                } else {
                    mccMnc = (String) ReflectUtils.invokeMethod(null, getTelephonyPropertyMethod,
                                    "gsm.operator.numeric", slotId, "");
                }
            }
        }
        return mccMnc;
    }

    @Override
    public String getSimOperatorName(Context context, long subId) {
        String simOperatorName = "";

        TelephonyManager telMgr = (TelephonyManager) BaseLib.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (!isMultiSimEnabled()) {
            // Single-SIM mode returns the platform name directly.
            return telMgr.getSimOperatorName();
        } else {
            int slotId = getSlotId(context, subId);
            if (getTelephonyPropertyMethod != null) {
                // Same two-step lookup as getSimOperator, using the alpha keys instead of the
                // numeric ones.
                Object simOperatorNameObj = ReflectUtils.invokeMethod(null, getTelephonyPropertyMethod,
                        "gsm.sim.operator.alpha", slotId, "");
                if (simOperatorNameObj != null && simOperatorNameObj.toString().length() > 0) {
                    simOperatorName = (String) simOperatorNameObj;
                } else {
                    simOperatorName = (String) ReflectUtils.invokeMethod(null, getTelephonyPropertyMethod,
                                    "gsm.operator.alpha", slotId, "");
                }
            }
        }

        return simOperatorName;
    }

    @Override
    public long getDefaultDataSubId(Context context){
        Object object = null;
        int defDataSubId = 0;
        if (getPreferredDataSubscriptionMethod != null) {
            // Called on the default singleton. A missing method or null result returns -1000
            // without calling getSubId.
            object = ReflectUtils.invokeMethod(msimTelephonyManagerInstance, getPreferredDataSubscriptionMethod);
        }
        if (object != null) {
            defDataSubId = (int) object;
        }else {
            return -1000;
        }
        // The preferred subscription value is passed to getSubId as a slot index. For example, 1
        // yields VivoSimCard's id for slot 1, and single-SIM mode yields 0.
        return getSubId(context, defDataSubId);
    }

    @Override
    public String getSimSerialNumber(Context context, int slotId) {
        Object object = null;
        LogUtil.d("QcomManagerHelper44", "==getSimSerialNumber mSimInMagService: " + msimManagerService);
        // The context-bound manager is fetched on first use and again after any failed attempt.
        if (msimManagerService == null) {
            initMSimManagerService(context);
        }
        LogUtil.d("QcomManagerHelper44", "==getSimSerialNumber handle_getSimSerialNumber: " + getSimSerialNumberMethod);
        if (getSimSerialNumberMethod != null) {
            // Invoked on msimManagerService, not the default singleton, with the slot as given. A
            // null result becomes an empty string.
            object = ReflectUtils.invokeMethod(msimManagerService, getSimSerialNumberMethod, slotId);
        }
        if (object != null) {
            return (String) object;
        }else {
            return "";
        }
    }
}
