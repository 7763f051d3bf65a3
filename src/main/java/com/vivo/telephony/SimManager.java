/*
 * Singleton SimInfoProvider that picks a platform-specific provider once and forwards every query
 * to it, logging each result under the "TelManager" tag. The chip solution and ROM version are
 * read from system properties when the class loads; the provider is chosen in the private
 * constructor, so getInstance must run before the static provider field is set.
 */
package com.vivo.telephony;

import android.content.Context;
import android.os.Build;

import com.vivo.sim.DefaultSimProvider;
import com.vivo.sim.DefaultSimWrapper;
import com.vivo.sim.FallbackSimWrapper;
import com.vivo.sim.MtkSimWrapper;
import com.vivo.sim.QcomSimWrapper;
import com.vivo.sim.SubscriptionSimHelper;
import com.vivo.sim.VivoFallbackSimWrapper;
import com.vivo.sim.VivoSimWrapper;
import com.vivo.vcard.ic.LogUtil;

public class SimManager implements SimInfoProvider {
    /**
     * Assigned only in the constructor; null until getInstance has run once.
     */
    public static SimInfoProvider provider;
    public static float romVersion;
    private static String solution ;
    private static String qcomSolution = "QCOM";
    private static String mtkSolution = "MTK";
    private static String solutionProperty = "ro.vivo.product.solution";
    private static String romVersionProperty = "ro.vivo.rom.version";
    private static boolean isMtk = false;
    private static boolean isQcom = false;
    public static final int androidVersion = Build.VERSION.SDK_INT;
    /**
     * Zero-length array used only as the monitor for getInstance.
     */
    private static byte[] lock = new byte[0];
    public static SimManager instance = null;

    static {
        initRomInfo();
    }

    /**
     * isQcom and isMtk never both hold, since the property can match at most one of the two
     * literals; any other value leaves both false.
     */
    private static void initRomInfo() {
        romVersion = getRomVersion();
        solution = PropertyUtils.get(solutionProperty,"");
        isQcom = qcomSolution.equals(solution);
        isMtk = mtkSolution.equals(solution);
        LogUtil.d("TelManager", "isQcom == " + isQcom + ";isMtk == " + isMtk + ";ANDROID_VERSION == " + androidVersion);
    }

    /**
     * Chooses by API level first, then by solution: below 21, exactly 21 and exactly 22 each have
     * an MTK choice, a QCOM choice and DefaultSimProvider; from 23 both MTK and QCOM use
     * SubscriptionSimHelper. Example: SDK 22 on a QCOM device gets VivoFallbackSimWrapper.
     */
    private SimManager() {
        if (Build.VERSION.SDK_INT < 21) {
            if (isMtk) {
                provider = new MtkSimWrapper();
            } else if (isQcom) {
                provider = new QcomSimWrapper();
            } else {
                provider = new DefaultSimProvider();
            }
        } else if (Build.VERSION.SDK_INT < 22) {
            if (isMtk) {
                provider = new DefaultSimWrapper();
            } else if (isQcom) {
                provider = new FallbackSimWrapper();
            } else {
                provider = new DefaultSimProvider();
            }
        } else if (Build.VERSION.SDK_INT < 23) {
            if (isMtk) {
                provider = new VivoSimWrapper();
            } else if (isQcom) {
                provider = new VivoFallbackSimWrapper();
            } else {
                provider = new DefaultSimProvider();
            }
        } else if (isMtk || isQcom) {
            provider  = new SubscriptionSimHelper();
        } else {
            provider = new DefaultSimProvider();
        }

    }

    /**
     * Maps the five known property strings to 1.0 through 3.0; any other value gives 1.0, the same
     * as rom_1.0.
     */
    public static float getRomVersion() {
        String version = PropertyUtils.get(romVersionProperty,"");
        if (version.equals("rom_1.0")) {
            return 1.0F;
        } else if (version.equals("rom_1.5")) {
            return 1.5F;
        } else if (version.equals("rom_2.0")) {
            return 2.0F;
        } else if (version.equals("rom_2.5")) {
            return 2.5F;
        } else if (version.equals("rom_3.0")) {
            return 3.0F;
        }
        return 1.0F;
    }

    /**
     * Takes the lock on every call, so the instance built by the first caller is visible to all
     * later callers.
     */
    public static SimManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new SimManager();
            }
        }
        return instance;
    }

    /**
     * Like the other overrides below, forwards to the chosen provider and returns its value
     * unchanged after logging it.
     */
    @Override
    public long getSubId(Context context, int sim) {
        long subId = provider.getSubId(context, sim);
        LogUtil.d("TelManager", "getSimIdBySlot ==>" + subId);
        return subId;
    }

    @Override
    public int getDualSimMode() {
        int mode = provider.getDualSimMode();
        LogUtil.d("TelManager", "getInsertedSimCount==>" + mode);
        return mode;
    }

    @Override
    public String getSimOperator(Context context, long subId) {
        String simOperator = provider.getSimOperator(context, subId);
        LogUtil.d("TelManager", "getSimOperator==>" + simOperator);
        return simOperator;
    }

    @Override
    public String getSimOperatorName(Context context, long subId) {
        String simOperatorName = provider.getSimOperatorName(context, subId);
        LogUtil.d("TelManager", "getSimOperatorName==>" + simOperatorName);
        return simOperatorName;
    }

    @Override
    public long getDefaultDataSubId(Context context) {
        long subId = provider.getDefaultDataSubId(context);
        LogUtil.d("TelManager", "getDefaultDataSubId==>" + subId);
        return subId;
    }

    @Override
    public String getSimSerialNumber(Context context, int sim) {
        String serialNum = provider.getSimSerialNumber(context, sim);
        LogUtil.d("TelManager", "getSimSerialNumber==>" + serialNum);
        return serialNum;
    }

}
