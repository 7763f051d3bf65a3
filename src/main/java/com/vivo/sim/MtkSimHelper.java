/*
 * Answers SIM queries by reflectively calling a VivoSimCard class and a TelephonyManagerEx
 * singleton. VivoSimCard maps between slots and subscription ids and reports multi-SIM state;
 * TelephonyManagerEx gives per-slot operator and serial data. The constructor resolves every class
 * and method once. A failed lookup leaves its field null, and each query checks its method field
 * for null before calling it, falling back to 0 or an empty string. Operator queries first turn
 * the subscription id into a slot with getSlotId. isMultiSimEnabled decides whether the id
 * mappings run at all and which SIM-state call is used.
 */
package com.vivo.sim;

import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.vivo.telephony.SimInfoProvider;
import com.vivo.vcard.ic.BaseLib;
import com.vivo.vcard.ic.LogUtil;
import com.vivo.vcard.utils.ReflectUtils;

import java.lang.reflect.Method;

public class MtkSimHelper implements SimInfoProvider {

    /**
     * Set in initReflection; if any of the three reflected classes fails to load, this and the
     * method fields assigned there stay null.
     */
    private Class vivoSimCardClass;

    private Method getSimIdBySlotMethod;

    private Method getSlotBySimIdMethod;

    private Method getSimStateBySlotMethod;

    private Method getSimInfoBySimIdMethod;

    private Method getCallStateBySlotMethod;

    private Method isMulSimCardMethod;

    // TelephonyManagerEx
    private Method getSimOperatorMethod;

    private Method getNetworkOperatorNameMethod;

    private Method getSimSerialNumberMethod;

    private Method getLine1NumberMethod;

    private Method getSubscriberIdMethod;

    private Method listenMethod;

    private Method getDataStateMethod;

    private Method setMobileDataEnabledMethod;

    private Method phoneStateListenerMethod;

    // simInfo refection
    private Class simInfoClass;

    /**
     * Receiver for the per-slot TelephonyManagerEx calls, taken from its static getDefault; it
     * stays null if that call throws.
     */
    private Object telephonyManagerExInstance;

    private Class telephonyManagerExClass;

    public MtkSimHelper() {
        // The three lookups after this use only platform classes, so they are set even when
        // initReflection returns early.
        initReflection();
        getDataStateMethod = ReflectUtils.getMethod(TelephonyManager.class, "getDataState",
                new Class[]{});
        setMobileDataEnabledMethod = ReflectUtils.getMethod(ConnectivityManager.class, "setMobileDataEnabled",
                new Class[]{boolean.class});
        phoneStateListenerMethod = ReflectUtils.getMethod(PhoneStateListener.class, "PhoneStateListener",
                new Class[]{});
    }

    private void initReflection() {
        telephonyManagerExClass = ReflectUtils.getClass("com.mediatek.telephony.TelephonyManagerEx");
        simInfoClass = ReflectUtils.getClass("com.vivo.telphony.SimInfo");
        vivoSimCardClass = ReflectUtils.getClass("com.vivo.telphony.VivoSimCard");

        // Return early if any class is missing, leaving the method fields below and the
        // TelephonyManagerEx instance null so every query returns its default.
        if (telephonyManagerExClass == null || vivoSimCardClass == null || simInfoClass == null) {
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

        // TelephonyManagerEx
        getSubscriberIdMethod = ReflectUtils.getMethod(telephonyManagerExClass, "getSubscriberId",
                new Class[]{int.class});

        getSimOperatorMethod = ReflectUtils.getMethod(telephonyManagerExClass, "getSimOperator",
                new Class[]{int.class});

        getNetworkOperatorNameMethod = ReflectUtils.getMethod(telephonyManagerExClass, "getNetworkOperatorName",
                new Class[]{int.class});

        getSimSerialNumberMethod = ReflectUtils.getMethod(telephonyManagerExClass, "getSimSerialNumber",
                new Class[]{int.class});

        getLine1NumberMethod = ReflectUtils.getMethod(telephonyManagerExClass, "getLine1Number",
                new Class[]{int.class});

        listenMethod = ReflectUtils.getMethod(telephonyManagerExClass, "listen",
                new Class[]{PhoneStateListener.class, int.class, int.class});

        // Runs only after the class check above, so telephonyManagerExClass is non-null here.
        initTelephonyManagerInstance();
    }

    private void initTelephonyManagerInstance() {
        try {
            Method getDefaultMethod = ReflectUtils.getMethod(telephonyManagerExClass, "getDefault", new Class[]{});
            // getDefault is invoked with a null receiver, as a static factory. Any exception is
            // only logged.
            telephonyManagerExInstance = ReflectUtils.invokeMethod(null, getDefaultMethod, (Object[])null);
        } catch (Exception e) {
            LogUtil.d("MtkManagerHelper44", "getMSimTelephonyManagerInstance wrong e:" + e);
        }
    }

    @Override
    public long getSubId(Context context, int slotID) {
        long simId = 0;
        // In single-SIM mode every slot maps to subscription 0 without calling VivoSimCard.
        if (!isMultiSimEnabled()) {
            return 0;
        }

        if (getSimIdBySlotMethod != null) {
            // Static call; a null result keeps the default 0, otherwise the boxed value is unboxed
            // to long.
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
        // Any state other than absent or unknown counts as ready, so PIN-locked or not-ready cards
        // count too. The default 0 from getSimState equals SIM_STATE_UNKNOWN, so a failed lookup
        // reads as not ready.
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

        // Counts ready cards. In multi-SIM mode both ready gives 2, one ready gives 1 and none
        // gives 0. In single-SIM mode both isSimReady calls see the same single state, and the
        // result is 1 or 0.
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
        // Uses the library-wide context, so no caller Context is needed.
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

        if (isMulSimCardMethod != null) {
            // The flag is fetched again on every call rather than cached, and getSubId, getSlotId
            // and getSimState each call this.
            temp = ReflectUtils.invokeMethod(null, isMulSimCardMethod);
        }
        if (temp != null) {
            inSim = (boolean) temp;
        }
        return inSim;
    }

    @Override
    public String getSimOperator(Context context, long subId) {
        String simOperator = "";
        // The subscription id is turned into a slot first because the TelephonyManagerEx calls
        // take a slot index.
        int slotId = getSlotId(context, subId);

        if (getSimOperatorMethod != null) {
            Object temp = ReflectUtils.invokeMethod(telephonyManagerExInstance, getSimOperatorMethod, slotId);
            // A null or empty result keeps the empty-string default, so this method does not
            // return null.
            if (temp != null && temp.toString().length() > 0) {
                simOperator = (String) temp;
            }
        }
        return simOperator;
    }

    @Override
    public String getSimOperatorName(Context context, long subId) {
        String operatorName = "";
        int slotId = getSlotId(context, subId);

        if (getNetworkOperatorNameMethod != null) {
            Object temp = ReflectUtils.invokeMethod(telephonyManagerExInstance, getNetworkOperatorNameMethod, slotId);
            if (temp != null && temp.toString().length() > 0) {
                operatorName = (String) temp;
            }
        }
        return operatorName;
    }

    @Override
    public long getDefaultDataSubId(Context context){
        int defDataSubId = 0;
        try {
            ContentResolver cr = context.getContentResolver();
            // the setting holds a 1-based slot number
            defDataSubId = Settings.System.getInt(cr, "vivo_gprs_connection_sim_setting", 1);
            // The setting is made 0-based: a stored 2 becomes slot 1, and a missing setting
            // defaults to 1, giving slot 0. If reading throws, the value stays 0 and the exception
            // is dropped.
            defDataSubId -= 1;
        } catch (Exception e) {
        }
        // The slot is turned into a subscription id, so in single-SIM mode the result is 0.
        return getSubId(context, defDataSubId);
    }

    @Override
    public String getSimSerialNumber(Context context, int slotId) {
        // Takes a slot directly, unlike the operator queries. A missing method or a null result
        // gives the empty string.
        String iccID = "";

        Object object = null;
        if (getSimSerialNumberMethod != null) {
            object = ReflectUtils.invokeMethod(telephonyManagerExInstance, getSimSerialNumberMethod, slotId);
        }
        if (object != null) {
            return (String) object;
        }
        return iccID;
    }
}
