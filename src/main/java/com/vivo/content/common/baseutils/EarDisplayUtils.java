/*
 * Asks hidden platform classes, through reflection, whether the display has an "ear" and how high
 * it is. Each lookup returns false or 0 when the class or method is missing, the call fails or the
 * result has the wrong type.
 */
package com.vivo.content.common.baseutils;

import android.content.Context;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EarDisplayUtils {
    private static Boolean supportCache;

    /**
     * Calls the static FtFeature.isFeatureSupport(int) with the argument 32 and accepts the result
     * only when it is a Boolean; each lookup is made anew on every call.
     */
    public static boolean isEarDisplaySupported() {
        Method method = null;
        try {
            method = getMethod(Class.forName("android.util.FtFeature"), "isFeatureSupport", int.class);
        } catch (Exception e) {
            VivoLog.logInfo("EarDisplayUtils", "isFeatureSupport mothed not found!");
        }
        if (method != null) {
            Object result = null;
            try {
                result = method.invoke(null, 32);
            } catch (IllegalAccessException e) {
                VivoLog.logError("EarDisplayUtils", "isEarDisplay " + e);
            } catch (InvocationTargetException e) {
                VivoLog.logError("EarDisplayUtils", "isEarDisplay " + e);
            }
            if (result instanceof Boolean) {
                return ((Boolean) result).booleanValue();
            }
            return false;
        }
        return false;
    }

    /**
     * getDeclaredMethod finds only methods declared on that class itself, not inherited ones, and
     * throws when there is none. setAccessible allows a non-public method to be called.
     */
    private static Method getMethod(Class classType, String name, Class... params) throws Exception {
        Method method = classType.getDeclaredMethod(name, params);
        method.setAccessible(true);
        return method;
    }

    /**
     * Calls the static FtDeviceInfo.getEarHeight(Context) and accepts only an Integer result;
     * anything else gives 0.
     */
    public static int getEarHeight3(Context context) {
        Method method = null;
        try {
            method = getMethod(Class.forName("android.util.FtDeviceInfo"), "getEarHeight", Context.class);
        } catch (Exception e) {
            VivoLog.logError("EarDisplayUtils", "getEarHeight(): " + e.getMessage());
        }
        if (method != null) {
            Object result = null;
            try {
                result = method.invoke(null, context);
            } catch (IllegalAccessException e) {
                VivoLog.logError("EarDisplayUtils", "getEarHeight(): " + e.getMessage());
            } catch (InvocationTargetException e) {
                VivoLog.logError("EarDisplayUtils", "getEarHeight(): " + e.getMessage());
            }
            if (result instanceof Integer) {
                return ((Integer) result).intValue();
            }
            return 0;
        }
        return 0;
    }

}
